/*
 * Shows the album folder list as a full-width drop-down PopupWindow and keeps an arrow icon in
 * step with it. showAsDropDown swaps in the up icon and rotates the arrow; dismiss swaps in the
 * down icon and rotates it back. The constructor inflates the layout, picks the two arrow
 * drawables from the selection config and connects a RecyclerView to a FolderAdapter; setFolders
 * then feeds the adapter and sizes the list. arrowView is not assigned here, so a caller must set
 * it before showing or dismissing.
 */
package app.picture.folder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.collection.d_2;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.DispatchingClickListener;
import app.ui.FolderAdapter;

import com.luck.picture.lib.R;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMediaFolder;

import compat.AnimationHolder;

import java.util.List;

import log.Logger;

/**
 * DESC：相册文件夹列表PopupWindow
 */
public final class FolderPopupWindow extends PopupWindow {

    public View contentView;
    public Drawable arrowUpIcon, arrowDownIcon;
    public int maxListHeight;
    public Context context;
    public boolean dismissing = false;
    public PictureSelectionConfig config;
    public RecyclerView folderList;
    public FolderAdapter folderAdapter;
    public ImageView arrowView;
    public int selectionType;
    public View rootView;
    public static final int DEFAULT_FLAG = 0;

    public FolderPopupWindow(Context context, PictureSelectionConfig config) {
        this.context = context;
        this.config = config;
        // The adapter receives this value in setFolders before each refresh.
        selectionType = config.a;

        contentView = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setAnimationStyle(R.style.PictureThemeWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // When config.d is present, only its E and J ids are used, and a zero id leaves that icon
        // null. Otherwise a zero y0 or z0 falls back to the theme attribute through d_2.D.
        if (config.d != null) {
            if (config.d.E != DEFAULT_FLAG) {
                arrowUpIcon = AnimationHolder.DrawableLoader.getDrawable(context, config.d.E);
            }
            if (config.d.J != DEFAULT_FLAG) {
                arrowDownIcon = AnimationHolder.DrawableLoader.getDrawable(context, config.d.J);
            }
        } else {
            if (config.y0 != DEFAULT_FLAG) {
                arrowUpIcon = AnimationHolder.DrawableLoader.getDrawable(context, config.y0);
            } else {
                arrowUpIcon = d_2.D(context, R.attr.picture_arrow_up_icon);
            }
            if (config.z0 != DEFAULT_FLAG) {
                arrowDownIcon = AnimationHolder.DrawableLoader.getDrawable(context, config.z0);
            } else {
                arrowDownIcon = d_2.D(context, R.attr.picture_arrow_down_icon);
            }
        }

        // Computed once here as 60% of what d_2.x returns, truncated to int; for example, 2000
        // gives 1200.
        maxListHeight = (int) (d_2.x(context) * 0.6);
        rootView = contentView.findViewById(R.id.rootViewBg);
        folderAdapter = new FolderAdapter(this.config);
        folderList = (RecyclerView) contentView.findViewById(R.id.folder_list);
        folderList.setLayoutManager(new LinearLayoutManager(context));
        folderList.setAdapter(folderAdapter);

        // Clicks on the background view go to DispatchingClickListener with id 1.
        rootView.setOnClickListener(new DispatchingClickListener(this, 1));
    }

    public final void setFolders(List<LocalMediaFolder> directories) {
        folderAdapter.selectionType = selectionType;
        folderAdapter.folders = directories;
        folderAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams layoutParams = folderList.getLayoutParams();
        // More than 8 folders caps the list at maxListHeight, while 8 or fewer, or a null list,
        // lets it wrap its content; for example, 9 folders use the cap and 8 do not.
        layoutParams.height = (directories != null
                && directories.size() > 8) ? maxListHeight : ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void dismiss() {
        // The dismissing flag blocks a nested call made while super.dismiss runs, so the arrow is
        // reset once per close.
        if (!dismissing) {
            arrowView.setImageDrawable(arrowDownIcon);
            Logger.rotateArrow(arrowView, false);
            dismissing = true;
            super.dismiss();
            dismissing = false;
        }
    }

    @Override
    public final void showAsDropDown(View anchor) {
        try {
            // The window opens at x 0, with y set to the anchor's top in window coordinates plus
            // its height: an anchor at y 200 with height 48 opens it at y 248.
            if (Build.VERSION.SDK_INT == 24) {// Android 7.0 上手动计算弹出位置
                int[] location = new int[2];
                anchor.getLocationInWindow(location);
                showAtLocation(anchor, Gravity.NO_GRAVITY, 0, location[1] + anchor.getHeight());
            } else {
                super.showAsDropDown(anchor);
            }
            // Clears the guard so the next dismiss resets the arrow.
            dismissing = false;
            arrowView.setImageDrawable(arrowUpIcon);
            Logger.rotateArrow(arrowView, true);
        } catch (Exception e) {
            // Any failure is printed and swallowed, so the caller is not told that the window
            // failed to open.
            e.printStackTrace();
        }
    }

    // 直接关闭，不复位箭头状态
    public static void superDismiss(FolderPopupWindow window) {
        // Goes through the private helper because a static method cannot call super.dismiss;
        // unlike dismiss, it neither checks nor changes the dismissing flag.
        window.dismissWithoutArrow();
    }

    /**
     * Item clicks are handled by the adapter; this method only forwards the listener to it.
     */
    public void setOnItemClickListener(FolderAdapter.OnItemClickListener2 onItemClickListener2) {
        folderAdapter.setOnItemClickListener(onItemClickListener2);
    }

    private void dismissWithoutArrow() {
        super.dismiss();
    }
}
