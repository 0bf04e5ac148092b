/*
 * Serves as the banner-click, list-item-click, load-more and pull-to-refresh callback for several
 * screens, routing each call to the target given at construction. Banner and item clicks always
 * cast target to one fixed activity type. onLoadMore and onRefresh switch on action to decide
 * which activity type target is and what to reload. Paging state lives in public fields of those
 * activities, which these callbacks advance or reset before asking the matching view model for
 * data.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import app.dialog.UrgentCallDialog;
import app.textutil.StringUtils;
import log.Logger;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.caldenex.child.R;
import com.caldenex.child.module.bloodLipidNew.BloodFatDataActivity;
import com.caldenex.child.module.bracelet.AddFenceActivity;
import com.caldenex.child.module.bracelet.StepListActivity;
import com.caldenex.child.module.ecg.ECGActivity;
import com.caldenex.child.module.heartRate.HeartRateActivity;
import com.caldenex.child.module.main.BannerDetailsActivity;
import com.caldenex.child.module.main.MainActivity;
import com.caldenex.child.module.main.devices.BindFittingActivity;
import com.caldenex.child.module.main.devices.vm.BindFittingViewModel;
import com.caldenex.child.module.urineTest.UrineTestActivity;
import com.caldenex.child.module.visitInformation.OriginalVisitInforDetailsActivity;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;
import java.util.Objects;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;

// Shared listener for several callback types; the action index picks which target handles the event.
public final class DispatchingListener implements OnItemClickListener, OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OnBannerListener {
    /**
     * Picks the case in onLoadMore and onRefresh. OnBannerClick and onItemClick ignore it and cast
     * target directly.
     */
    public final int action;
    /**
     * The screen the callback acts on; its expected type depends on which callback fires and, for
     * load-more and refresh, on action.
     */
    public final Object target;

    /**
     * Handles a banner tap on MainActivity. A banner with toWechat "1" and a non-empty wechat id
     * opens a mini program if package com.tencent.mm is installed, or otherwise shows
     * no_wechat_dialog. Failing that, a non-empty advertUrl beginning with http opens
     * BannerDetailsActivity with the URL as the "url" extra. Any other banner does nothing.
     */
    @Override
    public final void OnBannerClick(int i) {
        MainActivity activity = (MainActivity) this.target;
        int defaultPosition = MainActivity.defaultPosition;
        // getLastIndex is size minus one, so an index past the end is ignored, and so is every tap
        // on an empty list, where the last index is -1. With 3 banners, i from 0 to 2 passes and 3
        // does not.
        if (CollectionsKt.getLastIndex(activity.banners) >= i) {
            if (Objects.equals(activity.banners.get(i).getToWechat(), "1") && (activity.banners.get(i).getWechatId().length() > 0)) {
                String wechatId = activity.banners.get(i).getWechatId();
                String advertUrl = activity.banners.get(i).getAdvertUrl();
                PackageManager packageManager = activity.getPackageManager();
                List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
                int size = installedPackages.size();
                int index = 0;
                // index doubles as a found flag: it ends as 1 when a package named com.tencent.mm
                // is installed, and as 0 after a full scan with no match. For installed packages
                // [a, b, com.tencent.mm], the scan stops at index 2 and the flag becomes 1.
                while (true) {
                    if (index >= size) {
                        index = 0;
                        break;
                    }
                    if (Objects.equals(installedPackages.get(index).packageName, "com.tencent.mm")) {
                        index = 1;
                        break;
                    }
                    index++;
                }
                if (index != 0) {
                    // The banner's wechat id becomes the mini program user name and its advertUrl
                    // the path opened inside it.
                    IWXAPI iwxapi = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = wechatId;
                    req.path = advertUrl;
                    req.miniprogramType = 0;
                    iwxapi.sendReq(req);
                    return;
                }
                String string = activity.getString(R.string.str_no_wechat);
                new UrgentCallDialog(string).show(activity.getSupportFragmentManager(), "no_wechat_dialog");
                return;
            }
            // Reached only when the mini-program branch did not apply. A URL starting with "https"
            // passes this check, while one starting with "ftp" or an empty one does not.
            if ((activity.banners.get(i).getAdvertUrl().length() > 0) && StringUtils.startsWith(activity.banners.get(i).getAdvertUrl(), "http", false)) {
                Class<BannerDetailsActivity> activityClass = BannerDetailsActivity.class;
                Pair[] pairs = new Pair[1];
                String advertUrl = activity.banners.get(i).getAdvertUrl();
                pairs[0] = new Pair<>("url", advertUrl);
                Logger.startActivity(activity, activityClass, pairs);
            }
        }
    }

    /**
     * Loads the next page. Action 1 lets BloodFatDataActivity load its own list. Action 5
     * pre-increments HeartRateActivity.pageNum and requests that page for the stored user and
     * date. Any other value treats target as UrineTestActivity and does the same with its page
     * field.
     */
    @Override
    public final void onLoadMore() {
        switch (action) {
            case 1: {
                BloodFatDataActivity activity = (BloodFatDataActivity) this.target;
                int initialValue = BloodFatDataActivity.INITIAL_VALUE;
                activity.loadDataList();
                return;
            }
            case 5: {
                HeartRateActivity activity = (HeartRateActivity) this.target;
                int defaultIndex = HeartRateActivity.DEFAULT_INDEX;
                // The ++ runs before the call, so with pageNum 1 the request asks for page 2 and
                // the field already holds 2.
                activity.getHeartRateViewModel().getHeartRateData(activity.userId, activity.selectedDate, ++activity.pageNum);
                return;
            }
            default: {
                UrineTestActivity activity = (UrineTestActivity) this.target;
                int defaultPageIndex = UrineTestActivity.defaultPageIndex;
                activity.getUrineViewModel().getUrineTestData(activity.userId, activity.selectedDate, ++activity.page);
                return;
            }
        }
    }

    /**
     * Applies the place at position i of AddFenceActivity.polList. It hides the place detail
     * panel, writes the place title into etFenceLocation and removes focus from that field.
     */
    @Override
    public final void onItemClick(View view, int i) {
        AddFenceActivity activity = (AddFenceActivity) this.target;
        activity.setPoiDetailVisible(false);
        int etFenceLocation = R.id.etFenceLocation;
        ((EditText) activity.findViewById(etFenceLocation)).setText(activity.polList.get(i).getTitle());
        ((EditText) activity.findViewById(etFenceLocation)).clearFocus();
        Double latitude = activity.polList.get(i).getLatitude();
        Double longtitude = activity.polList.get(i).getLongtitude();
        // If either coordinate is missing, tvAddFence is hidden and a toast is shown, leaving the
        // map and view model untouched. i is used directly as a polList index, so it must lie
        // within that list.
        if (latitude == null || longtitude == null) {
            ((TextView) activity.findViewById(R.id.tvAddFence)).setVisibility(8);
            String string = activity.getString(R.string.str_device_bracelet_no_location_info);
            activity.showToast(string);
            return;
        }
        ((TextView) activity.findViewById(R.id.tvAddFence)).setVisibility(0);
        activity.getFenceViewModel().getNameLiveData().setValue(String.valueOf(activity.polList.get(i).getLatitude()));
        activity.getFenceViewModel().getLocationLiveData().setValue(String.valueOf(activity.polList.get(i).getLongtitude()));
        Double latitude1 = activity.polList.get(i).getLatitude();
        double doubleValue = latitude1.doubleValue();
        Double longtitude1 = activity.polList.get(i).getLongtitude();
        activity.moveMapCamera(doubleValue, longtitude1.doubleValue());
        Double latitude2 = activity.polList.get(i).getLatitude();
        double doubleValue1 = latitude2.doubleValue();
        Double longtitude2 = activity.polList.get(i).getLongtitude();
        activity.drawFence(doubleValue1, longtitude2.doubleValue());
    }

    /**
     * Reloads from the first page. Action 3 resets StepListActivity.pageIndex to 0 and refetches,
     * and 4 resets ECGActivity.pageIndex to 1 and requests that page. Action 7 reloads the fitting
     * list for the intent's deviceId, and any other value clears
     * OriginalVisitInforDetailsActivity.dataList before fetching again.
     */
    @Override
    public final void onRefresh() {
        int type = action;
        String emptyString = "";
        switch (type) {
            case 3: {
                StepListActivity activity = (StepListActivity) this.target;
                int initialPage = StepListActivity.INITIAL_PAGE;
                // The step list restarts at page 0 while the ECG case below restarts at 1, so the
                // two screens use different first-page numbers.
                activity.pageIndex = 0;
                activity.getListData();
                return;
            }
            case 4: {
                ECGActivity activity = (ECGActivity) this.target;
                int initialPage = ECGActivity.initialPage;
                activity.pageIndex = 1;
                activity.getEcgViewModel().getEcgData(activity.iotUserId, activity.selectedDate, activity.pageIndex);
                return;
            }
            case 7: {
                BindFittingActivity activity = (BindFittingActivity) this.target;
                BindFittingViewModel model = activity.getViewModel();
                Intent intent = activity.getIntent();
                String stringExtra = intent.getStringExtra("deviceId");
                // A missing deviceId extra falls back to the empty string rather than null; every
                // refresh passes true along with it.
                model.getFittingList(stringExtra != null ? stringExtra : emptyString, true);
                return;
            }
            default: {
                OriginalVisitInforDetailsActivity activity = (OriginalVisitInforDetailsActivity) this.target;
                int initialPage = OriginalVisitInforDetailsActivity.initialPage;
                // Clearing first keeps the old rows from mixing with the refreshed ones; the list
                // stays empty until getDataList refills it.
                activity.dataList.clear();
                activity.getDataList("");
                return;
            }
        }
    }

    /**
     * Takes target first and action second.
     */
    public DispatchingListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }
}
