/*
 * Holds the views of the fall-detection guide's second step, handed in already found by the
 * caller. getRoot gives back the layout root the other views sit in.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caldenex.child.widget.TopTitleBarOrImg;

/** View binding of activity_fall_detection_guide_step_two (built by FallDetectionGuideStepTwoActivity.createBinding). */
public final class FallDetectionGuideStepTwoBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView tvNext;
    public final EditText etSideDistance;
    public final EditText etTopDistance;
    public final RadioButton rbSide;
    public final RadioButton rbTop;
    public final TopTitleBarOrImg titleBar;

    /**
     * Does no lookup of its own: each view is stored exactly as passed, so a wrong or null
     * argument shows up only when that field is used.
     */
    public FallDetectionGuideStepTwoBinding(LinearLayout rootView, TextView tvNext, EditText etSideDistance,
            EditText etTopDistance, RadioButton rbSide, RadioButton rbTop, TopTitleBarOrImg titleBar) {
        this.rootView = rootView;
        this.tvNext = tvNext;
        this.etSideDistance = etSideDistance;
        this.etTopDistance = etTopDistance;
        this.rbSide = rbSide;
        this.rbTop = rbTop;
        this.titleBar = titleBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
