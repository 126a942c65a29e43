/*
 * Publishes a post to the event's feed, with an optional picture. Picking an image goes through
 * onActivityResult, which copies the content to a cache file and uploads it. onUploadCompleted
 * then stores the returned address in pictureUrl. Publishing reads withImage and pictureUrl at the
 * moment of the tap, so a post sent before the upload answers carries a null picture.
 */
package events.linkry.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Ion;

import events.linkry.helpers.AppUtils;
import events.linkry.helpers.ErrorHandler;
import events.linkry.helpers.FontApplier;
import events.linkry.irx.R;
import events.linkry.model.event.feed.Feed;
import events.linkry.model.event.feed.FeedModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Publishes a post to the event's feed. The toggle attaches a picture: it is uploaded first,
 * with its progress shown until the server answers, and the post carries its address.
 */
public class PublishPostActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code that onActivityResult checks to recognise the picker's answer.
     */
    private static final int PICK_IMAGE = 1;

    ProgressBar imageLoadingProgressBar;
    private View pickImageButton;
    private EditText postText;
    /**
     * Mirrors the toggle; pictureUrl is sent only while this is true, so turning the toggle off
     * drops an uploaded picture from the post.
     */
    private boolean withImage;
    private String pictureUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_post);
        imageLoadingProgressBar = findViewById(R.id.imageLoadingProgressBar);
        pickImageButton = findViewById(R.id.btnPickImage);
        postText = findViewById(R.id.postText);
        ((SwitchCompat) findViewById(R.id.imageToggle)).setOnCheckedChangeListener(PublishPostToggleListener.create(this));
        pickImageButton.setOnClickListener(this);
        findViewById(R.id.btnPublish).setOnClickListener(this);
    }

    final void onToggleChanged(boolean isActive) {
        withImage = isActive;
        pickImageButton.setVisibility(isActive ? View.VISIBLE : View.GONE);
        // Turning the toggle off hides the progress bar but leaves any upload running, and its
        // answer still sets pictureUrl.
        if (!isActive) {
            imageLoadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The picker button returns early; every other view that uses this listener is the publish
        // button.
        if (view.getId() == R.id.btnPickImage) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
            return;
        }
        Feed post = new Feed();
        // The text is trimmed, and an empty message is still passed to publishPost.
        post.setMessage(postText.getText().toString().trim());
        post.setPicture_url(withImage ? pictureUrl : null);
        new FeedModel().publishPost("58453ea5418ad300110bc20d", post)
                .subscribe(published -> finish(), PublishPostErrorConsumer.getInstance());
    }

    /**
     * The picked image is copied to the cache and uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled pick and a missing intent.
        if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
            return;
        }
        // Uses one fixed cache name, so each pick overwrites the previous file.
        File image = new File(getCacheDir(), "upload.png");
        try (InputStream in = getContentResolver().openInputStream(data.getData());
             OutputStream out = new FileOutputStream(image)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns no bytes; for example, a 20000-byte image
            // takes writes of 8192, 8192 and 3616 bytes.
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // On a read or write failure nothing is uploaded, and pictureUrl keeps its earlier
            // value.
            ErrorHandler.handle(e);
            return;
        }
        // Cleared before the new upload so a failed upload cannot leave the previous picture's
        // address in place.
        pictureUrl = null;
        imageLoadingProgressBar.setProgress(0);
        imageLoadingProgressBar.setVisibility(View.VISIBLE);
        Ion.with(this).load(AppUtils.getServerUrl() + "upload")
                .uploadProgress(ImageUploadProgressCallback.create(this))
                .setMultipartFile("image", "image/png", image)
                .asJsonObject()
                .setCallback(PublishPostUploadCallback.create(this));
    }

    /**
     * The server answers {"url": ...}; a failure leaves the post without a picture.
     */
    final void onUploadCompleted(Exception exception, JsonObject result) {
        if (exception != null || result == null || !result.has("url")) {
            // Shows the exception's message, or the pick_image string when the answer has no
            // "url"; the progress bar stays visible.
            FontApplier.showMessage(this, exception != null ? exception.getMessage() : getString(R.string.pick_image));
            return;
        }
        pictureUrl = result.get("url").getAsString();
        imageLoadingProgressBar.setVisibility(View.GONE);
    }
}
