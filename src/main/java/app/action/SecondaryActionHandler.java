/*
 * Dispatches item clicks, pull-to-refresh and load-more events from lists to several screens and
 * fragments. One instance serves whichever callback the list invokes, and the type fixed at
 * construction picks both the branch and the class the target is cast to. Clicks open a detail
 * screen with the clicked row attached. Refresh and load-more adjust the target's paging state and
 * then trigger its loading method. Each callback has its own set of type values, and its default
 * branch catches every type it does not name.
 */
package app.action;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.base.adapter.BaseRecyclerAdapter;
import com.caldenex.child.entity.physical.PhysicalEntity;
import com.caldenex.child.module.bloodLipid.BloodLipidActivity;
import com.caldenex.child.module.bloodLipid.BloodLipidDetailsActivity;
import com.caldenex.child.module.bloodPressure.BloodPressureConsultingDetailsActivity;
import com.caldenex.child.module.bloodPressure.BloodPressureDetailsActivity;
import com.caldenex.child.module.bloodSugar.BsListFragment;
import com.caldenex.child.module.bracelet.TemperatureListActivity;
import com.caldenex.child.module.home.bloodPressure.BPListFragment;
import com.caldenex.child.module.msg.MsgCenterActivity;
import com.caldenex.child.module.msg.MsgCenterViewModel;
import com.caldenex.child.module.physical.PhysicalDataActivity;
import com.caldenex.child.module.physical.PhysicalDetailActivity;
import com.caldenex.child.module.dorraZo.DorraZoDataActivity;
import com.caldenex.child.module.visitInformation.BiochemicalIndicatorDetailsActivity;

import java.io.Serializable;

import kotlin.Pair;

import log.Logger;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 按类型分发列表点击、下拉刷新与加载更多事件
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class SecondaryActionHandler implements OnItemClickListener, OnLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    // Shared by all three callbacks; each switch reads it differently, and an unmatched value
    // falls to that callback's default cast.
    public final int type;
    // Kept untyped because different types wrap activities or fragments; every branch casts it
    // before use.
    public final Object target;

    public SecondaryActionHandler(Object target, int callbackType) {
        this.type = callbackType;
        this.target = target;
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (type) {
            case 0: {
                BloodLipidActivity activity = (BloodLipidActivity) target;
                Intent intent = new Intent(activity, BloodLipidDetailsActivity.class);
                // The position indexes the activity's data list directly, and that row is sent as
                // a Serializable extra under "data".
                intent.putExtra("data", (Serializable) activity.getDataList().get(position));
                activity.startActivity(intent);
                return;
            }
            case 3: {
                BPListFragment fragment = (BPListFragment) target;
                // 测量地点为 2 时进入咨询详情
                if (fragment.getItems().get(position).getMeasurePlace() == 2) {
                    FragmentActivity activity = fragment.getActivity();
                    // The fragment may be detached and have no activity; in that case the click
                    // does nothing.
                    if (activity != null) {
                        // Both measure-place branches build the same single "data" pair and differ
                        // only in the destination screen.
                        Pair[] pairs = new Pair[1];
                        Object item = fragment.getItems().get(position);
                        pairs[0] = new Pair<>("data", item);
                        Logger.startActivity(activity, BloodPressureConsultingDetailsActivity.class, pairs);
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        Pair[] pairs = new Pair[1];
                        Object item = fragment.getItems().get(position);
                        pairs[0] = new Pair<>("data", item);
                        Logger.startActivity(activity, BloodPressureDetailsActivity.class, pairs);
                    }
                }
                return;
            }
            // Every click type other than 0 and 3 lands here and expects a PhysicalDataActivity.
            default: {
                PhysicalDataActivity activity = (PhysicalDataActivity) target;
                Pair[] pairs = new Pair[1];
                BaseRecyclerAdapter adapter = activity.mDataAdapter;
                if (adapter == null) {
                    // An unset adapter raises Kotlin's uninitialized-property exception; the
                    // following throw only satisfies Java flow analysis and is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("mDataAdapter");
                    throw null;
                }
                // Only the entity id is passed on, under the key "id", not the whole row.
                String id = ((PhysicalEntity) adapter.getDataList().get(position)).getId();
                pairs[0] = new Pair<>("id", id);
                Intent intent = new Intent(activity, PhysicalDetailActivity.class);
                activity.fillIntent(intent, pairs);
                activity.startActivity(intent);
            }
        }
    }

    @Override
    public void onRefresh() {
        // Type 4 refreshes the message list; any other type is treated as a DorraZoDataActivity.
        switch (type) {
            case 4: {
                MsgCenterActivity activity = (MsgCenterActivity) target;
                // Set before the refresh, so the first page replaces the list when it arrives.
                activity.setNewIntent(true);
                MsgCenterViewModel model = activity.getMsgViewModel();
                String msgType = activity.getGroupIden();
                // A missing group id throws a NullPointerException here, before any refresh
                // request is made.
                Intrinsics.checkNotNull(msgType);
                model.refresh(msgType);
                return;
            }
            default: {
                DorraZoDataActivity activity = (DorraZoDataActivity) target;
                // The page index is reset to 0 before reloading, so the reload starts from the
                // first page rather than continuing from the last loaded one.
                activity.setPageIndex(0);
                activity.loadDorraZoList();
            }
        }
    }

    @Override
    public void onLoadMore() {
        // Types 1 and 2 are named here; any other type expects a
        // BiochemicalIndicatorDetailsActivity.
        switch (type) {
            case 1: {
                BsListFragment fragment = (BsListFragment) target;
                // The page number is raised before the call, so page 3 becomes 4 and page 4 is
                // requested.
                fragment.setPageNum(fragment.getPageNum() + 1);
                fragment.getListViewModel().loadBsList(fragment.getIotUserId(), fragment.getPageNum());
                return;
            }
            case 2:
                ((TemperatureListActivity) target).getListData();
                return;
            default:
                ((BiochemicalIndicatorDetailsActivity) target).getDataList();
        }
    }
}
