/*
 * Joins two ids with an underscore, so a and b give a_b.
 */
package com.obbedex.services.util;

public class IdUtil {

    /** One key of both ids. */
    public static String combine(String first, String second) {
        return first + "_" + second;
    }
}
