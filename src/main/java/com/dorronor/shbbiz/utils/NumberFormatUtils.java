package com.dorronor.shbbiz.utils;

import android.text.TextUtils;

import java.text.NumberFormat;

public class NumberFormatUtils {
    private NumberFormat numberFormat;

    private String symbol="";

    static NumberFormatUtils instance;
    public NumberFormatUtils(){
        numberFormat = NumberFormat.getCurrencyInstance();
        // In a US default locale, format(3.456) gives "$3.46".
        numberFormat.setMaximumFractionDigits(2);

    }
    public static NumberFormatUtils getInstance(){
        if (instance==null){
            synchronized (NumberFormat.class){
                if (instance==null){
                    instance = new NumberFormatUtils();
                }
            }
        }
        return instance;
    }

    public String format(double number){
        return numberFormat.format(number);
    }
    public String format(String number){
        if (!TextUtils.isEmpty(number)){
            return format(Double.parseDouble(number));
        }else {
            return format(Double.parseDouble("0"));
        }
    }
    public String getSymbol() {
            return symbol;
    }
}
