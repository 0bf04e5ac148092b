/*
 * Routes a list's load-more callback to one of three screens, chosen by the integer passed at
 * construction. The stored activity is cast to the screen that type expects, so pairing a type
 * with a different activity fails with a ClassCastException when the callback fires.
 */
package app.action;

import com.caldenex.base.base.BaseActivity;
import com.caldenex.child.module.bloodLipid.BloodLipidActivity;
import com.caldenex.child.module.msg.MsgCenterActivity;
import com.caldenex.child.module.dorraZo.DorraZoDataActivity;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

/**
 * 基于Activity的callback触发
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ActivityActionHandler implements OnLoadMoreListener {

    public final int type;
    public final BaseActivity activity;

    public ActivityActionHandler(BaseActivity baseActivity, int callbackType) {
        this.type = callbackType;
        this.activity = baseActivity;
    }

    // Load-more: type 0 requests the next blood lipid page, type 1 delegates to MsgCenterActivity,
    // and anything else expects DorraZoDataActivity.
    @Override
    public void onLoadMore() {
        switch (type) {
            case 0: {
                BloodLipidActivity bloodLipidActivity = (BloodLipidActivity) activity;
                // The page index is raised before the request, so the request reads the new value;
                // for example, page 1 becomes 2 and page 2 is fetched.
                bloodLipidActivity.setPageIndex(bloodLipidActivity.getPageIndex() + 1);
                bloodLipidActivity.getBloodLipidViewModel().getBloodLipidData(bloodLipidActivity.getUserId(),
                        bloodLipidActivity.getSelectedDate(), bloodLipidActivity.getPageIndex());
                return;
            }
            case 1:
                ((MsgCenterActivity) activity).onLoadMore();
                return;
            default:
                ((DorraZoDataActivity) activity).loadDorraZoList();
        }
    }
}
