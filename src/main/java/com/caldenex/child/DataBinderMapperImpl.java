/*
 * Turns a layout resource id plus an inflated root view into the matching ViewDataBinding object
 * for this module's 55 layouts, and answers the reverse and helper lookups that the androidx data
 * binding library asks a DataBinderMapper for. A layout resource id is first translated through
 * INTERNAL_LAYOUT_ID_LOOKUP into a small local number from 1 to 55. getDataBinder switches on that
 * number, checks the root view's tag against the expected "layout/<name>_0" string and constructs
 * one binding class. getLayoutId goes the other way, from tag string to resource id, through
 * InnerLayoutIdLookup, and convertBrIdToString names bindable-property ids through InnerBrLookup.
 * collectDependencies supplies two further mappers, and every table is static, filled once in
 * static initializers and only read by the code shown.
 */
package com.caldenex.child;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.ActivityBraceletDetailBinding;
import app.databinding.AddCaringBinding;
import app.databinding.AddFenceBindingImpl;
import app.databinding.BPDetailBinding2;
import app.databinding.BindDeviceBinding;
import app.databinding.BindDeviceStatusBinding;
import app.databinding.BloodLipidBindingImpl;
import app.databinding.BloodLipidItemBindingImpl;
import app.databinding.BloodPressureItemBinding2;
import app.databinding.BloodPressureTableItemBinding;
import app.databinding.BloodPressureTrendBindingImpl;
import app.databinding.BloodSugarItemBinding2;
import app.databinding.BloodSugarTableBinding;
import app.databinding.BraceletDeviceBindingImpl;
import app.databinding.BraceletFenceBinding2;
import app.databinding.BraceletFenceDetailBinding2;
import app.databinding.BraceletFootprintBinding;
import app.databinding.BraceletHealthBinding;
import app.databinding.CaringItemBinding;
import app.databinding.ChangePhoneBinding;
import app.databinding.ChangePwdBinding;
import app.databinding.ControlDeviceBinding;
import app.databinding.DeviceItemBinding2;
import app.databinding.DeviceItemBinding4;
import app.databinding.DrawerLeftBinding;
import app.databinding.EcgBindingImpl;
import app.databinding.EcgItemBinding;
import app.databinding.FenceItemBinding;
import app.databinding.FittingBinding;
import app.databinding.FittingDetailActivityBinding;
import app.databinding.FootprintBinding;
import app.databinding.FootprintItemBindingImpl;
import app.databinding.ForgetPwdBinding;
import app.databinding.FragmentBloodSugarListBinding;
import app.databinding.HeartRateBinding;
import app.databinding.HeartRateItemBindingImpl;
import app.databinding.HostDeviceDetailBindingImpl;
import app.databinding.HostInfoBinding;
import app.databinding.HostSettingBindingImpl;
import app.databinding.LRecyclerBinding;
import app.databinding.LoginActivityBinding;
import app.databinding.MainActivityBinding;
import app.databinding.MessageItemBindingImpl;
import app.databinding.MsgCenterBinding;
import app.databinding.MsgGroupBinding;
import app.databinding.PieChartBinding;
import app.databinding.PolEntityItemBindingImpl;
import app.databinding.RecyclerBinding;
import app.databinding.RecyclerPageBindingImpl;
import app.databinding.RecyclerTitleBinding;
import app.databinding.RegisteredFragmentBinding;
import app.databinding.SleepAbnormalBinding;
import app.databinding.SleepDetailBinding;
import app.databinding.UrineTestBindingImpl;
import app.databinding.UrineTestItemBindingImpl;

/**
 * Holds no instance state, because every table is static, so each instance answers identically and
 * creating several costs only the object itself. All overriding methods are final.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids for the switch in getDataBinder. They run from 1 to 55 in the sorted order of the
   * layout names. The only rules the code needs are that each value is unique and greater than
   * zero, because a lookup miss yields 0 and zero therefore means "not one of ours". A duplicate
   * value would also fail to compile as a second case label.
   */
  private static final int LAYOUT_ACTIVITYADDCARING = 1;

  private static final int LAYOUT_ACTIVITYBRACEFENCEDETAIL = 2;

  private static final int LAYOUT_ACTIVITYBRACELETADDFENCE = 3;

  private static final int LAYOUT_ACTIVITYBRACELETFENCE = 4;

  private static final int LAYOUT_ACTIVITYBRACELETFOOTPRINT = 5;

  private static final int LAYOUT_ACTIVITYCHANGEPHONE = 6;

  private static final int LAYOUT_ACTIVITYCHANGEPWD = 7;

  private static final int LAYOUT_ACTIVITYFORGETPWD = 8;

  private static final int LAYOUT_ACTIVITYLOGIN = 9;

  private static final int LAYOUT_ACTIVITYMAIN = 10;

  private static final int LAYOUT_ACTIVITYMAINBLOODLIPID = 11;

  private static final int LAYOUT_ACTIVITYMAINBRACELET = 12;

  private static final int LAYOUT_ACTIVITYMAINECG = 13;

  private static final int LAYOUT_ACTIVITYMAINHEARTRATE = 14;

  private static final int LAYOUT_ACTIVITYMAINURINETEST = 15;

  private static final int LAYOUT_ACTIVITYMSGCENTER = 16;

  private static final int LAYOUT_ACTIVITYMSGCENTERGROUP = 17;

  private static final int LAYOUT_ACTIVITYREGISTERED = 18;

  private static final int LAYOUT_ACTIVITYSLEEPDETAIL = 19;

  /**
   * The four device_ layouts take 20 to 23. Their binding classes are BraceletDeviceBindingImpl,
   * BPDetailBinding2, ControlDeviceBinding and FittingDetailActivityBinding, as fixed by their
   * cases below.
   */
  private static final int LAYOUT_DEVICEACTIVITYBRACELETDETAILS = 20;

  private static final int LAYOUT_DEVICEACTIVITYDETAILBP = 21;

  private static final int LAYOUT_DEVICEACTIVITYDETAILCONTROL = 22;

  private static final int LAYOUT_DEVICEACTIVITYDETAILINFRARED = 23;

  private static final int LAYOUT_DEVICEITEMFITTINGDETAILLIST = 24;

  private static final int LAYOUT_FRAGMENTBLOODSUGARLIST = 25;

  private static final int LAYOUT_FRAGMENTBLOODSUGARTABLE = 26;

  private static final int LAYOUT_FRAGMENTBLOODSUGARTREND = 27;

  private static final int LAYOUT_FRAGMENTDEVICES = 28;

  private static final int LAYOUT_FRAGMENTHEAL = 29;

  private static final int LAYOUT_FRAGMENTMAINDRAWERLEFT = 30;

  private static final int LAYOUT_HOMEACTIVITYBINDDEVICE = 31;

  private static final int LAYOUT_HOMEACTIVITYHOSTDEVICEDETAIL = 32;

  private static final int LAYOUT_HOMEACTIVITYHOSTSETTING = 33;

  private static final int LAYOUT_HOMEITEMADDDEVICELIST = 34;

  private static final int LAYOUT_HOMEITEMBINDDEVICETYPE = 35;

  private static final int LAYOUT_HOMEITEMDEVICELIST = 36;

  private static final int LAYOUT_HOMEITEMHOSTDEVICELIST = 37;

  /**
   * The item_ layouts take the last block, 38 to 55, and are the row layouts. Each still goes
   * through the same tag check as the full-screen layouts.
   */
  private static final int LAYOUT_ITEMBLOODLIPID = 38;

  private static final int LAYOUT_ITEMBLOODPRESSURE = 39;

  private static final int LAYOUT_ITEMBLOODPRESSURETABLE = 40;

  private static final int LAYOUT_ITEMBLOODPRESSURETRENDITEM = 41;

  private static final int LAYOUT_ITEMBLOODSUGAR = 42;

  private static final int LAYOUT_ITEMBLOODSUGARTABLE = 43;

  private static final int LAYOUT_ITEMBRACELETFENCE = 44;

  private static final int LAYOUT_ITEMBRACELETFENCEPOL = 45;

  private static final int LAYOUT_ITEMBRACELETFOOTPRINTCHILD = 46;

  private static final int LAYOUT_ITEMBRACELETFOOTPRINTCHILDCHILD = 47;

  private static final int LAYOUT_ITEMBRACELETFOOTPRINTPARENT = 48;

  private static final int LAYOUT_ITEMCARING = 49;

  private static final int LAYOUT_ITEMECG = 50;

  private static final int LAYOUT_ITEMHEARTRATE = 51;

  private static final int LAYOUT_ITEMMSGCENTERGROUPLIST = 52;

  private static final int LAYOUT_ITEMMSGCENTERLIST = 53;

  private static final int LAYOUT_ITEMSLEEPDETAILABNORMAL = 54;

  /**
   * This is the highest local id. It equals the entry count of both lookup tables and the sizing
   * of INTERNAL_LAYOUT_ID_LOOKUP, so a new layout needs 56 here and larger capacities to keep them
   * matched.
   */
  private static final int LAYOUT_ITEMURINETEST = 55;

  /**
   * Maps R.layout resource ids, which are large and sparse, to the dense local ids above.
   * SparseIntArray.get returns 0 for a missing key, which is what makes 0 the "unknown layout"
   * signal in both getDataBinder overloads. The capacity of 55 matches the number of puts, so the
   * array is never grown while being filled.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(55);

  static {
    // Registers each layout once. Adding a layout here also needs a new constant, a case in the
    // single-view getDataBinder and a tag entry in InnerLayoutIdLookup. Otherwise the id is
    // recognised but has no case and falls through to null, or getLayoutId cannot find it.
    // Example: R.layout.activity_login maps to 9, and case 9 builds LoginActivityBinding.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_caring, LAYOUT_ACTIVITYADDCARING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_brace_fence_detail, LAYOUT_ACTIVITYBRACEFENCEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bracelet_add_fence, LAYOUT_ACTIVITYBRACELETADDFENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bracelet_fence, LAYOUT_ACTIVITYBRACELETFENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bracelet_footprint, LAYOUT_ACTIVITYBRACELETFOOTPRINT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_phone, LAYOUT_ACTIVITYCHANGEPHONE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_change_pwd, LAYOUT_ACTIVITYCHANGEPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_pwd, LAYOUT_ACTIVITYFORGETPWD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_blood_lipid, LAYOUT_ACTIVITYMAINBLOODLIPID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_bracelet, LAYOUT_ACTIVITYMAINBRACELET);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_ecg, LAYOUT_ACTIVITYMAINECG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_heart_rate, LAYOUT_ACTIVITYMAINHEARTRATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_urinetest, LAYOUT_ACTIVITYMAINURINETEST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_center, LAYOUT_ACTIVITYMSGCENTER);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_center_group, LAYOUT_ACTIVITYMSGCENTERGROUP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_registered, LAYOUT_ACTIVITYREGISTERED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sleep_detail, LAYOUT_ACTIVITYSLEEPDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_activity_bracelet_details, LAYOUT_DEVICEACTIVITYBRACELETDETAILS);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_activity_detail_bp, LAYOUT_DEVICEACTIVITYDETAILBP);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_activity_detail_control, LAYOUT_DEVICEACTIVITYDETAILCONTROL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_activity_detail_infrared, LAYOUT_DEVICEACTIVITYDETAILINFRARED);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.device_item_fitting_detail_list, LAYOUT_DEVICEITEMFITTINGDETAILLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_sugar_list, LAYOUT_FRAGMENTBLOODSUGARLIST);
        // fragment_blood_sugar_table maps to 26, and case 26 builds ActivityBraceletDetailBinding.
        // The binding class is chosen only by the switch, not by any naming match, so read the
        // case to see which class a layout yields.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_sugar_table, LAYOUT_FRAGMENTBLOODSUGARTABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_blood_sugar_trend, LAYOUT_FRAGMENTBLOODSUGARTREND);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_devices, LAYOUT_FRAGMENTDEVICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_heal, LAYOUT_FRAGMENTHEAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_main_drawer_left, LAYOUT_FRAGMENTMAINDRAWERLEFT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_bind_device, LAYOUT_HOMEACTIVITYBINDDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_host_device_detail, LAYOUT_HOMEACTIVITYHOSTDEVICEDETAIL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_activity_host_setting, LAYOUT_HOMEACTIVITYHOSTSETTING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_add_device_list, LAYOUT_HOMEITEMADDDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_bind_device_type, LAYOUT_HOMEITEMBINDDEVICETYPE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_device_list, LAYOUT_HOMEITEMDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_item_host_device_list, LAYOUT_HOMEITEMHOSTDEVICELIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_lipid, LAYOUT_ITEMBLOODLIPID);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_pressure, LAYOUT_ITEMBLOODPRESSURE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_pressure_table, LAYOUT_ITEMBLOODPRESSURETABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_pressure_trend_item, LAYOUT_ITEMBLOODPRESSURETRENDITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_sugar, LAYOUT_ITEMBLOODSUGAR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_blood_sugar_table, LAYOUT_ITEMBLOODSUGARTABLE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bracelet_fence, LAYOUT_ITEMBRACELETFENCE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bracelet_fence_pol, LAYOUT_ITEMBRACELETFENCEPOL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bracelet_footprint_child, LAYOUT_ITEMBRACELETFOOTPRINTCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bracelet_footprint_child_child, LAYOUT_ITEMBRACELETFOOTPRINTCHILDCHILD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_bracelet_footprint_parent, LAYOUT_ITEMBRACELETFOOTPRINTPARENT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_caring, LAYOUT_ITEMCARING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_ecg, LAYOUT_ITEMECG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_heart_rate, LAYOUT_ITEMHEARTRATE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_center_group_list, LAYOUT_ITEMMSGCENTERGROUPLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_center_list, LAYOUT_ITEMMSGCENTERLIST);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_sleep_detail_abnormal, LAYOUT_ITEMSLEEPDETAILABNORMAL);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_urine_test, LAYOUT_ITEMURINETEST);
  }

  /**
   * Builds the binding for a single root view. The resource id is translated to a local id. For a
   * known id, the root view's tag must be non-null and equal to the one expected string, and then
   * exactly one binding class is constructed with the given component and view. An unknown
   * resource id returns null without reading the tag, which tells the caller this mapper has
   * nothing for it. A known id with a null or different tag throws instead of returning null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.item_ecg gives 50, while a layout id from another module is not in the
    // table and gives 0, so the branch is skipped and the method returns null at its end.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for recognised layouts. A view whose layout belongs to another mapper
      // is never inspected here.
      final Object tag = view.getTag();
      // A missing tag is reported separately from a wrong one. It fails with a RuntimeException
      // before any case runs, for all 55 known layouts alike.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All 55 local ids have a case and each case either returns or throws. A positive id that
      // falls through without a case therefore cannot happen unless a constant is added without
      // its case, in which case the method returns null.
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYADDCARING: {
          // The string literal sits on the left of equals, so a tag of any non-String type simply
          // compares false and reaches the throw below instead of causing a ClassCastException.
          // The expected value is the same key stored for this layout in InnerLayoutIdLookup.
          if ("layout/activity_add_caring_0".equals(tag)) {
            return new AddCaringBinding(component, view);
          }
          // The message carries both the layout name and the tag actually received, which is what
          // tells a mismatched layout apart from a view inflated from the wrong file.
          throw new IllegalArgumentException("The tag for activity_add_caring is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRACEFENCEDETAIL: {
          if ("layout/activity_brace_fence_detail_0".equals(tag)) {
            return new BraceletFenceDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_brace_fence_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRACELETADDFENCE: {
          if ("layout/activity_bracelet_add_fence_0".equals(tag)) {
            return new AddFenceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bracelet_add_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRACELETFENCE: {
          if ("layout/activity_bracelet_fence_0".equals(tag)) {
            return new BraceletFenceBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bracelet_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBRACELETFOOTPRINT: {
          if ("layout/activity_bracelet_footprint_0".equals(tag)) {
            return new BraceletFootprintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bracelet_footprint is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPHONE: {
          if ("layout/activity_change_phone_0".equals(tag)) {
            return new ChangePhoneBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_phone is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHANGEPWD: {
          if ("layout/activity_change_pwd_0".equals(tag)) {
            return new ChangePwdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_change_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPWD: {
          if ("layout/activity_forget_pwd_0".equals(tag)) {
            return new ForgetPwdBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_pwd is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new LoginActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // activity_main yields MainActivityBinding. Like every case, a valid tag constructs a
        // fresh binding on each call and nothing is cached here.
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new MainActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINBLOODLIPID: {
          if ("layout/activity_main_blood_lipid_0".equals(tag)) {
            return new BloodLipidBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_blood_lipid is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINBRACELET: {
          if ("layout/activity_main_bracelet_0".equals(tag)) {
            return new BraceletHealthBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_bracelet is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINECG: {
          if ("layout/activity_main_ecg_0".equals(tag)) {
            return new EcgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_ecg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINHEARTRATE: {
          if ("layout/activity_main_heart_rate_0".equals(tag)) {
            return new HeartRateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAINURINETEST: {
          if ("layout/activity_main_urinetest_0".equals(tag)) {
            return new UrineTestBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_urinetest is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGCENTER: {
          if ("layout/activity_msg_center_0".equals(tag)) {
            return new MsgCenterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMSGCENTERGROUP: {
          if ("layout/activity_msg_center_group_0".equals(tag)) {
            // activity_msg_center_group is bound by RecyclerTitleBinding, while its row layout
            // item_msg_center_group_list uses MsgGroupBinding further down. Renaming either layout
            // or class means updating this pairing by hand.
            return new RecyclerTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_center_group is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTERED: {
          if ("layout/activity_registered_0".equals(tag)) {
            return new RegisteredFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_registered is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSLEEPDETAIL: {
          if ("layout/activity_sleep_detail_0".equals(tag)) {
            return new SleepDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_sleep_detail is invalid. Received: " + tag);
        }
        // The device detail screens start here. Each resolves to the class named in its return
        // statement, regardless of what the layout file is called.
        case  LAYOUT_DEVICEACTIVITYBRACELETDETAILS: {
          if ("layout/device_activity_bracelet_details_0".equals(tag)) {
            return new BraceletDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_bracelet_details is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYDETAILBP: {
          if ("layout/device_activity_detail_bp_0".equals(tag)) {
            return new BPDetailBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_detail_bp is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYDETAILCONTROL: {
          if ("layout/device_activity_detail_control_0".equals(tag)) {
            return new ControlDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_detail_control is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEACTIVITYDETAILINFRARED: {
          if ("layout/device_activity_detail_infrared_0".equals(tag)) {
            return new FittingDetailActivityBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for device_activity_detail_infrared is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEITEMFITTINGDETAILLIST: {
          if ("layout/device_item_fitting_detail_list_0".equals(tag)) {
            return new FittingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for device_item_fitting_detail_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODSUGARLIST: {
          if ("layout/fragment_blood_sugar_list_0".equals(tag)) {
            return new FragmentBloodSugarListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_sugar_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODSUGARTABLE: {
          if ("layout/fragment_blood_sugar_table_0".equals(tag)) {
            // fragment_blood_sugar_table constructs ActivityBraceletDetailBinding. A caller that
            // casts the result must cast to this class, not to one named after the layout.
            return new ActivityBraceletDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_sugar_table is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBLOODSUGARTREND: {
          if ("layout/fragment_blood_sugar_trend_0".equals(tag)) {
            // fragment_blood_sugar_trend constructs PieChartBinding, and fragment_devices below
            // constructs LRecyclerBinding. In both cases the pairing is defined only here.
            return new PieChartBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_blood_sugar_trend is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDEVICES: {
          if ("layout/fragment_devices_0".equals(tag)) {
            return new LRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_devices is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHEAL: {
          if ("layout/fragment_heal_0".equals(tag)) {
            return new RecyclerPageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_heal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAINDRAWERLEFT: {
          if ("layout/fragment_main_drawer_left_0".equals(tag)) {
            return new DrawerLeftBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main_drawer_left is invalid. Received: " + tag);
        }
        // home_activity_bind_device is bound by BindDeviceStatusBinding, while
        // home_item_bind_device_type further down uses BindDeviceBinding. The two similar names
        // belong to different layouts.
        case  LAYOUT_HOMEACTIVITYBINDDEVICE: {
          if ("layout/home_activity_bind_device_0".equals(tag)) {
            return new BindDeviceStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_bind_device is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYHOSTDEVICEDETAIL: {
          if ("layout/home_activity_host_device_detail_0".equals(tag)) {
            return new HostDeviceDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_host_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEACTIVITYHOSTSETTING: {
          if ("layout/home_activity_host_setting_0".equals(tag)) {
            return new HostSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_activity_host_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMADDDEVICELIST: {
          if ("layout/home_item_add_device_list_0".equals(tag)) {
            return new DeviceItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_add_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMBINDDEVICETYPE: {
          if ("layout/home_item_bind_device_type_0".equals(tag)) {
            return new BindDeviceBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_bind_device_type is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMDEVICELIST: {
          if ("layout/home_item_device_list_0".equals(tag)) {
            // home_item_device_list constructs HostInfoBinding, while home_item_host_device_list
            // constructs DeviceItemBinding4. Swapping them would hand a binding the wrong view
            // hierarchy, so keep each tag with its own class.
            return new HostInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEITEMHOSTDEVICELIST: {
          if ("layout/home_item_host_device_list_0".equals(tag)) {
            return new DeviceItemBinding4(component, view);
          }
          throw new IllegalArgumentException("The tag for home_item_host_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODLIPID: {
          if ("layout/item_blood_lipid_0".equals(tag)) {
            return new BloodLipidItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_lipid is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODPRESSURE: {
          if ("layout/item_blood_pressure_0".equals(tag)) {
            return new BloodPressureItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_pressure is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODPRESSURETABLE: {
          if ("layout/item_blood_pressure_table_0".equals(tag)) {
            return new BloodPressureTableItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_pressure_table is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODPRESSURETRENDITEM: {
          if ("layout/item_blood_pressure_trend_item_0".equals(tag)) {
            return new BloodPressureTrendBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_pressure_trend_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODSUGAR: {
          if ("layout/item_blood_sugar_0".equals(tag)) {
            return new BloodSugarItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_sugar is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBLOODSUGARTABLE: {
          if ("layout/item_blood_sugar_table_0".equals(tag)) {
            return new BloodSugarTableBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blood_sugar_table is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBRACELETFENCE: {
          if ("layout/item_bracelet_fence_0".equals(tag)) {
            return new FenceItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bracelet_fence is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBRACELETFENCEPOL: {
          if ("layout/item_bracelet_fence_pol_0".equals(tag)) {
            return new PolEntityItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bracelet_fence_pol is invalid. Received: " + tag);
        }
        // The three footprint row layouts resolve to three different classes: child to
        // RecyclerBinding, child_child to FootprintItemBindingImpl and parent to FootprintBinding.
        // Each tag string matches exactly one of them.
        case  LAYOUT_ITEMBRACELETFOOTPRINTCHILD: {
          if ("layout/item_bracelet_footprint_child_0".equals(tag)) {
            return new RecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bracelet_footprint_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBRACELETFOOTPRINTCHILDCHILD: {
          if ("layout/item_bracelet_footprint_child_child_0".equals(tag)) {
            return new FootprintItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bracelet_footprint_child_child is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMBRACELETFOOTPRINTPARENT: {
          if ("layout/item_bracelet_footprint_parent_0".equals(tag)) {
            return new FootprintBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_bracelet_footprint_parent is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCARING: {
          if ("layout/item_caring_0".equals(tag)) {
            return new CaringItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_caring is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMECG: {
          if ("layout/item_ecg_0".equals(tag)) {
            return new EcgItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ecg is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHEARTRATE: {
          if ("layout/item_heart_rate_0".equals(tag)) {
            return new HeartRateItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_heart_rate is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGCENTERGROUPLIST: {
          if ("layout/item_msg_center_group_list_0".equals(tag)) {
            return new MsgGroupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_center_group_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGCENTERLIST: {
          if ("layout/item_msg_center_list_0".equals(tag)) {
            return new MessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_center_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSLEEPDETAILABNORMAL: {
          if ("layout/item_sleep_detail_abnormal_0".equals(tag)) {
            return new SleepAbnormalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sleep_detail_abnormal is invalid. Received: " + tag);
        }
        // This is the last case, local id 55. A new layout's case goes alongside it with the same
        // tag-check-then-throw shape, so that a wrong tag still fails loudly.
        case  LAYOUT_ITEMURINETEST: {
          if ("layout/item_urine_test_0".equals(tag)) {
            return new UrineTestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_urine_test is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the resource id is not in INTERNAL_LAYOUT_ID_LOOKUP, or when a positive
    // local id has no case. Every matched case has already returned or thrown.
    return null;
  }

  /**
   * Overload for a layout whose root is several views. A null or empty array returns null at once,
   * which also keeps views[0] from being read out of range. For a recognised layout the first
   * view's tag must be non-null or a RuntimeException is thrown. No layout here is built from a
   * view array, so every path that does not throw returns null.
   */
  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same table and the same 0-means-unknown rule as the single-view overload.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked. The remaining array elements are never read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a root-view tag string to its R.layout id. A null tag returns 0 before the
   * map is touched, and a tag not in the table also returns 0 because HashMap.get yields null.
   * Example: "layout/item_ecg_0" returns R.layout.item_ecg, which fed back into getDataBinder
   * gives local id 50 and an EcgItemBinding.
   */
  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing. Returning tmpVal directly when it is null would
    // throw a NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the property name registered for a bindable-property id, or null when the id is not
   * among the 23 registered. Example: 11 gives "ecg" and 23 gives null, since SparseArray.get
   * returns null for missing keys and no default is substituted.
   */
  @Override
  public final String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the other mappers to consult for layouts this one does not know: the data binding
   * library's base-adapters mapper and the mapper in the base package. A new list and new mapper
   * instances are created on every call. The capacity of 2 matches the two adds.
   */
  @Override
  public final List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.caldenex.base.DataBinderMapperImpl());
    return result;
  }

  /**
   * Table of bindable-property names indexed by their integer ids. The keys run contiguously from
   * 0 to 22, giving 23 entries, which matches the initial capacity. The names are the variables
   * that this module's layouts and view models bind against, such as "vm" or "bloodSugarEntity".
   */
  public static final class InnerBrLookup {
    public static final SparseArray<String> sKeys = new SparseArray<String>(23);

    static {
      // Id 0 is the data binding library's "_all" entry, the id used to signal that every property
      // changed. The module's own names start at 1.
      sKeys.put(0, "_all");
      // The remaining ids follow the alphabetical order of the names. If ids and names are ever
      // changed, each must stay unique and consistent with the ids the bindings use, or
      // convertBrIdToString reports the wrong name.
      sKeys.put(1, "bloodLipid");
      sKeys.put(2, "bloodLipidEntity");
      sKeys.put(3, "bloodPressure");
      sKeys.put(4, "bloodPressureAdapter");
      sKeys.put(5, "bloodPressureEntity");
      sKeys.put(6, "bloodPressureTable");
      sKeys.put(7, "bloodSugar");
      sKeys.put(8, "bloodSugarEntity");
      sKeys.put(9, "bloodSugarTable");
      sKeys.put(10, "drawer");
      sKeys.put(11, "ecg");
      sKeys.put(12, "ecgAdapter");
      sKeys.put(13, "ecgEntity");
      sKeys.put(14, "heartRate");
      sKeys.put(15, "heartRateAdapter");
      sKeys.put(16, "heartRateEntity");
      sKeys.put(17, "main");
      sKeys.put(18, "mainHealModel");
      sKeys.put(19, "urineTest");
      sKeys.put(20, "urineTestEntity");
      sKeys.put(21, "vm");
      sKeys.put(22, "vmMsgGroup");
    }
  }

  /**
   * Maps each expected root-view tag to its R.layout id, the data behind getLayoutId. Its 55 keys
   * are exactly the strings the single-view getDataBinder compares against, one per layout in
   * INTERNAL_LAYOUT_ID_LOOKUP.
   */
  public static final class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(55);

    static {
      // Every key has the form "layout/<layout name>_0" and must equal, character for character,
      // the literal in the matching case. If the two drift apart, getLayoutId can return an id
      // whose case then rejects the same tag with an IllegalArgumentException.
      sKeys.put("layout/activity_add_caring_0", R.layout.activity_add_caring);
      sKeys.put("layout/activity_brace_fence_detail_0", R.layout.activity_brace_fence_detail);
      sKeys.put("layout/activity_bracelet_add_fence_0", R.layout.activity_bracelet_add_fence);
      sKeys.put("layout/activity_bracelet_fence_0", R.layout.activity_bracelet_fence);
      sKeys.put("layout/activity_bracelet_footprint_0", R.layout.activity_bracelet_footprint);
      sKeys.put("layout/activity_change_phone_0", R.layout.activity_change_phone);
      sKeys.put("layout/activity_change_pwd_0", R.layout.activity_change_pwd);
      sKeys.put("layout/activity_forget_pwd_0", R.layout.activity_forget_pwd);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_main_blood_lipid_0", R.layout.activity_main_blood_lipid);
      sKeys.put("layout/activity_main_bracelet_0", R.layout.activity_main_bracelet);
      sKeys.put("layout/activity_main_ecg_0", R.layout.activity_main_ecg);
      sKeys.put("layout/activity_main_heart_rate_0", R.layout.activity_main_heart_rate);
      sKeys.put("layout/activity_main_urinetest_0", R.layout.activity_main_urinetest);
      sKeys.put("layout/activity_msg_center_0", R.layout.activity_msg_center);
      sKeys.put("layout/activity_msg_center_group_0", R.layout.activity_msg_center_group);
      sKeys.put("layout/activity_registered_0", R.layout.activity_registered);
      sKeys.put("layout/activity_sleep_detail_0", R.layout.activity_sleep_detail);
      sKeys.put("layout/device_activity_bracelet_details_0", R.layout.device_activity_bracelet_details);
      sKeys.put("layout/device_activity_detail_bp_0", R.layout.device_activity_detail_bp);
      sKeys.put("layout/device_activity_detail_control_0", R.layout.device_activity_detail_control);
      sKeys.put("layout/device_activity_detail_infrared_0", R.layout.device_activity_detail_infrared);
      sKeys.put("layout/device_item_fitting_detail_list_0", R.layout.device_item_fitting_detail_list);
      sKeys.put("layout/fragment_blood_sugar_list_0", R.layout.fragment_blood_sugar_list);
      sKeys.put("layout/fragment_blood_sugar_table_0", R.layout.fragment_blood_sugar_table);
      sKeys.put("layout/fragment_blood_sugar_trend_0", R.layout.fragment_blood_sugar_trend);
      sKeys.put("layout/fragment_devices_0", R.layout.fragment_devices);
      sKeys.put("layout/fragment_heal_0", R.layout.fragment_heal);
      sKeys.put("layout/fragment_main_drawer_left_0", R.layout.fragment_main_drawer_left);
      sKeys.put("layout/home_activity_bind_device_0", R.layout.home_activity_bind_device);
      sKeys.put("layout/home_activity_host_device_detail_0", R.layout.home_activity_host_device_detail);
      sKeys.put("layout/home_activity_host_setting_0", R.layout.home_activity_host_setting);
      sKeys.put("layout/home_item_add_device_list_0", R.layout.home_item_add_device_list);
      sKeys.put("layout/home_item_bind_device_type_0", R.layout.home_item_bind_device_type);
      sKeys.put("layout/home_item_device_list_0", R.layout.home_item_device_list);
      sKeys.put("layout/home_item_host_device_list_0", R.layout.home_item_host_device_list);
      sKeys.put("layout/item_blood_lipid_0", R.layout.item_blood_lipid);
      sKeys.put("layout/item_blood_pressure_0", R.layout.item_blood_pressure);
      sKeys.put("layout/item_blood_pressure_table_0", R.layout.item_blood_pressure_table);
      sKeys.put("layout/item_blood_pressure_trend_item_0", R.layout.item_blood_pressure_trend_item);
      sKeys.put("layout/item_blood_sugar_0", R.layout.item_blood_sugar);
      sKeys.put("layout/item_blood_sugar_table_0", R.layout.item_blood_sugar_table);
      sKeys.put("layout/item_bracelet_fence_0", R.layout.item_bracelet_fence);
      sKeys.put("layout/item_bracelet_fence_pol_0", R.layout.item_bracelet_fence_pol);
      sKeys.put("layout/item_bracelet_footprint_child_0", R.layout.item_bracelet_footprint_child);
      // child_child and child are separate keys, and HashMap matches whole strings, so neither tag
      // can shadow the other despite the shared prefix.
      sKeys.put("layout/item_bracelet_footprint_child_child_0", R.layout.item_bracelet_footprint_child_child);
      sKeys.put("layout/item_bracelet_footprint_parent_0", R.layout.item_bracelet_footprint_parent);
      sKeys.put("layout/item_caring_0", R.layout.item_caring);
      sKeys.put("layout/item_ecg_0", R.layout.item_ecg);
      sKeys.put("layout/item_heart_rate_0", R.layout.item_heart_rate);
      sKeys.put("layout/item_msg_center_group_list_0", R.layout.item_msg_center_group_list);
      sKeys.put("layout/item_msg_center_list_0", R.layout.item_msg_center_list);
      sKeys.put("layout/item_sleep_detail_abnormal_0", R.layout.item_sleep_detail_abnormal);
      // This is the last of the 55 tag entries. A new layout's tag belongs here alongside its
      // INTERNAL_LAYOUT_ID_LOOKUP entry so that both directions of lookup agree.
      sKeys.put("layout/item_urine_test_0", R.layout.item_urine_test);
    }
  }
}
