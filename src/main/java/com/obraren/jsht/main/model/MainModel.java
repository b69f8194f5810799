/*
 * Offers three requests, a login through HttpRequestMD5Utils, a WXPay request through
 * HttpRequestRSAUtils and a file upload, so callers deal with a BaseRequestCallBack rather than rx
 * Observers. onCompleted is empty in each, so the callback hears only about emitted values and
 * errors.
 */
package com.obraren.jsht.main.model;

import com.obraren.jsht.baseMVP.BaseRequestCallBack;
import com.obraren.jsht.bean.AppUploadFileBean;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.UserOtherLogin;
import com.obraren.jsht.bean.ResponseWXPay.WXPay;
import com.obraren.jsht.network.HttpRequestMD5Utils;
import com.obraren.jsht.network.HttpRequestRSAUtils;

import java.util.List;

import rx.Observer;

/**
 * Wraps the network helpers and forwards their results to a BaseRequestCallBack: onNext goes to
 * requestSuccess and onError goes to requestError.
 */
public class MainModel {
    /**
     * All six arguments go to the helper unchanged and in the same order.
     */
    public void getLogin(String controller, String action, String MD5data, String openId, String
            nick, String headerUrl, final BaseRequestCallBack callBack) {
        HttpRequestMD5Utils.getInstance().getLogin(controller, action, MD5data ,openId,nick, headerUrl, new Observer<BaseResponse<List<UserOtherLogin>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Errors arrive through requestError, so a callback must handle both outcomes.
                callBack.requestError(e);
            }

            @Override
            public void onNext(BaseResponse<List<UserOtherLogin>> response) {
                callBack.requestSuccess(response);
            }
        });
    }
    /**
     * Uses the RSA helper's singleton and passes dataPara through as given.
     */
    public void getWXPay(String dataPara ,final BaseRequestCallBack callBack) {
        HttpRequestRSAUtils.getInstance().getWXPay(dataPara, new Observer<BaseResponse<List<WXPay>>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                callBack.requestError(e);
            }

            @Override
            public void onNext(BaseResponse<List<WXPay>> baseResponse) {
                callBack.requestSuccess(baseResponse);
            }
        });
    }
    public void getUploadFile( String url, final BaseRequestCallBack callBack){
          // Unlike the other two requests, this goes through a static helper method rather than
          // getInstance, and url is passed to it as is.
          HttpRequestMD5Utils.uploadUserIcon2(url, new Observer<BaseResponse<List<AppUploadFileBean>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                    callBack.requestError(e);
            }

            @Override
            public void onNext(BaseResponse<List<AppUploadFileBean>> baseResponse) {
                callBack.requestSuccess(baseResponse);
            }
        });
    }

}
