package com.dorronor.shbbiz.model;

import java.util.ArrayList;

/**
 * Answer of biz/common/get_unit_and_stetime: the units and the sell-out reset times to pick from.
 */
public class GoodsUnitAndTimeResponse {
    private String error;
    private ItemBean items;

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public ItemBean getItems() {
        return items;
    }

    public void setItems(ItemBean items) {
        this.items = items;
    }

    public static class ItemBean {
        private ArrayList<String> unit;
        private ArrayList<String> settime;

        public ArrayList<String> getUnit() {
            return unit;
        }

        public void setUnit(ArrayList<String> unit) {
            this.unit = unit;
        }

        public ArrayList<String> getSettime() {
            return settime;
        }

        public void setSettime(ArrayList<String> settime) {
            this.settime = settime;
        }
    }
}
