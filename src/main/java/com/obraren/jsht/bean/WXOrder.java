/*
 * Reads the "trans_no" key of a JSON object into a single-field holder.
 */
package com.obraren.jsht.bean;

import org.json.JSONObject;

public class WXOrder {
	public String trans_no;
	
	public static WXOrder parse(JSONObject obj){
		WXOrder wx=new WXOrder();
		wx.trans_no=obj.optString("trans_no");
		return wx;
	}
}
