/*
 * Two-way binds three EditTexts of a change-phone form to the original-phone, new-phone and
 * verify-code LiveData of ChangePhoneViewModel. From model to view, executeBindings re-registers
 * each LiveData in slots 0 to 2 and writes its current string into the matching field when that
 * field's bit, the view-model bit or the full-rebind bit is set. From view to model, text watchers
 * installed on a full rebind call the InverseBindingListener objects, which read the field text
 * and set it into the view model's LiveData. Dirty bits come from setVariable, invalidateAll and
 * onFieldChange and are cleared at the start of each binding pass.
 */
package app.databinding;

import com.caldenex.child.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.caldenex.child.module.mine.ChangePhoneViewModel;
import com.caldenex.child.widget.TopTitleBarOrImg;

public final class ChangePhoneBinding extends ChangePhoneBaseBinding {
   // Maps view ids that carry no binding expression to their index in the bindings array.
   public static final SparseIntArray viewIdMap = new SparseIntArray();
   /**
    * Each listener copies one EditText's text into the matching view-model LiveData; it does
    * nothing when the view model or that LiveData is null.
    */
   public InverseBindingListener verifyCodeListener;
   public InverseBindingListener newPhoneListener;
   public InverseBindingListener originalPhoneListener;
   // Bits: 1 new phone, 2 original phone, 4 verify code, 8 view model, 16 full rebind.
   public long dirtyFlags;

   static {
      viewIdMap.put(R.id.titleBar, 4);
      viewIdMap.put(R.id.llPhone, 5);
      viewIdMap.put(R.id.tvInfoPhone, 6);
      viewIdMap.put(R.id.linePhone, 7);
      viewIdMap.put(R.id.llInputPhone, 8);
      viewIdMap.put(R.id.tvInfoInputPhone, 9);
      viewIdMap.put(R.id.lineInoutPhone, 10);
      viewIdMap.put(R.id.llSmsCode, 11);
      viewIdMap.put(R.id.tvInfoCode, 12);
      viewIdMap.put(R.id.lineVCode, 13);
      viewIdMap.put(R.id.tvLoginCode, 14);
      viewIdMap.put(R.id.btnSure, 15);
   }

   public ChangePhoneBinding(DataBindingComponent bindingComponent, View root) {
      // mapBindings fills 16 slots: tagged views at 0 to 3 and the views listed in viewIdMap at 4
      // to 15.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, null, viewIdMap));
   }

   private ChangePhoneBinding(DataBindingComponent bindingComponent, View root, Object[] viewBindings) {
      // The superclass receives the three edits and six line and container views; verifyCodeEdit,
      // newPhoneEdit and originalPhoneEdit used below are its fields.
      super(bindingComponent, root, (EditText) viewBindings[3], (EditText) viewBindings[2], (EditText) viewBindings[1], (View) viewBindings[10], (View) viewBindings[7], (View) viewBindings[13], (View) viewBindings[8], (View) viewBindings[5], (View) viewBindings[11]);
      Button submitBtn = (Button) viewBindings[15];
      EditText editVerifyCode = (EditText) viewBindings[3];
      EditText editText4 = (EditText) viewBindings[2];
      EditText editText2 = (EditText) viewBindings[1];
      View line1 = (View) viewBindings[10];
      View line2 = (View) viewBindings[7];
      View line3 = (View) viewBindings[13];
      View line4 = (View) viewBindings[8];
      View line5 = (View) viewBindings[5];
      View line6 = (View) viewBindings[11];
      TopTitleBarOrImg common = (TopTitleBarOrImg) viewBindings[4];
      TextView text2 = (TextView) viewBindings[12];
      TextView text3 = (TextView) viewBindings[9];
      TextView text4 = (TextView) viewBindings[6];
      TextView text5 = (TextView) viewBindings[14];
      this.verifyCodeListener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ChangePhoneBinding.this.verifyCodeEdit);
            ChangePhoneViewModel viewModel = ChangePhoneBinding.this.viewModel;
            if (viewModel != null) {
               MutableLiveData<String> verifyCode = viewModel.getVerifyCode();
               if (verifyCode != null) {
                  // This setValue reaches onFieldChange for slot 2 and queues a rebind.
                  // TextViewBindingAdapter.setText skips text equal to what the field already
                  // shows, so the round trip does not loop.
                  verifyCode.setValue(textString);
               }
            }

         }
      };
      this.newPhoneListener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ChangePhoneBinding.this.newPhoneEdit);
            ChangePhoneViewModel viewModel = ChangePhoneBinding.this.viewModel;
            if (viewModel != null) {
               MutableLiveData<String> newPhone = viewModel.getNewPhone();
               if (newPhone != null) {
                  newPhone.setValue(textString);
               }
            }

         }
      };
      this.originalPhoneListener = new InverseBindingListener() {
         @Override
         public final void onChange() {
            String textString = TextViewBindingAdapter.getTextString(ChangePhoneBinding.this.originalPhoneEdit);
            ChangePhoneViewModel viewModel = ChangePhoneBinding.this.viewModel;
            if (viewModel != null) {
               MutableLiveData<String> originalPhone = viewModel.getOriginalPhone();
               if (originalPhone != null) {
                  originalPhone.setValue(textString);
               }
            }

         }
      };
      this.dirtyFlags = -1L;
      this.verifyCodeEdit.setTag(null);
      this.newPhoneEdit.setTag(null);
      this.originalPhoneEdit.setTag(null);
      ConstraintLayout rootLayout = (ConstraintLayout) viewBindings[0];
      rootLayout.setTag(null);
      this.setRootTag(root);
      // invalidateAll replaces the -1 set above with the full-rebind bit 16, so the first pass
      // installs the watchers and fills all three fields.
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
         this.viewModel = (ChangePhoneViewModel) variable;
         synchronized (this) {
            // Bit 8 is in masks 25, 26 and 28, so a new view model refreshes all three fields.
            this.dirtyFlags |= 8L;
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
         this.dirtyFlags = 16L;
      }

      this.requestRebind();
   }

   @Override
   public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      boolean changed = false;
      // Slot 0 is new phone (bit 1), slot 1 is original phone (bit 2) and slot 2 is verify code
      // (bit 4), matching the registrations in executeBindings.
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
      case 2: {
         MutableLiveData liveData = (MutableLiveData) object;
         if (fieldId == 0) {
            synchronized (this) {
               this.dirtyFlags |= 4L;
               changed = true;
            }
         }
         break;
      }
      default:
         // Any other slot reports no change.
         return false;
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

      ChangePhoneViewModel viewModel = this.viewModel;
      String newPhoneText = null;
      String originalPhoneText = null;
      String verifyCodeText = null;
      // 31 covers all five bits. The field masks are 25 (1, 8, 16) for new phone, 26 (2, 8, 16)
      // for original phone and 28 (4, 8, 16) for verify code.
      if ((31L & flags) != 0L) {
         if ((flags & 25L) != 0L) {
            LiveData newPhone = null;
            if (viewModel != null) {
               newPhone = viewModel.getNewPhone();
            }

            // With no view model this registers null, which drops the observer, and newPhoneText
            // stays null.
            this.updateLiveDataRegistration(0, newPhone);
            if (newPhone != null) {
               newPhoneText = (String) newPhone.getValue();
            }
         }

         if ((flags & 26L) != 0L) {
            LiveData originalPhone = null;
            if (viewModel != null) {
               originalPhone = viewModel.getOriginalPhone();
            }

            // As with slot 0, a LiveData that is null or has no value leaves originalPhoneText
            // null.
            this.updateLiveDataRegistration(1, originalPhone);
            if (originalPhone != null) {
               originalPhoneText = (String) originalPhone.getValue();
            }
         }

         if ((flags & 28L) != 0L) {
            LiveData verifyCode = null;
            if (viewModel != null) {
               verifyCode = viewModel.getVerifyCode();
            }

            // The verify-code LiveData is observed in slot 2 so that onFieldChange can set bit 4.
            this.updateLiveDataRegistration(2, verifyCode);
            if (verifyCode != null) {
               verifyCodeText = (String) verifyCode.getValue();
            }
         }
      }

      if ((flags & 28L) != 0L) {
         TextViewBindingAdapter.setText(this.verifyCodeEdit, verifyCodeText);
      }

      if ((flags & 16L) != 0L) {
         // Watchers are installed only on a full rebind. Each listener reads this.viewModel when
         // it fires, so a new view model needs no reinstall; the null arguments leave the
         // before-change, on-change and after-change callbacks unset.
         TextViewBindingAdapter.setTextWatcher(this.verifyCodeEdit, null, null, null, this.verifyCodeListener);
         TextViewBindingAdapter.setTextWatcher(this.newPhoneEdit, null, null, null, this.newPhoneListener);
         TextViewBindingAdapter.setTextWatcher(this.originalPhoneEdit, null, null, null, this.originalPhoneListener);
      }

      // The new-phone field is written only when bit 1, 8 or 16 is set, so edits to the other
      // fields do not reset it.
      if ((flags & 25L) != 0L) {
         TextViewBindingAdapter.setText(this.newPhoneEdit, newPhoneText);
      }

      // The original-phone field is written only when bit 2, 8 or 16 is set.
      if ((flags & 26L) != 0L) {
         TextViewBindingAdapter.setText(this.originalPhoneEdit, originalPhoneText);
      }

   }
}
