package events.linkry.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import events.linkry.helpers.AppUtils;

/**
 * The event's interactive map, a page of the event server; its exhibitor links open the
 * exhibitor's details.
 */
public class InteractiveMapViewer extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setWebViewClient(new ExhibitorLinkWebViewClient(this));
        setContentView(webView);
        webView.loadUrl(AppUtils.getServerUrl() + "events/58453ea5418ad300110bc20d/map");
    }
}
