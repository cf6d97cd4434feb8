/*
 * Envelope with error code, message and item list; ResponseCheck checks error.
 */
package com.biz.httputils.mode;

import java.util.ArrayList;

/** {"error":"0","message":"…","items":[T…]} */
public class BaseItems<T> {
    public String error;
    public String message;
    public ArrayList<T> items;
}
