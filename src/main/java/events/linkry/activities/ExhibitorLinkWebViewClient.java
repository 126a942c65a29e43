/*
 * WebViewClient for the interactive map that keeps the view on its current page and opens
 * exhibitor details when a finished page's URL contains an exhibitor fragment.
 */
package events.linkry.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import events.linkry.activities.event.exhibitors.ExhibitorDetailsActivity;

final class ExhibitorLinkWebViewClient extends WebViewClient {
    final InteractiveMapViewer viewer;

    ExhibitorLinkWebViewClient(InteractiveMapViewer viewer) {
        this.viewer = viewer;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true keeps the WebView from loading any link that is tapped, so the current
        // page stays.
        return true;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap icon) {
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        if (url.contains("#exhibitor-")) {
            // The URL is split on every hyphen and the second piece is taken: "map#exhibitor-42"
            // gives ["map#exhibitor", "42"], so "42" is sent as the id.
            String[] urlData = url.split("-");
            if (urlData.length > 1) {
                Intent intent = new Intent(this.viewer, ExhibitorDetailsActivity.class);
                intent.putExtra("_id", urlData[1]);
                intent.putExtra("eventId", "58453ea5418ad300110bc20d");
                intent.putExtra("type", "EXHIBITORS");
                this.viewer.startActivity(intent);
            }
        }
    }
}
