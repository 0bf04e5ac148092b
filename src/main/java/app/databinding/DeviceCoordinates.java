/*
 * A plain view holder that implements ViewBinding instead of extending ViewDataBinding, so it has
 * no view model, no observers and no binding step. Every field is final and is set once by the
 * constructor, which checks nothing.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caldenex.child.widget.FallDetectionShieldAreaView;
import com.caldenex.child.widget.TopTitleBarOrImg;

/**
 * View binding of the fall-detection shield-area step: the screen (FallDetectionGuideStepThreeActivity) inflates
 * the layout, looks the views up and builds this holder.
 */
public final class DeviceCoordinates implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, which the ViewBinding interface requires.
   */
  private final LinearLayout rootView;

  public final TextView tvNext;

  /**
   * etAx to etDy come in pairs, one x and one y edit text for each letter A to D, passed in that
   * order after tvNext.
   */
  public final EditText etAx;

  public final EditText etAy;

  public final EditText etBx;

  public final EditText etBy;

  public final EditText etCx;

  public final EditText etCy;

  public final EditText etDx;

  public final EditText etDy;

  public final ScrollView scrollView;

  public final TopTitleBarOrImg titleBar;

  public final FallDetectionShieldAreaView viewShieldArea;

  public DeviceCoordinates(LinearLayout rootView, TextView tvNext, EditText etAx, EditText etAy,
      EditText etBx, EditText etBy, EditText etCx, EditText etCy, EditText etDx, EditText etDy,
      ScrollView scrollView, TopTitleBarOrImg titleBar, FallDetectionShieldAreaView viewShieldArea) {
    this.rootView = rootView;
    this.tvNext = tvNext;
    this.etAx = etAx;
    this.etAy = etAy;
    this.etBx = etBx;
    this.etBy = etBy;
    this.etCx = etCx;
    this.etCy = etCy;
    this.etDx = etDx;
    this.etDy = etDy;
    this.scrollView = scrollView;
    this.titleBar = titleBar;
    this.viewShieldArea = viewShieldArea;
  }

  /**
   * Overrides the View-returning getRoot of ViewBinding with the narrower LinearLayout type.
   */
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
