package com.obraren.jsht.main.view;

import com.obraren.jsht.baseMVP.BaseView;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.UserOtherLogin;

import java.util.List;

/**
 * TODO<登录视图层>
 */

public interface LoginView extends BaseView<BaseResponse<List<UserOtherLogin>>> {

}
