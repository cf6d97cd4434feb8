/*
 * Generic holder for an answer that is a bare items list.
 */
package com.biz.httputils.mode;

import java.util.List;

/** {"items":[T…]} */
public class BaseDataModel<T> {
    public List<T> items;

    public List<T> getItems() {
        return items;
    }
}
