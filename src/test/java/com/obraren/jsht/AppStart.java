package com.obraren.jsht;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.TextView;

import com.obraren.jsht.load.GuideActivity;
import com.obraren.jsht.network.RetrofitUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start, with Robolectric as its host: builds the manifest's launcher activity, lets the
 * app run, and prints each screen that opens and the address that the web screen loads. Where a
 * person would act it does too: Cancel on an update offer, the guide's last page's button, and
 * the site's login and pay buttons. Run by name, against the server at jsht.server:
 * mvn test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The loop follows each screen to the one it starts. It ends when a screen starts none in
        // time, or at the web screen.
        while (intent != null) {
            Class<? extends Activity> screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible.
            Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
            System.out.println("screen: " + screenClass.getSimpleName());
            if (screen instanceof WebViewActivity) {
                WebView web = ((WebViewActivity) screen).webView;
                System.out.println("web screen loads " + shadowOf(web).getLastLoadedUrl());
                // Robolectric runs no JavaScript: the start makes the calls of the page's two buttons.
                WebViewActivity.JsInterface page = (WebViewActivity.JsInterface) shadowOf(web).getJavascriptInterface("jsht");
                // The last argument is the base address, so a successful login loads the server's
                // address.
                page.login("openid-1", "unionid-1", "Zhang San", "", "wechat", RetrofitUtils.BASE_URL);
                System.out.println("page's login: " + answer(web));
                page.pay("{\"trans_no\":\"T1\"}");
                System.out.println("page's pay: " + answer(web));
                // The web screen is the last one: it starts no further activity.
                return;
            }
            if (screen instanceof GuideActivity) {
                ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
                TextView login = screen.findViewById(R.id.login);
                System.out.println("guide: last page, tapping " + login.getText());
                login.performClick();
            }
            intent = nextScreen(screen);
        }
    }

    private static String answer(WebView web) throws InterruptedException {
        String before = shadowOf(web).getLastLoadedUrl();
        // Clearing old toasts keeps an earlier toast from being taken as this answer.
        ShadowToast.reset();
        // Waits up to 100 rounds of 100 ms (about 10 s) until the address changes or a toast
        // appears.
        for (int i = 0; i < 100 && before.equals(shadowOf(web).getLastLoadedUrl()) && ShadowToast.getTextOfLatestToast() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        String message = ShadowToast.getTextOfLatestToast();
        // If both happen, the toast is reported.
        return message != null ? "shows " + message : "loads " + shadowOf(web).getLastLoadedUrl();
    }

    private static Intent nextScreen(Activity screen) throws InterruptedException {
        // Waits up to 20 rounds. Each sleeps 200 ms of real time for the network, then moves the
        // paused main looper on by a simulated second so timed delays fire.
        for (int second = 0; second < 20 && shadowOf(screen).peekNextStartedActivity() == null; second++) {
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
            // The update offer is cancelled so the start carries on through cancelUpdate().
            if (offer != null && offer.isShowing()) {
                System.out.println("update offered: " + shadowOf(offer).getTitle() + "; Cancel");
                offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            }
        }
        return shadowOf(screen).getNextStartedActivity();
    }
}
