package com.biz.httputils.mode;

import java.io.Serializable;

/** One line of an order's price breakdown (data.infos). */
public class PriceItemModel implements Serializable {
    /**
     * price stays the server's text and is not parsed here.
     */
    public String title;
    public String price;
}
