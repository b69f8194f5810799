/*
 * Parses a response string into the base response fields plus a list of payment parameter sets
 * taken from its "data" array. parse(String) drives the path: the string is trimmed, the base
 * fields are read, and then each array element goes through parseArray and the per-object parse.
 */
package com.obraren.jsht.bean;

import com.obraren.jsht.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseWXPay extends BaseResponse {
	/**
	 * Starts empty, so callers get an empty list, not null, when "data" is absent or parsing
	 * fails.
	 */
	public List<WXPay> listWx=new ArrayList<ResponseWXPay.WXPay>();
	public static class WXPay {
		public String appId;
		public String partnerId;
		public String prepayId;
		public String packageValue;
		public String nonceStr;
		public String timeStamp;
		public String sign;
		public String return_url;
		
	}
	
	private static ArrayList<WXPay> parseArray(JSONArray objs){
		ArrayList<WXPay> list = new ArrayList<WXPay>();
		try {
			// A non-object element throws and ends the loop, keeping what came before: for [obj,
			// 5, obj] the list holds one entry.
			for (int i = 0,length=objs.length(); i < length; i++) {
				JSONObject obj=objs.getJSONObject(i);
				WXPay wxpay=parse(obj);
				list.add(wxpay);
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return  list;
	}
	
	
	private static WXPay parse(JSONObject obj){
		WXPay wxpay=new WXPay();
		
		wxpay.appId=obj.optString("appId");
		wxpay.partnerId=obj.optString("partnerId");
		wxpay.prepayId=obj.optString("prepayId");
		wxpay.packageValue=obj.optString("packageValue");
		wxpay.nonceStr=obj.optString("nonceStr");
		wxpay.timeStamp=obj.optString("timeStamp");
		wxpay.sign=obj.optString("sign");
		wxpay.return_url= obj.optString("return_url");
		return wxpay;
	}
	
	public static ResponseWXPay parse(String json){
		json = JsonUtils.jsonTrim(json);
		ResponseWXPay se=new ResponseWXPay();
		try {
			JSONObject obj=new JSONObject(json);
			se.parseBaseResponse(obj);
			
			
			JSONArray array=obj.optJSONArray("data");
			if(array!=null){
				se.listWx=parseArray(array);
			}
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return  se;
	}
	

	
}
