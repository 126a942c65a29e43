/*
 * A MetricAffectingSpan, so its typeface reaches text measuring as well as drawing.
 */
package events.linkry.helpers.spans;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Gives its text a typeface and a colour from the resources.
 */
public class FontColorSpan extends MetricAffectingSpan {

    private final Typeface typeface;
    private final int color;

    public FontColorSpan(Context context, Typeface typeface, int colorRes) {
        this.typeface = typeface;
        // Resolved once here, so an existing span keeps this colour value.
        this.color = context.getResources().getColor(colorRes);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
        paint.setColor(color);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        // Colour doesn't change text widths, so measuring needs only the typeface.
        paint.setTypeface(typeface);
    }
}
