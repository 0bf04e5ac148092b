/*
 * Declares the user store: a username lookup filtered by timestamp, delete by name, a full read as
 * EaseUser objects, and insertion from a list or from varargs.
 */
package sa;

import com.hyphenate.easeui.domain.EaseUser;
import com.caldenex.imlibrary.im.common.db.entity.EmUserEntity;

import java.util.List;

public interface UserDao {
    List<String> findUsernamesModifiedBetween(long offset, long timestamp);

    int deleteUserByName(String str);

    List<EaseUser> getAllUsers();

    List<Long> insertUserList(List<EmUserEntity> list);

    List<Long> insertUsers(EmUserEntity... emUserEntityArr);
}
