/*
 * Reads the "uid" key of a JSON object into a single-field holder.
 */
package com.obraren.jsht.bean;

import org.json.JSONObject;

public class UidBean {
	public String uid;
	public static  UidBean parse(JSONObject obj){
		UidBean bean=new UidBean();
		bean.uid=obj.optString("uid");
		return bean;
	}
}
