/*
 * Copies five payment request fields from a JSON object by matching key names; a missing key gives
 * an empty string, never null.
 */
package com.obraren.jsht.bean;

import org.json.JSONObject;

public class WechatAppPay {
	public String productid;
	public String money;
	public String rateid;
	public String payway;
	public String uid;
	
	public static WechatAppPay parse(JSONObject obj){
		WechatAppPay pay=new WechatAppPay();
		
		pay.productid=obj.optString("productid");
		pay.money=obj.optString("money");
		pay.rateid=obj.optString("rateid");
		pay.payway=obj.optString("payway");
		pay.uid=obj.optString("uid");
		return pay;
	}
}
