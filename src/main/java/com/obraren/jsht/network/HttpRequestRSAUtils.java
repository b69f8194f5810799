/*
 * Builds encrypted form requests for payment and share logging. Each public method fills a sorted
 * parameter map, and getMap joins it into key=value pairs. getMap then URL-encodes the text,
 * RSA-encrypts it with RSAUtils' public key and Base64-encodes the bytes, returning a map whose
 * only entry is data. The Retrofit service is created once at class load. setSubscribe runs each
 * call in the background and delivers the result to the Observer on the Android main thread.
 */
package com.obraren.jsht.network;

import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.ResponseWXPay.WXPay;
import com.obraren.jsht.utils.Base64Utils;
import com.obraren.jsht.utils.RSAUtils;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * RSA签名加密参数网络请求，用于订单数据
 *
 */
public class HttpRequestRSAUtils extends RetrofitUtils {

    protected static final long CACHE_STALE_SEC = 86400L;
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";
    /**
     * Shared by every static request method; created when the class is first initialized.
     */
    protected static final NetService service = getRetrofit().create(NetService.class);
    /**
     * 签名密钥
     */
    static final String MD5key = "YOUR_MD5_KEY";


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call.
     */
    private static class SingletonHolder {
        private static final HttpRequestRSAUtils INSTANCE = new HttpRequestRSAUtils();

    }

    /**
     * 获取单例
     */
    public static HttpRequestRSAUtils getInstance() {
        return HttpRequestRSAUtils.SingletonHolder.INSTANCE;
    }


    /**
     * 预支付生成支付订单
     * @param subscriber
     */
    public static void getWXPay(String trans_no, Observer<BaseResponse<List<WXPay>>> subscriber) {
        // There is a single parameter, so the text encrypted is trans_no=<value> before URL
        // encoding.
        Map<String, String> map = HttpRequestRSAUtils.makeParamsMap();
        map.put("trans_no", trans_no);
        Observable<BaseResponse<List<WXPay>>> observable= service.getWXPay(getMap(map));
        HttpRequestRSAUtils.setSubscribe(observable,subscriber);
    }

    /**
     * 签名加密参数
     *
     * @param map
     * @return
     */
    private static Map<String, String> getMap(Map<String, String> map) {
        Map<String, String> map1 = null;
        //拼接字符串
        StringBuilder beSignStr = new StringBuilder();
        // 通过Map.entrySet遍历key和value
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String key = entry.getKey().toString();
            // A null value is written as key= with nothing after the equals sign.
            String value = entry.getValue() == null ? "" : entry.getValue();
            map1 = new HashMap<>();
            // Pairs follow the map's iteration order; maps from makeParamsMap yield sorted keys,
            // for example money, payway, productid, rateid, uid for getWeChatPay.
            beSignStr.append(key + "=" + value + "&");
        }

        // Removes the trailing '&', which requires at least one entry.
        StringBuilder stringBuilder = beSignStr.deleteCharAt(beSignStr.length() - 1);
        try {
            // The whole joined string is URL-encoded first, so '=' and '&' become %3D and %26 and
            // the text is pure ASCII, which makes getBytes independent of the default charset. For
            // example, trans_no=T1 is encrypted as the bytes of trans_no%3DT1.
            byte[] encodeddata = RSAUtils.encryptByPublicKey(URLEncoder.encode(stringBuilder.toString(),"UTF-8").getBytes());//RSA公钥加密
            Base64Utils base64Utils =new Base64Utils();
            String result2 = base64Utils.encode(encodeddata);
            System.out.println("加密串：" + result2);
            // Only the ciphertext is posted; the plain parameters are not put in the returned map.
            map1.put("data", result2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map1;
    }

    /**
     * Same case-sensitive String order as the MD5 helper, which puts shareID, type, userID in that
     * order.
     */
    public static Map<String, String> makeParamsMap() {
        // TreeMap会在初始化的时候自动进行排序
        return new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                return s.compareTo(t1);
            }
        });
    }

    /**
     * 设置线程
     * @param observable
     * @param subscriber
     * @param <T>
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber) {
        observable
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Relative paths resolved against the Retrofit base URL; each endpoint receives the
     * single-entry data map from getMap.
     */
    private interface NetService {

        /**
         * 预支付网络请求
         */
        @FormUrlEncoded
        @POST("wtxPay/UnifiedorderAPP")
        Observable<BaseResponse<List<WXPay>>> getWXPay(@FieldMap Map<String, String> map);


        @FormUrlEncoded
        @POST("Micro_wjx/shop/ClientPromotionLog.do")
        Observable<BaseResponse> getClientShare(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("Micro_wjx/shop/ProductPromtionLog.do")
        Observable<BaseResponse> getProductShare(@FieldMap Map<String, String> map);

        @FormUrlEncoded
        @POST("Micro_wjx/AddConsignment.do")
        Observable<BaseResponse<List<WXPay>>> getWeChatPay(@FieldMap Map<String, String> map);
    }

    /**
     * Keys sort as shareID, type, userID, so the encrypted text is
     * shareID=<id>&type=appShare&userID=<id>.
     */
    public static void getClientShare(String shareID, String userID, Observer<BaseResponse> subscriber) {
        Map<String, String> map = HttpRequestRSAUtils.makeParamsMap();
        map.put("type", "appShare");
        map.put("shareID", shareID);
        map.put("userID", userID);
        Observable<BaseResponse> observable= service.getClientShare(getMap(map));
        HttpRequestRSAUtils.setSubscribe(observable,subscriber);
    }

    /**
     * productID sorts first here, giving productID, shareID, type, userID.
     */
    public static void getProductShare(String shareID, String userID, String productID, Observer<BaseResponse> subscriber) {
        Map<String, String> map = HttpRequestRSAUtils.makeParamsMap();
        map.put("type", "appShare");
        map.put("shareID", shareID);
        map.put("userID", userID);
        map.put("productID", productID);
        Observable<BaseResponse> observable= service.getProductShare(getMap(map));
        HttpRequestRSAUtils.setSubscribe(observable,subscriber);
    }

    /**
     * 微信预支付下单
     * @param productid
     * @param money
     * @param rateid
     * @param payway
     * @param uid
     * @param subscriber
     */
    public static void getWeChatPay(String productid, String money, String rateid, String payway, String uid, Observer<BaseResponse<List<WXPay>>> subscriber) {
        // The five fields are joined in the order money, payway, productid, rateid, uid before
        // encryption, and the response is parsed as a WXPay list like getWXPay.
        Map<String, String> map = HttpRequestRSAUtils.makeParamsMap();
        map.put("productid", productid);
        map.put("money", money);
        map.put("rateid", rateid);
        map.put("payway", payway);
        map.put("uid", uid);
        Observable<BaseResponse<List<WXPay>>> observable= service.getWeChatPay(getMap(map));
        HttpRequestRSAUtils.setSubscribe(observable,subscriber);
    }
}
