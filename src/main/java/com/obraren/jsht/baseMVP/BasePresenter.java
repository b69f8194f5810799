package com.obraren.jsht.baseMVP;

/**
 * 自定义接口，把presenter的生命周期和activity生命周期相绑定
 */
public interface BasePresenter {
    /**
     * 界面恢复
     */
    void onResume();

    /**
     * 界面回收
     */
    void onDestroy();
}
