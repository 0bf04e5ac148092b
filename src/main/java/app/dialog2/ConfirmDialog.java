/*
 * A confirm dialog with a title, cancel and confirm buttons and an optional middle group, all from
 * a fixed layout. Callers set the public fields before the view is created. initView applies each
 * field only when it is non-empty or non-zero; otherwise the layout's default stays. Both buttons
 * dismiss the dialog first. Cancel then calls cancelListener. Confirm deletes a conversation and
 * posts an event on LiveDataBus. onStart widens the window to match the parent and gives the root
 * side margins.
 */
package app.dialog2;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.Group;

import com.hyphenate.easeui.model.EaseEvent;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.caldenex.imlibrary.R;
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus;

import conversation.ConversationDeleteListener;

public class ConfirmDialog extends BaseDialogFragment implements   View.OnClickListener {
    public OnCancelClickListener cancelListener;
    public OnConfirmClickListener confirmListener;
    public TextView titleView;
    public Button cancelButton;
    public String cancelText;
    public Button confirmButton;
    public String confirmText;
    public Group middleGroup;
    public int confirmTextColor;
    public int titleColor;
    public String message;
    public float titleTextSize;
    public boolean showMiddle;

    @LayoutRes
    @Override
    public final int getLayoutId() {
        return R.layout.demo_fragment_dialog_base;
    }


    @Override
    public final void initListener() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public final void initView(Bundle arg) {
        titleView = findViewById(R.id.tv_dialog_title);
        cancelButton = findViewById(R.id.btn_dialog_cancel);
        confirmButton = findViewById(R.id.btn_dialog_confirm);
        middleGroup = findViewById(R.id.group_middle);
        // A null or empty message leaves the title text from the layout.
        if (!TextUtils.isEmpty(message)){
            titleView.setText(message);
        }
        // Zero means unset, so a fully transparent colour (0x00000000) cannot be applied through
        // this field.
        if (titleColor!=0){
            titleView.setTextColor(titleColor);
        }
        // The size is read in sp, so 16f gives 16sp text.
        if (titleTextSize!=0){
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,titleTextSize);
        }
        if (!TextUtils.isEmpty(confirmText)){
            confirmButton.setText(confirmText);
        }
        if (confirmTextColor!=0){
            confirmButton.setTextColor(confirmTextColor);
        }

        if (!TextUtils.isEmpty(cancelText)){
            cancelButton.setText(cancelText);
        }

        // showMiddle can only show the group; false leaves whatever visibility the layout
        // declares.
        if (showMiddle){
            middleGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_dialog_cancel) {
            // The dialog is dismissed before the listener runs, so the listener sees it already
            // closing.
            dismiss();
            if (cancelListener!=null) {
                cancelListener.onCancel();
            }
        } else if (id == R.id.btn_dialog_confirm) {
            dismiss();
            if (confirmListener!=null){
                // the confirm listener always deletes the chosen conversation
                ConversationDeleteListener listener = (ConversationDeleteListener) confirmListener;
                // The position and info carried by the listener choose which entry the list layout
                // deletes. The listener must be a ConversationDeleteListener, or the cast above
                // throws.
                listener.fragment.conversationListLayout.deleteConversation(listener.position, listener.info);
                // The event is posted under the same "conversation_delete" key, so observers of
                // that key learn the deletion happened.
                LiveDataBus.get().with("conversation_delete")
                        .postValue(new EaseEvent("conversation_delete", EaseEvent.TYPE.MESSAGE));
            }
        }
    }



    @Override
    public final void onStart() {
        super.onStart();
        // A null dialog or window raises an exception that is printed and ignored, and the default
        // window size stays.
        try {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            View view = getView();
            if (view != null) {
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                if (layoutParams instanceof FrameLayout.LayoutParams) {
                    // The margin is set on the left and right only when the root's layout params
                    // are FrameLayout params.
                    int margin = (int) EaseCommonUtils.dip2px(mActivity, 30);
                    ((FrameLayout.LayoutParams) layoutParams).setMargins(margin, 0, margin, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onInflated() {
    }

    @Override
    public final void initData() {
    }

    public void setOnConfirmClickListener(OnConfirmClickListener listener) {
        this.confirmListener = listener;
    }

    /**
     * Marker interface with no methods; onClick casts whatever is set here.
     */
    public interface OnConfirmClickListener {
    }

    public interface OnCancelClickListener {
        void onCancel();
    }
}
