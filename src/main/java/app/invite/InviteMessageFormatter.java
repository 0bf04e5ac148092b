/*
 * Builds the display text for an invite or group notification from a map of fields. The map's
 * status name selects an InviteMessageStatus. Its string resource is loaded through the ChatHelper
 * application context and used as a format pattern, and the switch chooses which map values fill
 * the placeholders.
 */
package app.invite;

import android.content.Context;
import android.text.TextUtils;

import com.caldenex.imlibrary.im.common.db.entity.InviteMessageStatus;

import java.util.Map;

import app.chat.ChatHelper;

public final class InviteMessageFormatter
{
  public static String formatMessage(Map<String, Object> map) throws NullPointerException
  {
    String id = (String) map.get("status");
    // A missing or empty status returns an empty string before any resource lookup.
    if (TextUtils.isEmpty(id)) {
      return "";
    }
    // Enum valueOf throws IllegalArgumentException for a name that matches no constant.
    InviteMessageStatus status = InviteMessageStatus.valueOf(id);
    if (status == null) {
      return "";
    }
    Context context = ChatHelper.getInstance().application;
    StringBuilder content = new StringBuilder(context.getString(status.getMsgContent()));
    String res = "";
    switch (status)
    {
      case BEINVITEED:
      case AGREED:
      case BEREFUSED:
        // Single-placeholder patterns take the sender from "from"; a missing key is formatted as
        // the text null.
        res = String.format(content.toString(), map.get("from"));
        break;
      case BEAPPLYED:
      {
        String s = (String) map.get("name");
        Object inviter = map.get("inviter");
        // The inviter fills the first placeholder and the group name the second, so the pattern's
        // argument order must match.
        res = String.format(content.toString(),inviter,s);
        break;
      }

      case GROUPINVITATION_ACCEPTED:
      case GROUPINVITATION_DECLINED:
      case MULTI_DEVICE_GROUP_APPLY_ACCEPT:
      case MULTI_DEVICE_GROUP_APPLY_DECLINE:
      case MULTI_DEVICE_GROUP_INVITE:
      case MULTI_DEVICE_GROUP_INVITE_ACCEPT:
      case MULTI_DEVICE_GROUP_INVITE_DECLINE:
      case MULTI_DEVICE_GROUP_KICK:
      case MULTI_DEVICE_GROUP_BAN:
      case MULTI_DEVICE_GROUP_ALLOW:
      case MULTI_DEVICE_GROUP_ASSIGN_OWNER:
      case MULTI_DEVICE_GROUP_ADD_ADMIN:
      case MULTI_DEVICE_GROUP_REMOVE_ADMIN:
      case MULTI_DEVICE_GROUP_ADD_MUTE:
      case MULTI_DEVICE_GROUP_REMOVE_MUTE:
        res = String.format(content.toString(), map.get("inviter"));
        break;
      case MULTI_DEVICE_CONTACT_ADD:
      case MULTI_DEVICE_CONTACT_BAN:
      case MULTI_DEVICE_CONTACT_ALLOW:
      case MULTI_DEVICE_CONTACT_ACCEPT:
      case MULTI_DEVICE_CONTACT_DECLINE:
        res = String.format(content.toString(), map.get("from"));
        break;
      case REFUSED:
      case MULTI_DEVICE_GROUP_APPLY:
        // These patterns are used as they are, with no arguments. Statuses not listed in the
        // switch return the empty string.
        res = content.toString();
        break;

      case GROUPINVITATION:
      {
        String s = (String)map.get("name");
        Object inviter = map.get("inviter");
        res = String.format(content.toString(),inviter,s);
        break;
      }
      case BEAGREED:
      case MULTI_DEVICE_GROUP_LEAVE:
        res = content.toString();
        break;
    }
    return res;
  }
}
