/*
 * Wraps one URL read from the "url" key of a JSON object.
 */
package com.obraren.jsht.bean;

import org.json.JSONObject;

public class LoginUrl {
	
	public String url;

	public static LoginUrl parse(JSONObject obj) {
		LoginUrl loginUrl=new LoginUrl();
		loginUrl.url=obj.optString("url");
		return loginUrl;
	}

}
