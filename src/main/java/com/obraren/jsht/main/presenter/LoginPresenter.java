/*
 * Drives the login request without the BasePresenterImpl base. getLogin shows progress and asks a
 * MainModel for the login, passing an anonymous callback. That callback hides progress, then
 * forwards either the error or the BaseResponse to the LoginView and logs the outcome.
 */
package com.obraren.jsht.main.presenter;

import android.util.Log;

import com.obraren.jsht.baseMVP.BaseRequestCallBack;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.main.model.MainModel;
import com.obraren.jsht.main.view.LoginView;

public class LoginPresenter {
    private LoginView loginView;
    private MainModel loginModel;

    public LoginPresenter(LoginView loginView) {
        this.loginView = loginView;
        this.loginModel = new MainModel();
    }

    public void getLogin(String openId, String unionId, String nickName, String headImgUrl, String loginWay, String url){
        if(loginView != null){
            loginView.showProgress();
        }
        // The callback is typed with the raw BaseResponse, so loadDataSuccess receives the
        // response without its list element type.
        loginModel.getLogin(openId, unionId, nickName, headImgUrl, loginWay, url,new BaseRequestCallBack<BaseResponse>() {
            @Override
            public void requestError(Throwable e) {
                loginView.hideProgress();
                e.printStackTrace();
                loginView.loadDataError(e);
                Log.i("info", "连接失败：：：" + e.getLocalizedMessage() +"--" + e.getMessage());
            }

            @Override
            public void requestSuccess(BaseResponse response) {
                loginView.hideProgress();
                loginView.loadDataSuccess(response);
                Log.i("info","连接成功：：："+response.getMessage());
            }
        });
    }
}
