/*
 * Runs the app's network paths against the server set up by AppTest and waits on the main looper
 * with await. It covers login and pay from the page through WebViewActivity's jsht object, the
 * share and pay requests of HttpRequestRSAUtils, the photo pick-crop-upload flow of Test2Activity,
 * and what login, pay and the start do while the server is stopped.
 */
package com.obraren.jsht;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.ResponseWXPay.WXPay;
import com.obraren.jsht.load.WelcomeActivity;
import com.obraren.jsht.main.Test2Activity;
import com.obraren.jsht.network.HttpRequestRSAUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import stub.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NetworkTest extends AppTest {

    /**
     * Robolectric runs no JavaScript, so the tests fetch the registered object and call it as the
     * page would.
     */
    private static WebViewActivity.JsInterface page(WebViewActivity web) {
        return (WebViewActivity.JsInterface) shadowOf(web.webView).getJavascriptInterface("jsht");
    }

    @Test
    public void pageLogsInWithASignedFormAndLoadsTheAddressThatTheServerGaveBack() throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        page(web).login("openid-1", "unionid-1", "Zhang San", "http://img/head.png", "wechat", "http://site/after");
        // The address the page passed, with ?openid=openid-1 added, is the address the test
        // expects the reply to make the WebView load.
        await(() -> "http://site/after?openid=openid-1".equals(shadowOf(web.webView).getLastLoadedUrl()));

        Test2Activity screen = Robolectric.buildActivity(Test2Activity.class).setup().get();
        // The same login through Test2Activity is expected to end in a welcome toast built from
        // the nickname.
        screen.getLoginRequest("openid-2", "unionid-2", "Li Si", "", "qq", "http://site/");
        await(() -> "welcome Li Si".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void pagePaysWithAnEncryptedOrderAndLoadsItsReturnUrl() throws Exception {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        page(web).pay("{\"trans_no\":\"T42\"}");
        // The WXPay reply's return_url is expected to be jsht.server plus "order?T42".
        await(() -> (System.getProperty("jsht.server") + "order?T42").equals(shadowOf(web.webView).getLastLoadedUrl()));
    }

    @Test
    public void shareRecordsAndPayOrderReachTheServerDecryptable() throws Exception {
        List<BaseResponse> answers = new ArrayList<>();
        HttpRequestRSAUtils.getClientShare("s1", "u1", collect(answers));
        HttpRequestRSAUtils.getProductShare("s2", "u1", "p9", collect(answers));
        HttpRequestRSAUtils.getWeChatPay("p9", "9.90", "r1", "wx", "u1", collect(answers));
        // The three requests run at once and their answers may arrive in any order, so they are
        // matched by message below and not by position.
        await(() -> answers.size() == 3);
        List<String> messages = new ArrayList<>();
        for (BaseResponse answer : answers) {
            // The server's message is the assertion text, so a nonzero state shows why it failed.
            assertEquals(answer.getMessage(), 0, answer.getState());
            messages.add(answer.getMessage());
            // Only the pay answer carries a list of WXPay items; the others' data is not cast.
            if (answer.getMessage().startsWith("order")) {
                // The expected prepayId joins product, user and amount from the request: p9, u1
                // and 9.90.
                assertEquals("prepay-p9-u1-9.90", ((List<WXPay>) answer.data).get(0).prepayId);
            }
        }
        assertTrue(messages.contains("recorded client share s1 by u1"));
        assertTrue(messages.contains("recorded share s2 of product p9 by u1"));
        assertTrue(messages.contains("order p9-u1-9.90 created"));
    }

    private static <T extends BaseResponse> Observer<T> collect(final List<BaseResponse> answers) {
        return new Observer<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // A failed request is rethrown rather than only leaving the list short.
                throw new AssertionError(e);
            }

            @Override
            public void onNext(T answer) {
                answers.add(answer);
            }
        };
    }

    @Test
    public void pickedPhotoIsCroppedShownSavedUploadedAndDeleted() throws Exception {
        Test2Activity screen = Robolectric.buildActivity(Test2Activity.class).setup().get();
        // The qq_login button is expected to start an ACTION_PICK for a result.
        screen.findViewById(R.id.qq_login).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));

        ShadowActivity.IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(photo, crop.intent.getData());
        assertEquals(300, crop.intent.getIntExtra("outputX", 0));
        // A crop result without a "data" bitmap comes first; the flow must go on to the next
        // result, whose bitmap is expected in the ImageView.
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("outputX", 300));
        Bitmap cropped = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        shadowOf(screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        assertEquals(cropped, ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.imageView)).getDrawable()).getBitmap());

        await(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast reports the stored file, and the local wode.jpg must be gone after the upload.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("stored wode.jpg"));
        assertFalse(new File(Environment.getExternalStorageDirectory(), "wode.jpg").exists());
        // The server must then serve the uploaded file at uploads/wode.jpg with a non-empty body.
        HttpURLConnection held = (HttpURLConnection) new URL(System.getProperty("jsht.server") + "uploads/wode.jpg").openConnection();
        assertEquals(200, held.getResponseCode());
        assertTrue(held.getContentLength() > 0);
    }

    @Test
    public void withTheServerDownLoginAndPayShowTheirErrorAndTheStartGoesOn() throws Exception {
        // The port is kept because jsht.server already points at it, so the restarted server must
        // listen there for the later tests.
        int port = server.getPort();
        server.stop();
        try {
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
            page(web).login("openid-1", "unionid-1", "Zhang San", "", "wechat", "http://site/after");
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The toast is cleared so that the next wait sees pay's own toast and not login's.
            ShadowToast.reset();
            page(web).pay("{\"trans_no\":\"T43\"}");
            await(() -> ShadowToast.getTextOfLatestToast() != null);
            // The WebView still shows the start address, so failures only toast and never
            // navigate.
            assertEquals(System.getProperty("jsht.server"), shadowOf(web.webView).getLastLoadedUrl());

            // WelcomeActivity must still start its next screen when the server cannot be reached.
            assertNotNull(awaitStarted(Robolectric.buildActivity(WelcomeActivity.class).setup().get()));
        } finally {
            // The server restarts even when an assertion above fails.
            server = new StubServer(port);
        }
    }
}
