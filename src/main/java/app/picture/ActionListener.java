/*
 * Routes list-screen events from several screens through one class: each instance wraps a host
 * object and an integer type, and each callback casts the host to the class that type selects and
 * calls back into it. Item clicks always open an ECG detail screen. Pull-to-refresh resets a page
 * counter where the host has one and fetches again. Load-more asks the host for its next data. The
 * type given at construction must match both the host's class and the callback the listener is
 * registered for, or the cast throws ClassCastException.
 */
package app.picture;

import android.content.Intent;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.caldenex.child.module.bracelet.StepListActivity;
import com.caldenex.child.module.ecg.ECGActivity;
import com.caldenex.child.module.ecg.ECGDetailsActivity;
import com.caldenex.child.module.home.bloodPressure.BPListFragment;
import com.caldenex.child.module.main.MainActivity;
import com.caldenex.child.module.main.devices.DevicesFragment;
import com.caldenex.child.module.main.devices.fall.PelmeVexDetailActivity;
import com.caldenex.child.module.main.healthy.HealFragment;
import com.caldenex.child.module.mine.caring.CaringActivity;
import com.caldenex.child.module.physical.PhysicalDataActivity;
import com.caldenex.child.module.visitInformation.OriginalVisitInforDetailsActivity;

import java.io.Serializable;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import kotlin.jvm.internal.Intrinsics;

public final class ActionListener implements OnItemClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public final Object target;
    /**
     * Selects the branch in onRefresh and onLoadMore; onItemClick ignores it. A value with no case
     * falls to the default branch of that switch, so an unknown type still casts the host to the
     * default class.
     */
    public final int type;

    public ActionListener(Object targetObject, int index) {
        type = index;
        target = targetObject;
    }

    @Override
    public final void onItemClick(View view, int position) {
        // The cast is unchecked, so a listener built for any other host throws ClassCastException
        // here. The clicked row's element of dataList goes to the details screen under the extra
        // key "data", so that element must be Serializable or this line fails.
        ECGActivity ecgActivity = (ECGActivity) target;
        // Every branch in this class fails the same way: checkNotNullParameter throws a
        // NullPointerException naming this$0 when the host is null.
        Intrinsics.checkNotNullParameter(ecgActivity, "this$0");
        Intent intent = new Intent(ecgActivity, ECGDetailsActivity.class);
        intent.putExtra("data", (Serializable) ecgActivity.dataList.get(position));
        ecgActivity.startActivity(intent);
    }

    @Override
    public final void onRefresh() {
        switch (type) {
            case 3:
                BPListFragment bpListFragment = (BPListFragment) target;
                BPListFragment.Companion companion = BPListFragment.Companion;
                Intrinsics.checkNotNullParameter(bpListFragment, "this$0");
                // Setting page to 0 before the call makes getBloodPressureList start from page 0
                // again, with the filter currently held in filterIndex.
                bpListFragment.page = 0;
                int index = bpListFragment.filterIndex;
                bpListFragment.getBloodPressureList(index);
                break;
            case 4:
                MainActivity mainActivity = (MainActivity) target;
                Intrinsics.checkNotNullParameter(mainActivity, "this$0");
                // One pull refreshes three things in order: the caring data, then the health
                // fragment, then the devices fragment.
                mainActivity.getMainViewModel().loadCaring();
                HealFragment healFragment = mainActivity.healFragment;
                if (healFragment == null) {
                    // throwUninitializedPropertyAccessException always throws, so the throw null
                    // after it only satisfies the compiler. A refresh before healFragment or
                    // devicesFragment is assigned ends in UninitializedPropertyAccessException,
                    // and the later reloads are skipped.
                    Intrinsics.throwUninitializedPropertyAccessException("healFragment");
                    throw null;
                } else {
                    healFragment.loadHealthData(false);
                    DevicesFragment devicesFragment = mainActivity.devicesFragment;
                    if (devicesFragment == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("devicesFragment");
                        throw null;
                    } else {
                        devicesFragment.initData();
                        break;
                    }
                }
            case 6:
                CaringActivity caringActivity = (CaringActivity) target;
                int startPage = CaringActivity.START_PAGE;
                Intrinsics.checkNotNullParameter(caringActivity, "this$0");
                // The caring branch and the default physical data branch both zero pageIndex
                // before refetching, the same first-page reset as the blood pressure branch.
                caringActivity.pageIndex = 0;
                caringActivity.getCaringData();
                break;
            default:
                PhysicalDataActivity physicalDataActivity = (PhysicalDataActivity) target;
                Intrinsics.checkNotNullParameter(physicalDataActivity, "this$0");
                physicalDataActivity.pageIndex = 0;
                physicalDataActivity.getPhysicalData();
                break;
        }
    }

    @Override
    public final void onLoadMore() {
        // Unlike onRefresh, no branch here resets a counter. Each branch just asks its host for
        // more, so whatever decides the next chunk is held by the host.
        switch (type) {
            case 1:
                StepListActivity stepListActivity = (StepListActivity) target;
                int INITIAL_PAGE = StepListActivity.INITIAL_PAGE;
                Intrinsics.checkNotNullParameter(stepListActivity, "this$0");
                stepListActivity.getListData();
                break;
            case 5:
                PelmeVexDetailActivity radarActivity = (PelmeVexDetailActivity) target;
                Intrinsics.checkNotNullParameter(radarActivity, "this$0");
                radarActivity.loadAlarms(false, false);
                break;
            default:
                OriginalVisitInforDetailsActivity detailsActivity = (OriginalVisitInforDetailsActivity) target;
                Intrinsics.checkNotNullParameter(detailsActivity, "this$0");
                String lastDate = detailsActivity.lastDate;
                // The host's current lastDate is read and passed back into its own getDataList.
                detailsActivity.getDataList(lastDate);
                break;
        }
    }
}
