/*
 * Declares the calls that set and read a card's corner radius, shadow size, background color and
 * elevation, plus padding refresh and minimum-size queries; every call takes the card reference it
 * acts on instead of holding one.
 */
package cardview;

import android.content.Context;
import android.content.res.ColorStateList;

public interface CardViewDelegate {
    void setRadius(CardViewRef cardView, float radius);
    void setShadowSize(CardViewRef cardView, float size);
    void setBackgroundColor(CardViewRef cardView, ColorStateList color);
    void initialize(CardViewRef cardView, Context context, ColorStateList backgroundColor, float radius, float elevation, float maxElevation);
    void setElevation(CardViewRef cardView, float elevation);
    float getRadius(CardViewRef cardView);
    float getShadowSize(CardViewRef cardView);
    ColorStateList getBackgroundColor(CardViewRef cardView);
    float getElevation(CardViewRef cardView);
    void updatePadding(CardViewRef cardView);
    void refreshShadow(CardViewRef cardView);
    /**
     * In the shown implementation both minimums come from the radius alone.
     */
    float getMinWidth(CardViewRef cardView);
    float getMinHeight(CardViewRef cardView);
    void refreshShadowAfterChange(CardViewRef cardView);
}
