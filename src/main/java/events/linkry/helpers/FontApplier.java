/*
 * Static helpers that set typefaces on text views, loading named fonts through FontLoader's cache,
 * and show a short Toast.
 */
package events.linkry.helpers;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Puts fonts on text views, and shows short messages.
 */
public final class FontApplier {

    private FontApplier() {
    }

    public static void setFont(TextView view, Typeface typeface) {
        view.setTypeface(typeface);
    }

    public static void setFonts(Typeface typeface, TextView[] views) {
        // An empty array changes nothing.
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }

    public static void apply(Context context, String fontName, TextView view) {
        // The name has no folder or extension, because FontLoader adds both to build the asset
        // path.
        view.setTypeface(FontLoader.loadTypeface(context, fontName));
    }

    public static void showMessage(Activity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
