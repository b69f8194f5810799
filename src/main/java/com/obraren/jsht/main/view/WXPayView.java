/*
 * Callbacks that WXPayPresenter drives: progress is shown before the request and hidden before
 * either onSuccess with the WXPay list or onFailure.
 */
package com.obraren.jsht.main.view;

import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.ResponseWXPay.WXPay;

import java.util.List;

/**
 * Description:<预支付实体视图层>
 *
 */

public interface WXPayView {
    void showProgress();
    void hideProgress();
    void onSuccess(BaseResponse<List<WXPay>> wxPay);
    void onFailure(Throwable error);

}
