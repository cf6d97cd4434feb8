/*
 * Dialog callbacks: first and second actions are required; third and cancel default to no-ops.
 */
package com.hss01248.lib;

import android.content.DialogInterface;

public abstract class MyDialogListener {
    public abstract void onFirst(DialogInterface dialog);
    public abstract void onSecond(DialogInterface dialog);
    public void onCancle(){}

    public void onThird(DialogInterface dialog){

    }

}
