/*
 * Bridges request callbacks to a view: on each success, error, resume or destroy it first hides
 * the view's progress indicator, and it then passes success and error results on to the view's
 * load handlers.
 */
package com.obraren.jsht.baseMVP;

public class BasePresenterImpl<T extends BaseView, V> implements BasePresenter, BaseRequestCallBack<V> {
    /**
     * 需要传输的界面
     */
    public BaseView iView;

    /**
     * 绑定View
     * @param iView 实现的view
     */
    public BasePresenterImpl(T iView) {
        this.iView = iView;
    }
    /**
     * 请求失败：隐藏进度并交给View处理
     * @param t 异常
     */
    @Override
    public void requestError(Throwable t) {
        // Progress is hidden before the error handler runs, so the handler may show its own
        // progress again.
        iView.hideProgress();
        iView.loadDataError(t);

    }

    /**
     * 请求成功：隐藏进度并交给View处理
     * @param v 返回数据
     */
    @Override
    public void requestSuccess(V v) {
        iView.hideProgress();
        iView.loadDataSuccess(v);
    }

    /**
     * 界面恢复时隐藏进度
     */
    @Override
    public void onResume() {
        iView.hideProgress();
    }

    /**
     * 在Activity 或者Fragment onDestroy
     */
    @Override
    public void onDestroy() {
        iView.hideProgress();
    }
}
