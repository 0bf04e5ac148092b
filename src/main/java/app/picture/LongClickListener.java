/*
 * Handles long presses in two settings picked by type. Type 0 works on the external picture
 * preview: when its i0 flag is set, it stores the image path and calls y(), asking for write
 * storage permission first if it is missing. Every other type hands a deletable room to the room
 * list adapter's callback. The boolean returned tells Android whether the long press was consumed.
 */
package app.picture;

import android.view.View;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.caldenex.child.entity.devices.FallDetectionRoomEntity;

import app.common.UnitValue;
import app.util2.DeviceUtils;
import app.function.Function1;
import permission.PermissionRequester;
import app.pelmevex.ui.RoomListAdapter;
import runtime.Intrinsics;

public final class LongClickListener implements View.OnLongClickListener {
    public final Object first;
    public final Object second;
    public final int type;

    public LongClickListener(Object firstArg, Object secondArg, int index) {
        type = index;
        first = firstArg;
        second = secondArg;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (type) {
            case 0: {
                PictureExternalPreviewActivity.b_2 viewHolder = (PictureExternalPreviewActivity.b_2) this.first;
                String path = (String) this.second;
                // When i0 is off nothing happens, yet true is still returned, so the press is
                // consumed either way.
                if (viewHolder.this$0.a.i0) {
                    if (DeviceUtils.hasPermission(viewHolder.this$0, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        // The path is stored in u before y() is called. Without the permission,
                        // only a request with code 1 is made and y() is not called.
                        viewHolder.this$0.u = path;
                        viewHolder.this$0.y();
                    } else {
                        PermissionRequester.requestPermissions(viewHolder.this$0, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                    }
                }
                return true;
            }

            default: {
                FallDetectionRoomEntity room = (FallDetectionRoomEntity) this.first;
                RoomListAdapter adapter = (RoomListAdapter) this.second;
                Intrinsics.checkNotNullParameter(room, "$data");
                Intrinsics.checkNotNullParameter(adapter, "this$0");
                // A room whose getCanDelete is false returns false, so the long press is not
                // consumed and a normal click can still follow.
                if (room.getCanDelete()) {
                    Function1<FallDetectionRoomEntity, UnitValue> onRoomLongPressed = adapter.onRoomLongPressed;
                    if (onRoomLongPressed != null) {
                        onRoomLongPressed.invoke(room);
                    }
                    return true;     // 返回true，不触发点击事件
                }
                return false;
            }
        }
    }
}
