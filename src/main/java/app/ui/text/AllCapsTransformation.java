/*
 * Shows text upper-cased for the locale captured at construction, while the source text itself
 * stays unchanged.
 */
package app.ui.text;

import android.content.Context;
import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

import java.util.Locale;

public final class AllCapsTransformation implements TransformationMethod {

    public Locale locale;

    public AllCapsTransformation(Context ctx) {
        // Read once, so a later locale change takes effect only in a new instance.
        locale = ctx.getResources().getConfiguration().locale;
    }

    @Override
    public final CharSequence getTransformation(CharSequence source, View view) {
        // toString drops any spans, so styled text is shown plain.
        return source != null ? source.toString().toUpperCase(locale) : null;
    }

    @Override
    public final void onFocusChanged(
        View view,
        CharSequence sourceText,
        boolean focused,
        int direction,
        Rect previouslyFocusedRect
    ) {
    }
}
