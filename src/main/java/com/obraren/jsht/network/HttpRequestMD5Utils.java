/*
 * Builds signed form requests for login and multipart uploads, sent through one Retrofit service
 * created from RetrofitUtils.getRetrofit(). For login, the parameters go into a sorted map.
 * createLinkString joins the non-empty ones as key=value pairs, and getMap hashes that string with
 * the key appended, returning a new sorted map of the parameters plus sign. Uploads skip signing
 * and wrap the file in an OkHttp RequestBody. Every request goes to setSubscribe, which runs it
 * off the main thread and delivers the result to the Observer on the Android main thread.
 */
package com.obraren.jsht.network;

import android.util.Log;

import com.obraren.jsht.bean.AppUploadFileBean;
import com.obraren.jsht.bean.BaseResponse;
import com.obraren.jsht.bean.UserOtherLogin;
import com.obraren.jsht.utils.MD5Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * MD5签名加密参数网络请求，用于登录模块
 *
 */
public class HttpRequestMD5Utils extends RetrofitUtils {

    protected static final long CACHE_STALE_SEC = 86400L;
    protected static final String CACHE_CONTROL_CACHE = "only-if-cached, max-stale=" + CACHE_STALE_SEC;
    protected static final String CACHE_CONTROL_NETWORK = "max-age=0";
    /**
     * Created during class initialization and shared by every static request method here, so
     * getRetrofit() must already work the first time this class is touched.
     */
    protected static final NetService service = getRetrofit().create(NetService.class);
    /**
     * 签名密钥
     */
    static final String MD5key = "YOUR_MD5_KEY";


    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class-initialization
     * locking yields a single instance.
     */
    private static class SingletonHolder {
        private static final HttpRequestMD5Utils INSTANCE = new HttpRequestMD5Utils();

    }

    /**
     * 获取单例
     */
    public static HttpRequestMD5Utils getInstance() {
        return SingletonHolder.INSTANCE;
    }


    /**
     * 用于获取登录信息
     * @param openId
     * @param unionId
     * @param nickName
     * @param headImgUrl
     * @param loginWay
     * @param url
     * @param subscriber
     */
    public static void getLogin(String openId,String unionId,
                                String nickName,String headImgUrl,
                                String loginWay ,String url,
                                Observer<BaseResponse<List<UserOtherLogin>>> subscriber) {
        // The map is sorted, so keys come out as headImgUrl, loginWay, nickName, openid, unionid,
        // url.
        Map<String, String> map = makeParamsMap();
        map.put("openid", openId);
        map.put("unionid", unionId);
        map.put("nickName", nickName);
        map.put("headImgUrl", headImgUrl);
        map.put("loginWay", loginWay);
        map.put("url", url);
        // getMap returns a signed copy holding all six fields plus sign, which Retrofit posts as
        // form fields.
        Observable<BaseResponse<List<UserOtherLogin>>> observable= service.getLogin(getMap(map));
        HttpRequestMD5Utils.setSubscribe(observable,subscriber);
    }

    /**
     * 上传头像，本地获取（OkHttp实现方法）
     * @param subscriber 必须是泛型
     * @param filePath
     * @param userid
     * @param fileName
     */

    public static void uploadUserIcon(String userid, String fileName, String filePath,Observer<BaseResponse> subscriber){
        // fileName is sent as its own part; the file part's name in NetService fixes the uploaded
        // filename to image.png whatever the local file is called.
        RequestBody requestBodyUid = RequestBody.create(MediaType.parse("multipart/form-data"), fileName);
        File file = new File(filePath);
        RequestBody requestBodyFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Observable<BaseResponse> upload = service.uploadFile(userid, requestBodyUid, requestBodyFile);
        HttpRequestMD5Utils.setSubscribe(upload, subscriber);

    }
    /**
     * 上传头像，本地获取（retrofit2实现方法）
     * @param subscriber 必须是泛型
     * @param filePath
     */

    public static void uploadUserIcon2( String filePath,Observer<BaseResponse<List<AppUploadFileBean>>> subscriber){

        Map<String, RequestBody> requestBodyMap = new HashMap<>();
        File file = new File(filePath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBodyUid = RequestBody.create(MediaType.parse("text/plain"), "123123131");
        // The key closes the quoted part name and appends a filename, so the part header reads
        // name="file"; filename="<local file name>".
        requestBodyMap.put("file\"; filename=\"" + file.getName(), requestBody);
        Observable<BaseResponse<List<AppUploadFileBean>>> upload = service.uploadFile2(requestBodyMap);
        HttpRequestMD5Utils.setSubscribe(upload, subscriber);
    }


    /**
     * MD5 加密
     * @param map
     * @return
     */
    private static Map<String, String> getMap(Map<String, String> map) {
        // A fresh sorted map is used for the result, so the caller's map is not modified.
        Map<String, String> map1 = HttpRequestMD5Utils.makeParamsMap();
        //拼接字符串
        StringBuilder beSignStr = createLinkString(map);
        String signed = beSignStr.toString();
        try {
            // The signature is the MD5 of the joined string plus &key= and the key. If only
            // openid=a and url=u are non-empty, the hashed text is openid=a&url=u&key= followed by
            // the key.
            signed = MD5Util.getMD5String(signed+"&key="+MD5key);
            Log.i("info","加密串："+signed);
            map1.put("sign", signed);
            // All parameters are copied in, including empty ones that were left out of the
            // signature.
            map1.putAll(map);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map1;
    }

    /**
     * The comparator is plain String.compareTo, so ordering is case-sensitive, with uppercase
     * letters before lowercase; loginWay sorts before nickName.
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
     * 把数组所有元素排序，并按照“参数=参数值”的模式用“&”字符拼接成字符串
     *
     * @param params 需要排序并参与字符拼接的参数组
     * @return 拼接后字符串
     */
    public static StringBuilder createLinkString(Map<String, String> params) {
        // Keys are sorted again here, so the output does not depend on the type of map passed in.
        List<String> keys = new ArrayList<String>(params.keySet());
        Collections.sort(keys);
        StringBuilder prestr = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            // Null and empty values contribute nothing, and sign and sign_type are skipped in any
            // letter case, so a map that already carries sign joins to the same string as the
            // unsigned one.
            if ("".equals(value) || value == null) {

            } else {
                if (key.equalsIgnoreCase("sign") || key.equalsIgnoreCase("sign_type")) {
                } else {
                    prestr.append(key).append("=").append(value).append("&");
                }
            }
        }
        // Drops the final '&'; at least one pair must have been appended, otherwise index -1 is
        // out of range.
        StringBuilder stringBuilder = prestr.deleteCharAt(prestr.length() - 1);
        Log.i("info", "排序参数:" + stringBuilder);
        return stringBuilder;
    }

    /**
     * 设置线程
     * @param observable
     * @param subscriber
     * @param <T>
     */
    public static <T> void setSubscribe(Observable<T> observable, Observer<T> subscriber) {
        // Subscription work runs on background schedulers and emissions switch to the Android main
        // thread, so the Observer can update views directly.
        observable
                .subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Endpoints are relative paths resolved against the base URL of the Retrofit instance from
     * getRetrofit().
     */
    private interface NetService {

        /**
         * 第三方登录时使用的网络请求方法
         */
        @FormUrlEncoded
        @POST("Micro_wjx/user/UserOtherLogin.do")
        Observable<BaseResponse<List<UserOtherLogin>>> getLogin(@FieldMap Map<String, String> map);

        /**
         * 上传头像是使用的网络请求方法（OkHttp的实现方式）
         * @param fileRequestBody
         * @param requestBody
         * @param file
         * @return
         */
        @Multipart
        @POST("Micro_wjx/AppUploadFile.do")
        Observable<BaseResponse> uploadFile(@Part("userid") String fileRequestBody,
                                                      @Part("fileName") RequestBody requestBody,
                                                      @Part("file\"; filename=\"image.png\"") RequestBody file);

        /**
         * 上传头像是使用的网络请求方法（Retrofit2的实现方式）
         * @param imgRequestBodyMap
         * @return
         */
        @Multipart
        @POST("Micro_wjx/AppUploadFile.do")
        Observable<BaseResponse<List<AppUploadFileBean>>> uploadFile2(@PartMap Map<String,RequestBody> imgRequestBodyMap);
    }
}
