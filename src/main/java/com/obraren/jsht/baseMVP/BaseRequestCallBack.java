package com.obraren.jsht.baseMVP;

/**
 * http请求成功，或者失败的回调
 */
public interface BaseRequestCallBack<T> {
    /**
     * 请求结果的异常处理，统一
     * @param t 异常
     */
    void requestError(Throwable t);

    /**
     * 请求结果的正常处理
     * @param v
     */
    void requestSuccess(T v);
}
