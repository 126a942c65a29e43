/*
 * Caches typefaces by name in a static map, so each asset file is read once per process.
 */
package events.linkry.helpers;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads each font of assets/fonts/ once and keeps it.
 */
public final class FontLoader {

    private static final Map<String, Typeface> fonts = new HashMap<>();

    private FontLoader() {
    }

    /**
     * Synchronized so that two threads asking for the same new name create it only once.
     */
    public static synchronized Typeface loadTypeface(Context context, String name) {
        Typeface typeface = fonts.get(name);
        if (typeface == null) {
            // Example: the name Bold reads fonts/Bold.ttf. Entries are never removed.
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
            fonts.put(name, typeface);
        }
        return typeface;
    }
}
