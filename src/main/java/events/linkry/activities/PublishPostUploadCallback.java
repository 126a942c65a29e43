/*
 * Ion completion callback that hands the exception and the result, cast to a Gson JsonObject, to
 * onUploadCompleted; the activity must check the exception before it uses the result.
 */
package events.linkry.activities;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;

final class PublishPostUploadCallback implements FutureCallback {

    private final PublishPostActivity activity;

    private PublishPostUploadCallback(PublishPostActivity activity) {
        this.activity = activity;
    }

    public static FutureCallback create(PublishPostActivity activity) {
        return new PublishPostUploadCallback(activity);
    }

    @Override
    public final void onCompleted(Exception exception, Object obj) {
        activity.onUploadCompleted(exception, (JsonObject) obj);
    }
}
