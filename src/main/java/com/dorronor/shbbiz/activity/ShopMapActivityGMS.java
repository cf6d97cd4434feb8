package com.dorronor.shbbiz.activity;

/**
 * ShopMapActivity for the Google map setting (MyApplication.MAP = Api.GOOGLE).
 */
public class ShopMapActivityGMS extends ShopMapActivity {
}
