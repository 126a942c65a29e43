/*
 * Receives the result of a Places lookup by place id and releases the returned PlaceBuffer on both
 * the failure path and the success path; getInstance hands out one shared instance.
 */
package events.linkry.activities.main.chat.popups;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;

final class PlaceResultCallback implements ResultCallback<PlaceBuffer> {

    /**
     * The class keeps no state, so one instance can serve every lookup.
     */
    private static final PlaceResultCallback INSTANCE = new PlaceResultCallback();

    private PlaceResultCallback() {
    }

    public static ResultCallback<PlaceBuffer> getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onResult(@NonNull final PlaceBuffer places) {
        // The buffer must be released once it has been read, which each of the two return paths
        // does.
        if (!places.getStatus().isSuccess()) {
            places.release();
            return;
        }

        final CharSequence thirdPartyAttribution = places.getAttributions();
        if (thirdPartyAttribution != null) {
            thirdPartyAttribution.toString();
        }
        places.release();
    }
}
