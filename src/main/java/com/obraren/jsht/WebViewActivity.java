/*
 * Shows the server's site in a WebView built in code, with JavaScript on and a JsInterface
 * registered as "jsht" so the page can start a login or a WXPay payment. Each page call moves to
 * the UI thread and goes to IMainPresenter.getLogin or to WXPayPresenter.getWXPay with the order's
 * trans_no. The presenters report back through showProgress, hideProgress, loadDataSuccess,
 * loadDataError, onSuccess and onFailure. A state-0 reply with a non-empty list loads the first
 * item's address in the same WebView; any other reply or an error shows a toast. The presenters
 * are created before loadUrl, so they exist before the page can make a call.
 */
package com.obraren.jsht;

import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obraren.jsht.activity.BaseActivity;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.ResponseWXPay.WXPay;
import com.obraren.jsht.bean.UserOtherLogin;
import com.obraren.jsht.bean.WXOrder;
import com.obraren.jsht.main.presenter.IMainPresenter;
import com.obraren.jsht.main.presenter.WXPayPresenter;
import com.obraren.jsht.main.view.LoginView;
import com.obraren.jsht.main.view.WXPayView;
import com.obraren.jsht.network.RetrofitUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The web screen: shows the server's site. The page logs in and pays through the "jsht"
 * JavaScript interface; a success loads the address that the server gave back, a failure shows
 * its message.
 */
public class WebViewActivity extends BaseActivity implements LoginView, WXPayView {
    /**
     * Package-private, so the tests can reach the WebView and read its loaded address and
     * registered interface.
     */
    WebView webView;
    IMainPresenter mainPresenter;
    WXPayPresenter wxPayPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation, including the addresses loaded after login
        // and pay, inside this WebView instead of handing it to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Page scripts reach this object under the name "jsht", for example jsht.pay(json).
        webView.addJavascriptInterface(new JsInterface(), "jsht");
        mainPresenter = new IMainPresenter(this);
        wxPayPresenter = new WXPayPresenter(this);
        webView.loadUrl(RetrofitUtils.BASE_URL);
    }

    /**
     * Called by the page on the page's thread, so the work runs on the UI thread.
     */
    public class JsInterface {
        /**
         * Only methods with this annotation are callable from JavaScript on API 17 and above.
         */
        @JavascriptInterface
        public void login(final String openId, final String unionId, final String nickName,
                          final String headImgUrl, final String loginWay, final String url) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mainPresenter.getLogin(openId, unionId, nickName, headImgUrl, loginWay, url);
                }
            });
        }

        @JavascriptInterface
        public void pay(final String json) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // For "{\"trans_no\":\"T1\"}" this sends "T1"; text that is not JSON sends
                        // nothing and shows the parser's message instead.
                        wxPayPresenter.getWXPay(WXOrder.parse(new JSONObject(json)).trans_no);
                    } catch (JSONException e) {
                        showToast(e.getMessage());
                    }
                }
            });
        }
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void hideProgress() {
        dismissLoading();
    }

    @Override
    public void loadDataSuccess(BaseResponse<List<UserOtherLogin>> response) {
        // A reply with state 0 but an empty or null list still ends in the toast, which shows the
        // server's message.
        if (response.getState() == 0 && response.data != null && !response.data.isEmpty()) {
            webView.loadUrl(response.data.get(0).getReturUrl());
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void loadDataError(Throwable t) {
        showToast(t.getMessage());
    }

    @Override
    public void onSuccess(BaseResponse<List<WXPay>> response) {
        if (response.getState() == 0 && response.data != null && !response.data.isEmpty()) {
            webView.loadUrl(response.data.get(0).return_url);
        } else {
            showToast(response.getMessage());
        }
    }

    @Override
    public void onFailure(Throwable error) {
        showToast(error.getMessage());
    }
}
