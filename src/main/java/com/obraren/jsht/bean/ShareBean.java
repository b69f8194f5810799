/*
 * Reads share card fields from a JSON object, choosing between a client share ID and a pair of
 * product share fields.
 */
package com.obraren.jsht.bean;

import org.json.JSONObject;

public class ShareBean {
	public String shareImg;
	public String shareTitle;
	public String shareUrl;
	public String shareDesc;
	public String userID;
	public String productShareID;
	public String productID;
	public String clientShareID;
	public static ShareBean parse(JSONObject obj){
		ShareBean bean=new ShareBean();
		bean.shareImg=obj.optString("shareImg");
		bean.shareTitle=obj.optString("shareTitle");
		bean.shareUrl=obj.optString("shareUrl");
		bean.shareDesc=obj.optString("shareDesc");
		bean.userID=obj.optString("userID");
		try {
			// isNull is true for a missing key as well as for an explicit null, so only a present,
			// non-null clientShareID skips the two product fields.
			if(!obj.isNull("clientShareID")){
				bean.clientShareID=obj.optString("clientShareID");
			}else{
				bean.productShareID=obj.optString("productShareID");
				bean.productID=obj.optString("productID");
			}
		
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return bean;
	}
}
