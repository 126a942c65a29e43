package events.linkry.helpers.spans;

import android.content.Context;
import android.text.style.ForegroundColorSpan;

import events.linkry.irx.R;

/**
 * Colours a mention such as "@Team" in the app's primary colour.
 */
public class MentionSpan extends ForegroundColorSpan {

    public MentionSpan(Context context) {
        super(context.getResources().getColor(R.color.primaryColor));
    }
}
