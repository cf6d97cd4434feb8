/*
 * Turns text into an int or a double after trimming it; null, blank or malformed text gives 0.
 */
package com.common.utils;

/**
 * Number parsing that returns 0 for null, empty or malformed input.
 */
public class NumberParse {

    public static int parseInt(String value) {
        try {
            // Example: " 12 " gives 12, while "1.5" or "12a" throws and falls to 0.
            return value == null ? 0 : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static double parseDouble(String value) {
        try {
            return value == null ? 0 : Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
