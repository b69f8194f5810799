/*
 * Upload presenter built on BasePresenterImpl. getUploadFile shows the view's progress, then
 * passes the file path to MainModel with this presenter as the callback, whose result is typed as
 * a list of AppUploadFileBean.
 */
package com.obraren.jsht.main.presenter;

import com.obraren.jsht.baseMVP.BasePresenterImpl;
import com.obraren.jsht.bean.AppUploadFileBean;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.main.model.MainModel;
import com.obraren.jsht.main.view.UpLoadFileView;

import java.util.List;

/**
 * TODO<上传文件表现层>
 *
 */

public class UpLoadFilePresenter extends BasePresenterImpl<UpLoadFileView,BaseResponse<List<AppUploadFileBean>>> {

    UpLoadFileView upLoadFileView;
    MainModel mainModel;

    public UpLoadFilePresenter(UpLoadFileView upLoadFileView) {
        super(upLoadFileView);
        this.upLoadFileView = upLoadFileView;
        mainModel = new MainModel();
    }

    /**
     * 上传文件并传递服务端返回的数据
     * @param mFilePath
     */
    public void getUploadFile(String mFilePath) {
        // The null check only guards showProgress; the upload starts either way.
        if (upLoadFileView != null) {
            upLoadFileView.showProgress();
        }
        mainModel.getUploadFile(mFilePath,this);
    }

}
