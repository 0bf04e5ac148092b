/*
 * Binds the main screen to a MainViewModel through seven LiveData values. They drive three
 * visibilities, two texts, the swipe-refresh state and an unread-message marker in the title bar.
 * setVariable stores the view model and sets bit 7. Each LiveData is registered under local id 0
 * to 6 and reports its changes through onFieldChange, which sets the matching bit. executeBindings
 * masks each group with its own bit plus bits 7 and 8, so a new view model or a full rebind
 * reloads every value, while a single LiveData change touches only one view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.binding.BindingAdapters;
import util.ViewUtils;
import com.caldenex.child.R;
import com.caldenex.child.module.main.MainViewModel;
import com.caldenex.child.widget.NoScrollViewPager;
import com.caldenex.child.widget.TopTitleBarOrImg;
import com.caldenex.child.widget.VpSwipeRefreshLayout;
import com.youth.banner.Banner;

public final class MainActivityBinding extends MainActivityBindingBase {

  public static final SparseIntArray sViewIdToIndex;

  static {
    sViewIdToIndex = new SparseIntArray();

    // The views in slots 8 to 25 have no binding tag and are found by id; the tagged views fill
    // slots 0 to 7.
    sViewIdToIndex.put(R.id.content_id, 8);
    sViewIdToIndex.put(R.id.banner, 9);
    sViewIdToIndex.put(R.id.fl_middle, 10);
    sViewIdToIndex.put(R.id.bvRelation, 11);
    sViewIdToIndex.put(R.id.llCutover, 12);
    sViewIdToIndex.put(R.id.tvCutover, 13);
    sViewIdToIndex.put(R.id.tvNowLogin, 14);
    sViewIdToIndex.put(R.id.tvAddCaring, 15);
    sViewIdToIndex.put(R.id.tabLayout, 16);
    sViewIdToIndex.put(R.id.llTabLeft, 17);
    sViewIdToIndex.put(R.id.tvTabLeftBig, 18);
    sViewIdToIndex.put(R.id.tvTabLeftSmall, 19);
    sViewIdToIndex.put(R.id.viewTabLeft, 20);
    sViewIdToIndex.put(R.id.llTabRight, 21);
    sViewIdToIndex.put(R.id.tvTabRightSmall, 22);
    sViewIdToIndex.put(R.id.tvTabRightBig, 23);
    sViewIdToIndex.put(R.id.viewTabRight, 24);
    sViewIdToIndex.put(R.id.viewPager, 25);
  }

  // bits 0-6: the view model's LiveData fields, bit 7: the view model, bit 8: full rebind
  public long mDirtyFlags = -1L;

  public final android.widget.TextView nameText;

  public MainActivityBinding(@NonNull final DataBindingComponent bindingComponent,
                             @NonNull final View view) {
    // Twenty-six slots: tagged views in slots 0 to 7 and id-mapped views in slots 8 to 25. The
    // null argument means there are no included layouts.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 26, null, sViewIdToIndex));
  }

  private MainActivityBinding(final DataBindingComponent bindingComponent, final View view,
                              final Object[] viewArr) {

    // The argument order must match the parent constructor's parameters. Slot 0 is the
    // DrawerLayout root, and slot 5 is kept here as nameText instead of being passed up.
    super(bindingComponent, view,
        (Banner) viewArr[9],
        (View) viewArr[11],
        (ConstraintLayout) viewArr[3],
        (ConstraintLayout) viewArr[6],
        (DrawerLayout) viewArr[0],
        (LinearLayout) viewArr[12],
        (ConstraintLayout) viewArr[7],
        (LinearLayout) viewArr[17],
        (LinearLayout) viewArr[21],
        (VpSwipeRefreshLayout) viewArr[2],
        (TextView) viewArr[4],
        (TopTitleBarOrImg) viewArr[1],
        (TextView) viewArr[15],
        (TextView) viewArr[14],
        (TextView) viewArr[18],
        (TextView) viewArr[19],
        (TextView) viewArr[23],
        (TextView) viewArr[22],
        (NoScrollViewPager) viewArr[25],
        (View) viewArr[20],
        (View) viewArr[24]);

    final ConstraintLayout innerConstraintLayout = (ConstraintLayout) viewArr[8];
    final FrameLayout frameLayout = (FrameLayout) viewArr[10];
    final LinearLayout innerLinearLayout = (LinearLayout) viewArr[16];
    final TextView innerTextView = (TextView) viewArr[13];

    this.caringConstraintLayout.setTag(null);
    this.caringEmptyContainer.setTag(null);
    this.drawerLayout.setTag(null);
    this.navBottom.setTag(null);
    // nameText is slot 5, the only tagged view not handed to the parent.
    this.nameText = (TextView) viewArr[5];
    this.nameText.setTag(null);
    this.swipeRefresh.setTag(null);
    this.caringTextView.setTag(null);
    this.titleBar.setTag(null);
    this.setRootTag(view);
    // Sets only bit 8, which is part of every mask in executeBindings, so the first pass loads all
    // seven values.
    this.invalidateAll();
  }

  @Override
  public final void executeBindings() {
    // The flags are snapshotted and cleared under the lock; LiveData changes that arrive mid-pass
    // set fresh bits for a later pass.
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    MainViewModel viewModel = this.viewModel;
    int navBottomVisibility;
    boolean refreshing;
    String caringTextValue;
    String nameTextValue;
    int caringEmptyContainerVisibility;
    int caringConstraintLayoutVisibility;
    boolean hasUnreadMessages;
    // 0x1ff covers bits 0 to 8. When none of these bits is set, every value keeps a neutral
    // default, and no view is written because each setter below is masked too.
    if ((0x1ffL & dirtyFlags) != 0L) {
      // Within this branch the empty-caring container defaults to GONE (8); only a true value
      // changes it to VISIBLE further down.
      caringEmptyContainerVisibility = 8;
      // 0x181 combines bit 0 (the caring-list LiveData), bit 7 (the view model) and bit 8 (full
      // rebind).
      long caringListDirty = dirtyFlags & 0x181L;
      if (caringListDirty != 0L) {
        LiveData caringListVisibleData;
        if (viewModel != null) {
          caringListVisibleData = viewModel.getCaringListVisible();
        } else {
          caringListVisibleData = null;
        }
        // Registers the LiveData under local id 0, so its changes call onFieldChange with 0.
        // Passing null drops any earlier registration for that id.
        updateLiveDataRegistration(0, caringListVisibleData);
        // safeUnbox turns a missing LiveData or a null value into false, and the caring layout
        // then becomes GONE (8).
        boolean caringListVisible = ViewDataBinding.safeUnbox(
            caringListVisibleData != null ? (Boolean) caringListVisibleData.getValue() : null);
        if (caringListDirty != 0L) {
          dirtyFlags |= caringListVisible ? 4096L : 2048L;
        }
        if (!caringListVisible) {
          caringConstraintLayoutVisibility = 8;
        } else {
          caringConstraintLayoutVisibility = 0;
        }
      } else {
        caringConstraintLayoutVisibility = 0;
      }
      long navBottomDirty = dirtyFlags & 0x182L;
      if (navBottomDirty != 0L) {
        LiveData navBottomVisibleData;
        if (viewModel != null) {
          navBottomVisibleData = viewModel.getNavBottomVisible();
        } else {
          navBottomVisibleData = null;
        }
        // Same pattern as the caring list, under local id 1 for the bottom navigation.
        updateLiveDataRegistration(1, navBottomVisibleData);
        boolean navBottomVisible = ViewDataBinding.safeUnbox(
            navBottomVisibleData != null ? (Boolean) navBottomVisibleData.getValue() : null);
        if (navBottomDirty != 0L) {
          dirtyFlags |= navBottomVisible ? 16384L : 8192L;
        }
        if (!navBottomVisible) {
          navBottomVisibility = 8;
        } else {
          navBottomVisibility = 0;
        }
      } else {
        navBottomVisibility = 0;
      }
      if ((dirtyFlags & 0x184L) != 0L) {
        LiveData hasUnreadMessagesData;
        if (viewModel != null) {
          hasUnreadMessagesData = viewModel.getHasUnreadMessages();
        } else {
          hasUnreadMessagesData = null;
        }
        updateLiveDataRegistration(2, hasUnreadMessagesData);
        hasUnreadMessages = ViewDataBinding.safeUnbox(
            hasUnreadMessagesData != null ? (Boolean) hasUnreadMessagesData.getValue() : null);
      } else {
        hasUnreadMessages = false;
      }
      if ((dirtyFlags & 0x188L) != 0L) {
        LiveData refreshingData;
        if (viewModel != null) {
          // The swipe-refresh state comes from getNeedLoginHint, registered under local id 3.
          refreshingData = viewModel.getNeedLoginHint();
        } else {
          refreshingData = null;
        }
        updateLiveDataRegistration(3, refreshingData);
        refreshing = ViewDataBinding.safeUnbox(
            refreshingData != null ? (Boolean) refreshingData.getValue() : null);
      } else {
        refreshing = false;
      }
      if ((dirtyFlags & 0x190L) != 0L) {
        LiveData caringTextData;
        if (viewModel != null) {
          caringTextData = viewModel.getSearchText();
        } else {
          caringTextData = null;
        }
        updateLiveDataRegistration(4, caringTextData);
        String caringText = caringTextData != null ? (String) caringTextData.getValue() : null;
        // The label and the value are joined by concatenation. A null LiveData or a null value
        // therefore appends the text "null" after the label.
        caringTextValue = this.caringTextView.getResources().getString(R.string.main_relation) + caringText;
      } else {
        caringTextValue = null;
      }
      long caringEmptyDirty = dirtyFlags & 0x1a0L;
      if (caringEmptyDirty != 0L) {
        LiveData caringEmptyContainerVisibleData;
        if (viewModel != null) {
          caringEmptyContainerVisibleData = viewModel.getEmptyCaringVisible();
        } else {
          caringEmptyContainerVisibleData = null;
        }
        updateLiveDataRegistration(5, caringEmptyContainerVisibleData);
        boolean caringEmptyContainerVisible = ViewDataBinding.safeUnbox(
            caringEmptyContainerVisibleData != null ? (Boolean) caringEmptyContainerVisibleData.getValue() : null);
        if (caringEmptyDirty != 0L) {
          dirtyFlags |= caringEmptyContainerVisible ? 1024L : 512L;
        }
        // Becomes VISIBLE (0) only when the value is true; otherwise the GONE default set above is
        // kept.
        if (caringEmptyContainerVisible) {
          caringEmptyContainerVisibility = 0;
        }
      } else {
        // Outside its own mask this value is never used, because the setter below checks the same
        // mask.
        caringEmptyContainerVisibility = 0;
      }
      if ((dirtyFlags & 0x1c0L) != 0L) {
        LiveData nameData;
        if (viewModel != null) {
          nameData = viewModel.getKeyword();
        } else {
          nameData = null;
        }
        updateLiveDataRegistration(6, nameData);
        String name = nameData != null ? (String) nameData.getValue() : null;
        // Built the same way as the caring text, from getKeyword under local id 6.
        nameTextValue = this.nameText.getResources().getString(R.string.main_user_name) + name;
      } else {
        nameTextValue = null;
      }
    } else {
      caringEmptyContainerVisibility = 0;
      hasUnreadMessages = false;
      navBottomVisibility = 0;
      nameTextValue = null;
      caringTextValue = null;
      caringConstraintLayoutVisibility = 0;
      refreshing = false;
    }
    // Each setter repeats the mask that computed its value, so a view is written only when its
    // value was recomputed in this pass.
    if ((dirtyFlags & 0x181L) != 0L) {
      this.caringConstraintLayout.setVisibility(caringConstraintLayoutVisibility);
    }
    if ((dirtyFlags & 0x1a0L) != 0L) {
      this.caringEmptyContainer.setVisibility(caringEmptyContainerVisibility);
    }
    if ((dirtyFlags & 0x182L) != 0L) {
      this.navBottom.setVisibility(navBottomVisibility);
    }
    if ((0x1c0L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.nameText, nameTextValue);
    }
    if ((dirtyFlags & 0x188L) != 0L) {
      BindingAdapters.bindRefreshing(this.swipeRefresh, refreshing);
    }
    if ((0x190L & dirtyFlags) != 0L) {
      TextViewBindingAdapter.setText(this.caringTextView, caringTextValue);
    }
    if ((dirtyFlags & 0x184L) != 0L) {
      TopTitleBarOrImg topBar = this.titleBar;
      // The marker image is looked up inside the title bar on every pass that has bit 2, bit 7 or
      // bit 8 set.
      ImageView imgNewMessage = (ImageView) topBar.findViewById(R.id.imgNewMessage);
      ViewUtils.setVisible(imgNewMessage, hasUnreadMessages);
    }
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public final boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (17 == variableId) {
      this.viewModel = (MainViewModel) variable;
      synchronized (this) {
        // 0x80 is bit 7, which is part of every group mask. A new view model therefore re-reads
        // and re-registers all seven LiveData.
        mDirtyFlags |= 0x80L;
      }
      notifyPropertyChanged(17);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public final void invalidateAll() {
    synchronized (this) {
      // 256 is bit 8, the full-rebind flag.
      mDirtyFlags = 256;
    }
    requestRebind();
  }

  @Override
  public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    boolean changed = true;
    // localFieldId is the slot passed to updateLiveDataRegistration. fieldId 0 is the whole-value
    // change that a LiveData observer reports, and only that change sets bit localFieldId.
    // Returning true lets the base binding schedule a rebind.
    switch (localFieldId) {
      case 0: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 1L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      case 1: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 2L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      case 2: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 4L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      case 3: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 8L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      case 4: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 0x10L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      case 5: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 0x20L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      case 6: {
        MutableLiveData data = (MutableLiveData) object;
        if (fieldId == 0) {
          synchronized (this) {
            mDirtyFlags |= 0x40L;
          }
        } else {
          changed = false;
        }
        return changed;
      }
      default:
        // Ids outside 0 to 6 are never registered here, so they report no change.
        return false;
    }
  }
}
