package com.obraren.jsht.utils;

public class ToolsUtils {

    /**
     * Removes every blank from the string.
     */
    public static String blankReplace(String str) {
        // \s matches space, tab, line feed, carriage return, form feed and vertical tab, but not a
        // non-breaking space. Null input throws.
        return str.replaceAll("\\s", "");
    }
}
