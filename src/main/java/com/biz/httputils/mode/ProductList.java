package com.biz.httputils.mode;

import java.io.Serializable;

/** One product of a pickup-code order (data.product_list of biz/quan/get). */
public class ProductList implements Serializable {
    /**
     * All values are the server's text, including the quantity and prices.
     */
    public String product_name;
    public String product_price;
    public String product_number;
    public String package_price;
}
