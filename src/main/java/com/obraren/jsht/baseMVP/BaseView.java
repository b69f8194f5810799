package com.obraren.jsht.baseMVP;

/**
 * 自定义接口 共性操作：
 * 1.ProgressBar 显示或者隐藏
 * 2.显示数据请求失败
 * 3.显示数据请求成功
 */
public interface BaseView<T> {

    /**
     * 显示ProgressBar
     */
    void showProgress();

    /**
     * 隐藏ProgressBar
     */
    void hideProgress();

    /**
     * 数据失败的处理
     * @param t 异常
     */
    void loadDataError(Throwable t);

    /**
     * 数据成功的处理
     * @param v
     */
    void loadDataSuccess(T v);

}
