/*
 * Wrapper whose only field holds the pickup-code answer's order.
 */
package com.biz.httputils.mode;

import java.io.Serializable;

public class Waimai implements Serializable {
    public Order order;
}
