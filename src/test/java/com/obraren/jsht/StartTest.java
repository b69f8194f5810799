package com.obraren.jsht;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.obraren.jsht.load.GuideActivity;
import com.obraren.jsht.load.WelcomeActivity;
import com.obraren.jsht.network.LocalBaseData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    @Test
    public void firstStartShowsTheGuideOnceAndStoresTheVersion_nextStartTheWebScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        welcome.onBackPressed();
        assertFalse(welcome.isFinishing());

        assertEquals(GuideActivity.class.getName(), awaitStarted(welcome).getComponent().getClassName());
        assertEquals("1.0", LocalBaseData.getInstance(welcome).getVersion());
        assertTrue(welcome.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(shadowOf(welcome).getNextStartedActivity());

        WelcomeActivity again = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(WebViewActivity.class.getName(), awaitStarted(again).getComponent().getClassName());
    }

    @Test
    public void newerVersionIsOffered_cancelOrAReturnWithResult0GoesOn_updateOpensTheDownload() throws Exception {
        System.setProperty("jsht.version", "1.10");
        try {
            WelcomeActivity cancelled = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            assertNotNull(awaitStarted(cancelled));

            ShadowAlertDialog.reset();
            WelcomeActivity updated = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult download = shadowOf(updated).getNextStartedActivityForResult();
            assertEquals(100, download.requestCode);
            assertEquals(Intent.ACTION_VIEW, download.intent.getAction());
            assertTrue(download.intent.getDataString().endsWith("jsht-1.10.apk"));
            assertEquals(download.intent, shadowOf(updated).getNextStartedActivity());

            shadowOf(updated).receiveResult(download.intent, 0, null);
            assertNotNull(awaitStarted(updated));
        } finally {
            System.clearProperty("jsht.version");
        }
    }

    @Test
    public void guideShowsLoginOnTheLastPageOnly_andItOpensTheWebScreenOnTheSite() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.viewPager);
        View login = guide.findViewById(R.id.login);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, login.getVisibility());
        pager.setCurrentItem(2);
        assertEquals(View.VISIBLE, login.getVisibility());
        assertNotNull(login.getAnimation());
        pager.setCurrentItem(1);
        assertEquals(View.GONE, login.getVisibility());

        pager.setCurrentItem(2);
        login.performClick();
        assertTrue(guide.isFinishing());
        Intent web = shadowOf(guide).getNextStartedActivity();
        WebViewActivity webScreen = Robolectric.buildActivity(WebViewActivity.class, web).setup().get();
        assertEquals(System.getProperty("jsht.server"), shadowOf((WebView) webScreen.webView).getLastLoadedUrl());
    }
}
