/*
 * Declares the invite-message store: batch update and insert, the newest invite, and the count of
 * unread invites.
 */
package sa;

import com.caldenex.imlibrary.im.common.db.entity.InviteMessage;

import java.util.List;

public interface InviteDao {
    int updateInvites(InviteMessage... inviteMessageArr);

    InviteMessage getLatestInvite();

    int getUnreadInviteCount();

    List<Long> insertInvites(InviteMessage... inviteMessageArr);
}
