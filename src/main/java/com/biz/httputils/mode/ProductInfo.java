package com.biz.httputils.mode;

import java.io.Serializable;
import java.util.List;

/** One product line of an order basket; spec_name and specification (attribute names) may be empty. */
public class ProductInfo implements Serializable {
    /**
     * The number and price are text; specification may be null or empty.
     */
    public String product_name;
    public String product_number;
    public String product_price;
    public String spec_name;
    public List<String> specification;
}
