/*
 * Inflates fall_radar_setting and looks up its rows, value texts and unbind text by id once, so
 * callers reach them through fields instead of repeated lookups. getRoot returns the inflated
 * view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.caldenex.child.R;
import com.caldenex.child.widget.TopTitleBarOrImg;

/** View binding of fall_radar_setting (the fall radar's settings screen, PelmeVexSettingActivity). */
public final class FallRadarSettingBinding implements ViewBinding {
    private final View rootView;
    public final TopTitleBarOrImg titleBar;
    public final View rlInstall;
    public final View rlRoom;
    public final View rlBedside;
    public final View rlContact;
    public final TextView tvInstallValue;
    public final TextView tvRoomValue;
    public final TextView tvContactValue;
    public final TextView tvUnbind;

    /**
     * Private, so built only through inflate. Every field is found from the inflated root, and an
     * id missing from the layout leaves that field null.
     */
    private FallRadarSettingBinding(View rootView) {
        this.rootView = rootView;
        titleBar = rootView.findViewById(R.id.titleBar);
        rlInstall = rootView.findViewById(R.id.rlInstall);
        rlRoom = rootView.findViewById(R.id.rlRoom);
        rlBedside = rootView.findViewById(R.id.rlBedside);
        rlContact = rootView.findViewById(R.id.rlContact);
        tvInstallValue = rootView.findViewById(R.id.tvInstallValue);
        tvRoomValue = rootView.findViewById(R.id.tvRoomValue);
        tvContactValue = rootView.findViewById(R.id.tvContactValue);
        tvUnbind = rootView.findViewById(R.id.tvUnbind);
    }

    public static FallRadarSettingBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root unattached. The
        // layout parameters written on that root in XML are not applied until it is added to a
        // parent.
        return new FallRadarSettingBinding(inflater.inflate(R.layout.fall_radar_setting, null, false));
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
