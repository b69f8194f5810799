package com.obraren.jsht.utils;

public class JsonUtils {

    /**
     * Removes what keeps a reply from parsing: a byte-order mark and surrounding whitespace.
     */
    public static String jsonTrim(String json) {
        // Every U+FEFF is removed, not only a leading one. Null input throws.
        return json.replace("\uFEFF", "").trim();
    }
}
