/*
 * Inflates the room-choice layout with no parent, looks up each required child by id, and wraps
 * them in an immutable holder whose getRoot returns the inflated LinearLayout. The lookups run in
 * a fixed order and stop at the first absent view. A caller therefore gets either a binding with
 * every field non-null or an exception naming the missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.caldenex.child.R;
import com.caldenex.child.widget.TopTitleBarOrImg;

/**
 * View binding of the fall-detection room choice (activity_fall_detection_room_select): title bar, the room list
 * and the add and confirm buttons.
 */
public final class RoomSelectBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TopTitleBarOrImg titleBar;

  public final RecyclerView roomRecyclerView;

  public final TextView addRoomButton;

  public final TextView confirmButton;

  private RoomSelectBinding(LinearLayout rootView, TopTitleBarOrImg titleBar,
      RecyclerView roomRecyclerView, TextView addRoomButton, TextView confirmButton) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.roomRecyclerView = roomRecyclerView;
    this.addRoomButton = addRoomButton;
    this.confirmButton = confirmButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static RoomSelectBinding inflate(LayoutInflater inflater) {
    View rootView = inflater.inflate(R.layout.activity_fall_detection_room_select, null, false);
    // id is reassigned before each lookup, so after a failed lookup it still names the missing
    // view when control falls through to the error below.
    int id = R.id.titleBar;
    TopTitleBarOrImg titleBar = rootView.findViewById(id);
    if (titleBar != null) {
      id = R.id.roomRecyclerView;
      RecyclerView roomRecyclerView = rootView.findViewById(id);
      if (roomRecyclerView != null) {
        id = R.id.addRoomButton;
        TextView addRoomButton = rootView.findViewById(id);
        if (addRoomButton != null) {
          id = R.id.confirmButton;
          TextView confirmButton = rootView.findViewById(id);
          if (confirmButton != null) {
            return new RoomSelectBinding((LinearLayout) rootView, titleBar, roomRecyclerView,
                addRoomButton, confirmButton);
          }
        }
      }
    }
    // This is reached only when a lookup returned null, and getResourceName turns the numeric id
    // into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
