/*
 * Requests payment data for a transaction number. getWXPay shows progress and calls
 * MainModel.getWXPay with an anonymous callback. The callback hides progress, then hands the error
 * or the list-of-WXPay response to the WXPayView and logs either outcome.
 */
package com.obraren.jsht.main.presenter;

import android.util.Log;

import com.obraren.jsht.baseMVP.BaseRequestCallBack;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.ResponseWXPay.WXPay;
import com.obraren.jsht.main.model.MainModel;
import com.obraren.jsht.main.view.WXPayView;

import java.util.List;

public class WXPayPresenter {
    private WXPayView wxPayView;

    private MainModel mainModel;

    public WXPayPresenter(WXPayView wxPayView) {
        this.wxPayView = wxPayView;
        this.mainModel = new MainModel();
    }

    public void getWXPay(String transNo){
        if(wxPayView != null){
            wxPayView.showProgress();
        }
        // Both branches hide progress first, so the indicator is gone before the view reacts to
        // the outcome.
        mainModel.getWXPay(transNo, new BaseRequestCallBack<BaseResponse<List<WXPay>>>() {
            @Override
            public void requestError(Throwable e) {
                wxPayView.hideProgress();
                e.printStackTrace();
                wxPayView.onFailure(e);
                Log.i("info", "连接失败：：：" + e.getLocalizedMessage() +"--" + e.getMessage());
            }

            @Override
            public void requestSuccess(BaseResponse<List<WXPay>> response) {
                wxPayView.hideProgress();
                wxPayView.onSuccess(response);
                Log.i("info","连接成功：：："+response.getMessage());
            }
        });
    }
}
