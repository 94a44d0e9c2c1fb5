/*
 * Process-wide coin count kept as a string, starting at "0".
 */
package com.renlaren.earningapp;

public class SavedUser {
    public static String coins = "0";
}
