/*
 * Binds a bracelet footprint layout to BraceletFootprintViewModel. The selected-date LiveData, in
 * epoch milliseconds, is shown as MM-dd in titleText, and the is-today LiveData picks a gray or
 * red arrow drawable for imageView. Three ClickHandler objects carry ids 1 to 3 back into onClick:
 * id 1 steps the date back one day, recomputes is-today and reloads data, while ids 2 and 3 call
 * nextDay. executeBindings consumes the dirty bits set by setVariable, invalidateAll and
 * onFieldChange, re-registers the two LiveData in slots 0 and 1, and updates only the views whose
 * inputs changed.
 */
package app.databinding;

import com.caldenex.child.R;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.caldenex.child.module.bracelet.vm.BraceletFootprintViewModel;
import com.caldenex.child.widget.TopTitleBarOrImg;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import callback.ClickHandler;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * Each ClickHandler is built with this class and an id, and onClick dispatches on that id.
 */
public final class BraceletFootprintBinding extends BraceletFootprintBindingBase implements ClickHandler.Callback {
   // Maps view ids that carry no binding expression to their index in the bindings array.
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   // Bits: 1 selected date, 2 is-today flag, 4 view model, 8 full rebind.
   public long dirtyFlags;
   public final ImageView imageView;
   public final ClickHandler resetListener;
   public final ClickHandler previousDayListener;
   public final ClickHandler refreshListener;

   static {
      viewIdMap.put(R.id.topTitlebarOrImg, 5);
      viewIdMap.put(R.id.content_id, 6);
      viewIdMap.put(R.id.tvSelectDate, 7);
      viewIdMap.put(R.id.rvFootprint, 8);
      viewIdMap.put(R.id.llEmpView, 9);
   }

   public BraceletFootprintBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills 10 slots: tagged views at 0 to 4 and the views listed in viewIdMap at 5
      // to 9.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
   }

   private BraceletFootprintBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
      // The superclass receives the views in slots 3, 1 and 2; contentFrame, emptyFrame and
      // titleText used below are its fields.
      super(bindingComponent, root, (FrameLayout) viewBindings[3], (FrameLayout) viewBindings[1], (TextView) viewBindings[2]);
      LinearLayout topBar = (LinearLayout) viewBindings[6];
      FrameLayout contentFrame = (FrameLayout) viewBindings[3];
      FrameLayout emptyFrame = (FrameLayout) viewBindings[1];
      LinearLayout footerBar = (LinearLayout) viewBindings[9];
      LRecyclerView listRv = (LRecyclerView) viewBindings[8];
      TopTitleBarOrImg titleBar = (TopTitleBarOrImg) viewBindings[5];
      TextView titleText = (TextView) viewBindings[2];
      TextView tvTitle = (TextView) viewBindings[7];
      this.dirtyFlags = -1L;
      this.contentFrame.setTag(null);
      this.emptyFrame.setTag(null);
      ConstraintLayout rootLayout = (ConstraintLayout) viewBindings[0];
      rootLayout.setTag(null);
      this.imageView = (ImageView) viewBindings[4];
      this.imageView.setTag(null);
      this.titleText.setTag(null);
      this.setRootTag(root);
      // The id chooses the branch in onClick: 3 for the listener on imageView, 1 for the one on
      // emptyFrame, and 2 for the one on contentFrame.
      this.resetListener = new ClickHandler(this, 3);
      this.previousDayListener = new ClickHandler(this, 1);
      this.refreshListener = new ClickHandler(this, 2);
      // invalidateAll sets bit 8 alone, and bit 8 is in both the 13 and 14 masks, so the first
      // pass attaches the listeners and reads both LiveData.
      this.invalidateAll();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return this.dirtyFlags != 0L;
      }
   }

   @Override
   public final boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      if (21 == variableId) {
         this.viewModel = (BraceletFootprintViewModel) variable;
         synchronized (this) {
            // Bit 4 is in masks 13 and 14, so a new view model refreshes both the date text and
            // the arrow drawable.
            this.dirtyFlags |= 4L;
         }
         this.notifyPropertyChanged(21);
         super.requestRebind();
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         this.dirtyFlags = 8L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Slot 0 is the selected-date LiveData and slot 1 is the is-today LiveData, as registered in
      // executeBindings; a change sets bit 1 or bit 2.
      switch (localFieldId) {
      case 0: {
         MutableLiveData liveData = (MutableLiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 1L;
               changed = true;
            }
         }
         break;
      }
      case 1: {
         MutableLiveData liveData = (MutableLiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 2L;
               changed = true;
            }
         }
         break;
      }
      default:
      }

      return changed;
   }

   @Override
   public final void executeBindings() {
      long flags;
      synchronized (this) {
         flags = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }

      BraceletFootprintViewModel viewModel = this.viewModel;
      Drawable todayDrawable = null;
      String selectedDateText;
      // 15 covers every input bit; 13 is 1, 4 and 8 for the date text, and 14 is 2, 4 and 8 for
      // the drawable.
      if ((15L & flags) != 0L) {
         if ((13L & flags) != 0L) {
            LiveData selectedDate = null;
            if (viewModel != null) {
               selectedDate = viewModel.getSelectedDate();
            }

            this.updateLiveDataRegistration(0, selectedDate);
            // A null LiveData or value unboxes to 0, which formats as the epoch day, for example
            // 01-01 in UTC.
            long selectedTime = ViewDataBinding.safeUnbox(selectedDate != null ? (Long) selectedDate.getValue() : null);
            Date date = new Date(selectedTime);
            // SimpleDateFormat uses the default locale and time zone, so the same millisecond
            // value can show a different day on devices set to different zones.
            selectedDateText = (new SimpleDateFormat("MM-dd")).format(date);
         } else {
            selectedDateText = null;
         }

         if ((flags & 14L) != 0L) {
            LiveData isToday = null;
            if (viewModel != null) {
               isToday = viewModel.isToday();
            }

            this.updateLiveDataRegistration(1, isToday);
            // A null value unboxes to false, so with no view model the red arrow is chosen.
            boolean today = ViewDataBinding.safeUnbox(isToday != null ? (Boolean) isToday.getValue() : null);
            if ((flags & 14L) != 0L) {
               if (today) {
                  flags |= 32L;
               } else {
                  flags |= 16L;
               }
            }

            Context context;
            int drawableId;
            // When the selected day is today the gray arrow is used; otherwise the red arrow is
            // used.
            if (today) {
               context = this.imageView.getContext();
               drawableId = R.drawable.icon_triangle_gray_right;
            } else {
               context = this.imageView.getContext();
               drawableId = R.drawable.icon_triangle_red_right;
            }

            todayDrawable = AppCompatResources.getDrawable(context, drawableId);
         }
      } else {
         selectedDateText = null;
      }

      // Listeners are attached only on a full rebind; at click time they read this.viewModel, so a
      // new view model needs no reattachment.
      if ((8L & flags) != 0L) {
         this.contentFrame.setOnClickListener(this.refreshListener);
         this.emptyFrame.setOnClickListener(this.previousDayListener);
         this.imageView.setOnClickListener(this.resetListener);
      }

      // Whenever bit 2, 4 or 8 is set, todayDrawable has been computed above, so the drawable
      // written here is never the stale null.
      if ((14L & flags) != 0L) {
         ImageViewBindingAdapter.setImageDrawable(this.imageView, todayDrawable);
      }

      // Date text is written only when bit 1, 4 or 8 is set.
      if ((flags & 13L) != 0L) {
         TextViewBindingAdapter.setText(this.titleText, selectedDateText);
      }

   }

   @Override
   public final void onClick(int _id) {
      // Id 1 goes back one day; ids 2 and 3 both call nextDay; any other id does nothing.
      if (_id != 1) {
         if (_id != 2) {
            if (_id == 3) {
               BraceletFootprintViewModel viewModel = this.viewModel;
               if (viewModel != null) {
                  viewModel.nextDay();
               }
            }
         } else {
            BraceletFootprintViewModel viewModel = this.viewModel;
            if (viewModel != null) {
               viewModel.nextDay();
            }
         }
      } else {
         BraceletFootprintViewModel viewModel = this.viewModel;
         if (viewModel != null) {
            // Step the selected date back one day, update the is-today flag and reload.
            MutableLiveData<Long> selectedDate = viewModel.getSelectedDate();
            // This requires the selected date to hold a value; a null here throws when longValue
            // is called.
            Object selectedValue = selectedDate.getValue();
            long selectedTime = ((Number) selectedValue).longValue();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(selectedTime));
            // Calendar field 5 is DAY_OF_MONTH. On the 1st it is set to 0, and the lenient
            // Calendar rolls that into the last day of the previous month, for example March 1 to
            // February 28 or 29.
            calendar.set(5, calendar.get(5) - 1);
            selectedDate.setValue(calendar.getTime().getTime());
            MutableLiveData<Boolean> isToday = viewModel.isToday();
            // is-today is set by comparing the MM-dd text of the current time with the MM-dd text
            // of the new date.
            String todayText = (new SimpleDateFormat("MM-dd")).format(new Date());
            Object newValue = viewModel.getSelectedDate().getValue();
            long newTime = ((Number) newValue).longValue();
            Date newDate = new Date(newTime);
            String newDateText = (new SimpleDateFormat("MM-dd")).format(newDate);
            isToday.setValue(todayText.equals(newDateText));
            // The reload runs after both the date and the is-today value have been updated.
            viewModel.loadFootData();
         }
      }

   }
}
