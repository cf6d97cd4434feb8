/*
 * Read-only, serializable category record. Gson fills the private fields directly, and the getters
 * return each value as the server's text, or null when it is missing.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

/** A waimai goods category (biz/waimai/product/cate/*). */
public class ClassifyModel implements Serializable {
    private String cate_id;
    private String title;
    private String orderby;
    private String parent_id;

    public String getCate_id() {
        return cate_id;
    }

    public String getTitle() {
        return title;
    }

    public String getOrderby() {
        return orderby;
    }

    public String getParent_id() {
        return parent_id;
    }
}
