/*
 * Connects refresh, load-more and item-click callbacks from list screens to their owning
 * activities or fragments. Refresh and load-more switch on the type given at construction, cast
 * the target to the matching screen and restart or advance its paging. Item clicks ignore the type
 * and always expect a BraceletFenceActivity. When a refresh restarts paging, it resets the page
 * counter before requesting data, so the first page is fetched.
 */
package app.action;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.base.adapter.DataBindingRecyclerAdapter;
import com.caldenex.child.entity.bracelet.FenceDataEntity;
import com.caldenex.child.module.bloodLipid.BloodLipidActivity;
import com.caldenex.child.module.bloodSugar.BsListFragment;
import com.caldenex.child.module.bracelet.BraceFenceDetailActivity;
import com.caldenex.child.module.bracelet.BraceletFenceActivity;
import com.caldenex.child.module.bracelet.TemperatureListActivity;
import com.caldenex.child.module.ecg.ECGActivity;
import com.caldenex.child.module.home.bloodPressure.BPListFragment;
import com.caldenex.child.module.main.devices.HostDeviceDetailsActivity;
import com.caldenex.child.module.main.devices.vm.HostDeviceDetailViewModel;
import com.caldenex.child.module.mine.caring.CaringActivity;
import com.caldenex.child.module.physical.PhysicalDataActivity;
import com.caldenex.child.module.sleep.SleepDetailActivity;
import com.caldenex.child.module.sleep.SleepDetailViewModel;
import com.caldenex.child.module.visitInformation.BiochemicalIndicatorDetailsActivity;

import kotlin.Pair;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * 按类型分发下拉刷新、加载更多与列表点击事件
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class ViewActionHandler implements SwipeRefreshLayout.OnRefreshListener,
        OnItemClickListener, OnLoadMoreListener {

    // Refresh and load-more use separate sets of values; clicks do not read it.
    public final int type;
    public final Object target;

    public ViewActionHandler(Object target, int callbackType) {
        this.type = callbackType;
        this.target = target;
    }

    @Override
    public void onRefresh() {
        // Types 0, 1, 3 and 6 are named; every other type falls to the biochemical-indicator
        // screen.
        switch (type) {
            case 0: {
                BloodLipidActivity activity = (BloodLipidActivity) target;
                // Blood lipid paging restarts at 1 here, while the biochemical branch below
                // restarts at 0.
                activity.setPageIndex(1);
                activity.getBloodLipidViewModel().getBloodLipidData(activity.getUserId(), activity.getSelectedDate(), activity.getPageIndex());
                return;
            }
            case 1: {
                BsListFragment fragment = (BsListFragment) target;
                // Resetting to 1 before the call means the view model receives page 1.
                fragment.setPageNum(1);
                fragment.getListViewModel().loadBsList(fragment.getIotUserId(), fragment.getPageNum());
                return;
            }
            case 3: {
                TemperatureListActivity activity = (TemperatureListActivity) target;
                activity.reload();
                return;
            }
            case 6: {
                HostDeviceDetailsActivity activity = (HostDeviceDetailsActivity) target;
                HostDeviceDetailViewModel model = activity.getHostViewModel();
                String currentId = androidx.collection.d_2.userId();
                // Each missing intent extra is replaced with an empty string, so the detail
                // request never receives null for these three values.
                String iotUserId = activity.getIntent().getStringExtra("iotUserId");
                String category = activity.getIntent().getStringExtra("category");
                String hostId = activity.getIntent().getStringExtra("hostId");
                model.getDeviceDetail(currentId, iotUserId == null ? "" : iotUserId,
                        category == null ? "" : category, hostId == null ? "" : hostId, true);
                return;
            }
            default: {
                BiochemicalIndicatorDetailsActivity activity = (BiochemicalIndicatorDetailsActivity) target;
                // Cached items are cleared before paging resets to 0, so the reloaded first page
                // does not follow stale rows.
                activity.getIndicatorItems().clear();
                activity.setPageNum(0);
                activity.getDataList();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        BraceletFenceActivity activity = (BraceletFenceActivity) target;
        // Six extras describe the tapped fence: address, coordinates, name, scope and id.
        Pair[] pairs = new Pair[6];
        DataBindingRecyclerAdapter adapter = activity.mAdapter;
        // An unset adapter raises Kotlin's uninitialized-property exception; the throw after it is
        // never reached.
        if (adapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }
        FenceDataEntity entity = (FenceDataEntity) adapter.getDataList().get(position);
        pairs[0] = new Pair<>("address", entity.getAddress());
        pairs[1] = new Pair<>("lat", entity.getLat());
        pairs[2] = new Pair<>("lng", entity.getLng());
        pairs[3] = new Pair<>("railName", entity.getRailName());
        pairs[4] = new Pair<>("scope", entity.getScope());
        pairs[5] = new Pair<>(" railId", entity.getRailId());
        Intent intent = new Intent(activity, BraceFenceDetailActivity.class);
        activity.fillIntent(intent, pairs);
        activity.startActivity(intent);
    }

    @Override
    public void onLoadMore() {
        switch (type) {
            case 4: {
                ECGActivity activity = (ECGActivity) target;
                // The pre-increment updates the stored page and passes the new value; for example,
                // a pageIndex of 2 becomes 3 and page 3 is requested.
                activity.getEcgViewModel().getEcgData(activity.iotUserId, activity.selectedDate, ++activity.pageIndex);
                return;
            }
            case 5: {
                BPListFragment fragment = (BPListFragment) target;
                // The current filter index is passed again so the next page uses the same filter.
                fragment.getBloodPressureList(fragment.filterIndex);
                return;
            }
            case 7:
                ((CaringActivity) target).getCaringData();
                return;
            case 8:
                ((PhysicalDataActivity) target).getPhysicalData();
                return;
            // Types other than 4, 5, 7 and 8 expect a SleepDetailActivity.
            default: {
                SleepDetailActivity activity = (SleepDetailActivity) target;
                SleepDetailViewModel model = activity.getViewModel();
                // loadMore marks the next page as appended before it loads.
                model.loadMore();
            }
        }
    }
}
