/*
 * Implements the card delegate by keeping a RoundRectDrawable in the reference's field a and
 * installing it as the view's background. initialize creates that drawable, so it has to run
 * before any other call, since each one fetches the drawable through getDrawable. Setters touch
 * the drawable only when a value differs, then recompute bounds and redraw. Shadow updates also
 * recompute padding, while elevation is kept on the view itself.
 */
package cardview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.cardview.widget.CardView$a;

public final class CardViewImpl implements CardViewDelegate {
    /**
     * Casts both the reference and its field, so a reference that is not a CardView$a, or a field
     * holding another drawable type, throws ClassCastException.
     */
    public RoundRectDrawable getDrawable(CardViewRef cardView) {
        return (RoundRectDrawable) ((CardView$a) cardView).a;
    }

    @Override
    public void setRadius(CardViewRef cardView, float radius) {
        RoundRectDrawable drawable = getDrawable(cardView);
        if (radius != drawable.radius) {
            drawable.radius = radius;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
    }

    @Override
    public void setShadowSize(CardViewRef cardView, float size) {
        RoundRectDrawable drawable = getDrawable(cardView);
        boolean useCompat = ((CardView$a) cardView).this$0.getUseCompatPadding();
        boolean preventOverlap = ((CardView$a) cardView).a();
        // A change in any of the three inputs triggers the update, so flipping the view's
        // compat-padding flag refreshes bounds even when the size is unchanged.
        if ((size != drawable.shadowSize || drawable.addPaddingForCorners != useCompat || drawable.preventCornerOverlap != preventOverlap)) {
            drawable.shadowSize = size;
            drawable.addPaddingForCorners = useCompat;
            drawable.preventCornerOverlap = preventOverlap;
            drawable.updateBounds(null);
            drawable.invalidateSelf();
        }
        // Runs even when nothing changed, which is what lets refreshShadow and
        // refreshShadowAfterChange reapply padding.
        updatePadding(cardView);
    }

    @Override
    public void setBackgroundColor(CardViewRef cardView, ColorStateList color) {
        RoundRectDrawable drawable = getDrawable(cardView);
        drawable.setColor(color);
        drawable.invalidateSelf();
    }

    @Override
    public void initialize(CardViewRef cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation) {
        RoundRectDrawable drawable = new RoundRectDrawable(backgroundColor, radius);
        ((CardView$a) cardView).a = drawable;
        ((CardView$a) cardView).this$0.setBackgroundDrawable(drawable);
        View view = ((CardView$a) cardView).this$0;
        view.setClipToOutline(true);
        view.setElevation(elevation);
        // maxElevation, not elevation, becomes the shadow size; this call also computes the first
        // padding, so it must come after the drawable is stored.
        setShadowSize(cardView, maxElevation);
    }

    @Override
    public void setElevation(CardViewRef cardView, float elevation) {
        ((CardView$a) cardView).this$0.setElevation(elevation);
    }

    @Override
    public float getRadius(CardViewRef cardView) {
        return getDrawable(cardView).radius;
    }

    @Override
    public float getShadowSize(CardViewRef cardView) {
        return getDrawable(cardView).shadowSize;
    }

    @Override
    public void updatePadding(CardViewRef cardView) {
        // With compat padding off, all four values are zero whatever the radius or shadow size.
        if (!((CardView$a) cardView).this$0.getUseCompatPadding()) {
            ((CardView$a) cardView).b(0, 0, 0, 0);
            return;
        }
        float shadowSize = getShadowSize(cardView);
        float radius = getRadius(cardView);
        CardView$a ref = (CardView$a) cardView;
        // Example: shadow 4 and radius 8 with the flag true give vertical 4 + 8 × (1 − cos 45°) ≈
        // 6.34, ceiled to 7, and horizontal 6 + 2.34 ≈ 8.34, ceiled to 9; b receives 7, 9, 7, 9.
        int vCorner = (int) Math.ceil(ShadowUtils.calcVerticalPadding(shadowSize, radius, ref.a()));
        int hCorner = (int) Math.ceil(ShadowUtils.calcHorizontalPadding(shadowSize, radius, ref.a()));
        ref.b(vCorner, hCorner, vCorner, hCorner);
    }

    @Override
    public ColorStateList getBackgroundColor(CardViewRef cardView) {
        return getDrawable(cardView).color;
    }

    @Override
    public float getElevation(CardViewRef cardView) {
        return ((CardView$a) cardView).this$0.getElevation();
    }

    @Override
    public void refreshShadow(CardViewRef cardView) {
        setShadowSize(cardView, getShadowSize(cardView));
    }

    @Override
    public float getMinWidth(CardViewRef cardView) {
        // The full corner diameter, so radius 12 gives 24; the shadow size does not enter.
        return getRadius(cardView) * 2.0F;
    }

    @Override
    public float getMinHeight(CardViewRef cardView) {
        return getRadius(cardView) * 2.0F;
    }

    @Override
    public void refreshShadowAfterChange(CardViewRef cardView) {
        setShadowSize(cardView, getShadowSize(cardView));
    }
}
