/*
 * Gives typed access to the main screen's views and the bound view model, for the concrete binding
 * that extends this class. Every field is final and is set once in the constructor, so each one
 * points at the same view for the binding's whole life.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.caldenex.child.module.main.MainViewModel;
import com.caldenex.child.widget.NoScrollViewPager;
import com.caldenex.child.widget.TopTitleBarOrImg;
import com.caldenex.child.widget.VpSwipeRefreshLayout;
import com.youth.banner.Banner;

/**
 * Base for the main screen (activity_main): drawer, title bar, banner, the caring person card, the two bottom
 * tabs and the pager, with seven of the view model's LiveData observed.
 */
public abstract class MainActivityBindingBase extends ViewDataBinding {
  public final Banner banner;

  public final View bvRelation;

  public final ConstraintLayout caringConstraintLayout;

  public final ConstraintLayout caringEmptyContainer;

  /**
   * Typed as DrawerLayout, so callers can open or close the drawer without a cast.
   */
  public final DrawerLayout drawerLayout;

  public final LinearLayout caringLayout;

  public final ConstraintLayout navBottom;

  public final LinearLayout healthTab;

  public final LinearLayout devicesTab;

  public final VpSwipeRefreshLayout swipeRefresh;

  public final TextView caringTextView;

  public final TopTitleBarOrImg titleBar;

  public final TextView addCaringText;

  public final TextView loginText;

  /**
   * Each tab has a selected icon view, a normal icon view and an indicator view, held separately.
   * Showing one and hiding the other is left to the caller, since this class holds no tab state.
   */
  public final TextView healthSelectedIcon;

  public final TextView healthNormalIcon;

  public final TextView devicesSelectedIcon;

  public final TextView devicesNormalIcon;

  /**
   * A NoScrollViewPager, the custom pager type. Its pages come from whatever adapter the screen
   * sets on it.
   */
  public final NoScrollViewPager viewPager;

  public final View healthIndicator;

  public final View devicesIndicator;

  @Bindable
  public MainViewModel viewModel;

  /**
   * There are twenty-one positional arguments, many sharing TextView, View or ConstraintLayout, so
   * a swapped pair compiles yet wires the wrong view.
   */
  public MainActivityBindingBase(Object _bindingComponent, View _root, Banner banner, View bvRelation, ConstraintLayout caringConstraintLayout, ConstraintLayout caringEmptyContainer, DrawerLayout drawerLayout, LinearLayout caringLayout, ConstraintLayout navBottom, LinearLayout healthTab, LinearLayout devicesTab, VpSwipeRefreshLayout swipeRefresh, TextView caringTextView, TopTitleBarOrImg titleBar, TextView addCaringText, TextView loginText, TextView healthSelectedIcon, TextView healthNormalIcon, TextView devicesSelectedIcon, TextView devicesNormalIcon, NoScrollViewPager viewPager, View healthIndicator, View devicesIndicator) {
    // Seven local-field slots, indices 0 to 6, serve twenty-one views, because the count follows
    // observed LiveData.
    super(_bindingComponent, _root, 7);
    this.banner = banner;
    this.bvRelation = bvRelation;
    this.caringConstraintLayout = caringConstraintLayout;
    this.caringEmptyContainer = caringEmptyContainer;
    this.drawerLayout = drawerLayout;
    this.caringLayout = caringLayout;
    this.navBottom = navBottom;
    this.healthTab = healthTab;
    this.devicesTab = devicesTab;
    this.swipeRefresh = swipeRefresh;
    this.caringTextView = caringTextView;
    this.titleBar = titleBar;
    this.addCaringText = addCaringText;
    this.loginText = loginText;
    this.healthSelectedIcon = healthSelectedIcon;
    this.healthNormalIcon = healthNormalIcon;
    this.devicesSelectedIcon = devicesSelectedIcon;
    this.devicesNormalIcon = devicesNormalIcon;
    this.viewPager = viewPager;
    this.healthIndicator = healthIndicator;
    this.devicesIndicator = devicesIndicator;
  }
}
