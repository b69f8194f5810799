package com.obraren.jsht.utils;

import android.util.Base64;

public class Base64Utils {

    /**
     * Base64 text without line breaks.
     */
    public String encode(byte[] data) {
        // Base64.DEFAULT would add a line break every 76 characters.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
