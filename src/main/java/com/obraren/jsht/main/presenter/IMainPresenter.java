/*
 * Login presenter built on BasePresenterImpl. getLogin shows the view's progress indicator, then
 * hands the six login fields to a MainModel, passing this presenter as the request callback, so
 * the response comes back through the base class typed as a list of UserOtherLogin.
 */
package com.obraren.jsht.main.presenter;

import com.obraren.jsht.baseMVP.BasePresenterImpl;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.UserOtherLogin;
import com.obraren.jsht.main.model.MainModel;
import com.obraren.jsht.main.view.LoginView;

import java.util.List;

/**
 * TODO<登录表现层>
 *
 */

public class IMainPresenter extends BasePresenterImpl<LoginView,BaseResponse<List<UserOtherLogin>>> {

    LoginView view;
    MainModel mainModel;
    public IMainPresenter(LoginView view) {
        super(view);
        this.view = view;
        mainModel = new MainModel();
    }

    /**
     * @param openId
     * @param unionId
     * @param nickName
     * @param headImgUrl
     * @param loginWay
     * @param url
     */
    public void getLogin(String openId, String unionId, String nickName, String headImgUrl, String loginWay, String url){
        if(view != null){
            view.showProgress();
        }
        mainModel.getLogin(openId,unionId,nickName,headImgUrl,loginWay,url,this);

    }
}
