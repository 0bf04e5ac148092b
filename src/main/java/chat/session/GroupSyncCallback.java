/*
 * Callback for the joined-groups fetch. On success it logs and posts a group_change event on the
 * LiveDataBus channel of the same name, so group observers can react.
 */
package chat.session;

import androidx.fragment.app.i_2;

import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.util.EMLog;
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus;

public final class GroupSyncCallback extends i_2 {

    @Override
    public void onSuccess(Object groups) {
        EMLog.i("ChatPresenter", "isGroupsSyncedWithServer success");
        EaseEvent groupChange = EaseEvent.create("group_change", EaseEvent.TYPE.GROUP);
        LiveDataBus.get().with("group_change").postValue(groupChange);
    }

    @Override
    public void onError(int error, String errorMsg) {
    }
}
