/*
 * Runs once at the first global layout of the preview: it unregisters itself, then takes the item
 * at index c of d. It attaches a transform listener to that item's image view and sets the image's
 * state to STATE_IN. The invalidate call redraws the image view so that state takes effect.
 */
package app.preview;

import android.view.ViewTreeObserver;

import b8.PreviewItem;
import b8.TransformListener;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.wight.SmoothImageView;

public final class PreviewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {


    public final GPreviewActivity activity;

    public PreviewLayoutListener(GPreviewActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps later layout passes from re-registering the listener and
        // restarting the transition.
        activity.e.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        PreviewItem previewItem = (PreviewItem) activity.d.get(activity.c);
        previewItem.imageView.setOnTransformListener(new TransformListener(previewItem));
        // start the enter transition of the current image
        previewItem.imageView.j = true;
        previewItem.imageView.c = SmoothImageView.Status.STATE_IN;
        previewItem.imageView.invalidate();
    }

}
