/*
 * Declares batch update and insert for message-type entities; each takes varargs and reports a
 * count or row ids.
 */
package sa;

import com.caldenex.imlibrary.im.common.db.entity.MsgTypeManageEntity;

import java.util.List;

public interface MsgTypeDao {
    int updateMsgTypes(MsgTypeManageEntity... msgTypeManageEntityArr);

    List<Long> insertMsgTypes(MsgTypeManageEntity... msgTypeManageEntityArr);
}
