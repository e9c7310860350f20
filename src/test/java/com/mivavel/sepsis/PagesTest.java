/*
 * Covers the About and Suggested Links pages: the HTML loaded into their web views, how the
 * WebViewClient handles mail and video links, and the blank page loaded when the user leaves. The
 * acute adult home is where the app opens, so the maternity tests first press back to the main
 * home. The rotation test recreates the activity, so it must fetch the activity and its views
 * again from the controller before using them.
 */
package com.mivavel.sepsis;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.VideoView;

import com.mivavel.sepsis.ui.aboutscreenFrag;
import com.mivavel.sepsis.ui.acutehomescreenFrag;
import com.mivavel.sepsis.ui.additionalinfoscreenFrag;
import com.mivavel.sepsis.ui.homescreenFrag;
import com.mivavel.sepsis.ui.maternityhomescreenFrag;

import org.junit.Test;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PagesTest extends AppTest {

    @Test
    public void aboutShowsThePageWithMailAndVideoLinks() {
        tapTool("About");
        assertTrue(top() instanceof aboutscreenFrag);
        WebView web = (WebView) find(R.id.about_webview);
        ShadowWebView.LoadDataWithBaseURL page = shadowOf(web).getLastLoadDataWithBaseURL();
        // The page is loaded with a base URL in the raw resources, and the document-root token
        // must be replaced before loading, which the next two checks confirm.
        assertEquals("file:///android_res/raw/", page.baseUrl);
        assertTrue(page.data.contains("href=\"file:///android_res/raw/sepsis_intro.mp4\""));
        assertFalse(page.data.contains("###DOC_ROOT###"));
        assertTrue(page.data.contains("acute adult care"));

        // A mail link is intercepted (returns true) and becomes a chooser whose inner intent
        // carries the address as a one-element EXTRA_EMAIL array.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "mailto:support@example.org"));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send Email", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] { "support@example.org" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        // A link to the mp4 is intercepted too and plays in a dialog from an android.resource URI
        // that names the raw resource without its extension.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_res/raw/sepsis_intro.mp4"));
        VideoView video = (VideoView) dialog().findViewById(R.id.videoView);
        assertEquals("android.resource://com.mivavel.sepsis/raw/sepsis_intro", shadowOf(video).getVideoURIString());
        assertEquals(org.robolectric.shadows.ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        tap(dialog().findViewById(R.id.closeVideoButton));
        assertNull(dialog());

        tap(R.id.aboutbackbutton);
        // Leaving loads a blank page into the web view, so its content is dropped before the
        // previous screen shows.
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(top() instanceof acutehomescreenFrag);
    }

    @Test
    public void suggestedLinksInMaternityMode() {
        activity.onBackPressed();
        idle();
        tapTool("Maternity");
        tapTool("Suggested Links");
        assertTrue(top() instanceof additionalinfoscreenFrag);
        assertEquals("Suggested Links", text(R.id.additionalinfotitle));
        String page = shadowOf((WebView) find(R.id.additionalinfo_webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Suggested links for maternity care"));

        tapText("Back");
        assertTrue(top() instanceof maternityhomescreenFrag);
        tapTool("Suggested Links");
        // Home goes to the main home screen, not the maternity home one screen back.
        tapText("Home");
        assertTrue(top() instanceof homescreenFrag);
    }

    @Test
    public void rotationClosesTheVideoAndBackBlanksThePage() {
        activity.onBackPressed();
        idle();
        tapTool("Maternity");
        tapTool("About");
        WebView web = (WebView) find(R.id.about_webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_res/raw/sepsis_intro.mp4");
        Dialog video = dialog();
        // Recreating destroys the old activity, so the field is refreshed from the controller
        // before any further lookups.
        controller.recreate();
        activity = controller.get();
        idle();
        // The dialog from before recreation is no longer showing, while the About screen itself is
        // restored.
        assertFalse(video.isShowing());
        assertTrue(top() instanceof aboutscreenFrag);
        assertEquals(1, ((android.widget.LinearLayout) find(R.id.meowsbanner)).getChildCount());

        // Found again because the earlier web view belonged to the destroyed activity.
        web = (WebView) find(R.id.about_webview);
        activity.onBackPressed();
        idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(top() instanceof maternityhomescreenFrag);

        tapTool("Suggested Links");
        web = (WebView) find(R.id.additionalinfo_webview);
        activity.onBackPressed();
        idle();
        assertEquals("about:blank", shadowOf(web).getLastLoadedUrl());
        assertTrue(top() instanceof maternityhomescreenFrag);
    }
}
