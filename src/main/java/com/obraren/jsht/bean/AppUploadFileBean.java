/*
 * Holds an upload result's image URL and return URL, readable either directly through the public
 * fields or through the accessors.
 */
package com.obraren.jsht.bean;

public class AppUploadFileBean  {
    public String imgUrl;
    public String returnUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
}
