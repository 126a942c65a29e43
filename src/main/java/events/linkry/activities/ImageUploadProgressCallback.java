/*
 * Ion progress callback that shows an upload's progress as a percentage on the publishing screen's
 * image progress bar.
 */
package events.linkry.activities;

import com.koushikdutta.ion.ProgressCallback;

final class ImageUploadProgressCallback implements ProgressCallback {

    private final PublishPostActivity activity;

    private ImageUploadProgressCallback(PublishPostActivity activity) {
        this.activity = activity;
    }

    public static ProgressCallback create(PublishPostActivity activity) {
        return new ImageUploadProgressCallback(activity);
    }

    @Override
    public final void onProgress(long downloaded, long total) {
        // Float division before scaling keeps the fraction: 512 of 2048 gives 0.25 × 100 = 25,
        // whereas long division would give 0 until the upload finished.
        activity.imageLoadingProgressBar.setProgress((int) (((float) downloaded / total) * 100));
    }
}
