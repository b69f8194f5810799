/*
 * Holds the return URL of a third-party login through a package-private field and its accessors.
 */
package com.obraren.jsht.bean;

/**
 * 第三方登陆返回类
 *
 */
public class UserOtherLogin {
    String returUrl;

    public String getReturUrl() {
        return returUrl;
    }

    public void setReturUrl(String returUrl) {
        this.returUrl = returUrl;
    }
}
