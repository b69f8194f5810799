/*
 * Persists session values such as ids, URLs and a version string in the app's default
 * SharedPreferences. getInstance lazily creates one shared object from the first context it
 * receives. Each getter reads the value currently stored, and each setter writes with a
 * synchronous commit or removes the key when given null, so a later get returns its default.
 */
package com.obraren.jsht.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharePreference存储参数
 */

public class LocalBaseData {

    /**
     * Preference keys, one per accessor pair below; URL and RETURN_URL are separate entries.
     */
    public static final String FNNUMBER = "fNumber";
    public static final String URL = "url";
    public static final String UID = "uid";
    public static final String RETURN_URL = "return_url";
    public static final String CSHAREID = "clientShareID";
    public static final String PSHAREID = "productShareID";
    public static final String USERID = "userID";
    public static final String PRODUCTID = "productID";



    /**
     * Created on the first getInstance call; contexts passed on later calls are ignored.
     */
    private static LocalBaseData instance;

    private Context context;
    public static LocalBaseData getInstance(Context context) {

        if (instance == null) {
            instance = new LocalBaseData(context);

        }
        return instance;
    }

    /**
     * The constructor is public, so extra instances can exist, but they all read and write the
     * same default preferences file.
     */
    public LocalBaseData(Context context) {
        super();
        // The application context is kept rather than the passed one, so this long-lived object
        // does not keep the calling Activity referenced.
        this.context = context.getApplicationContext();
    }

    public String getFNumber() {
        // Returns null when nothing is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(FNNUMBER, null);
    }

    public void setFNumber(String number) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (number != null) {
            // commit() writes synchronously before returning, so the value is already persisted
            // when the setter returns.
            sp.edit().putString(FNNUMBER,  number + "").commit();
        } else {
            // Passing null clears the key, so getFNumber returns null again.
            sp.edit().remove(FNNUMBER).commit();
        }
    }

    public String getReturnUrl() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(RETURN_URL, null);
    }

    public void setReturnUrl(String url) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (url != null) {
            sp.edit().putString(RETURN_URL, url + "").commit();
        } else {
            sp.edit().remove(RETURN_URL).commit();
        }
    }

    public String getCShareID() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(CSHAREID, null);
    }

    public void setCShareID(String id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (id != null) {
            sp.edit().putString(CSHAREID, id + "").commit();
        } else {
            sp.edit().remove(CSHAREID).commit();
        }
    }

    public String getPShareID() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PSHAREID, null);
    }

    public void setPShareID(String id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (id != null) {
            sp.edit().putString(PSHAREID, id + "").commit();
        } else {
            sp.edit().remove(PSHAREID).commit();
        }
    }

    public String getUserID() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(USERID, null);
    }

    public void setUserID(String id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (id != null) {
            sp.edit().putString(USERID, id + "").commit();
        } else {
            sp.edit().remove(USERID).commit();
        }
    }

    public String getUID() {
        // UID and USERID are distinct keys, so getUID and getUserID can hold different values.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(UID, null);
    }

    public void setUID(String id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (id != null) {
            sp.edit().putString(UID, id + "").commit();
        } else {
            sp.edit().remove(UID).commit();
        }
    }

    public String getProductID() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PRODUCTID, null);
    }

    public void setProductID(String id) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (id != null) {
            sp.edit().putString(PRODUCTID, id + "").commit();
        } else {
            sp.edit().remove(PRODUCTID).commit();
        }
    }

    public String getUrl() {
        // Reads the URL key, which is kept apart from the RETURN_URL value used by getReturnUrl.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(URL, null);
    }

    public void setUrl(String url) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (url != null) {
            sp.edit().putString(URL, url + "").commit();
        } else {
            sp.edit().remove(URL).commit();
        }
    }

    public String getVersion() {
        // Unlike the other getters, this one defaults to an empty string and uses the literal key
        // Version instead of a constant.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Version", "");
    }

    public void setVersion(String version) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        if (version != null) {
            sp.edit().putString("Version", version + "").commit();
        } else {
            // After removal, getVersion returns "" rather than null.
            sp.edit().remove("Version").commit();
        }
    }


}
