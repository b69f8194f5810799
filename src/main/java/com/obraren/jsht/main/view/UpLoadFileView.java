/*
 * Upload view contract: a BaseView whose result is a BaseResponse holding a list of
 * AppUploadFileBean.
 */
package com.obraren.jsht.main.view;

import com.obraren.jsht.baseMVP.BaseView;
import com.obraren.jsht.bean.AppUploadFileBean;
import com.obraren.jsht.bean.BaseResponse;

import java.util.List;

public interface UpLoadFileView extends BaseView<BaseResponse<List<AppUploadFileBean>>>{
}
