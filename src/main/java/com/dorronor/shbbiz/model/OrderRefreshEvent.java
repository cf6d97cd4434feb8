/*
 * Carries a message and an integer type; type can be changed after construction, but the message
 * cannot.
 */
package com.dorronor.shbbiz.model;

public class OrderRefreshEvent {
    private String mMsg;
    private int type;
    public  void setType(int type) {
        this.type = type;
    }
    public int getType() {
        return type;
    }
    public OrderRefreshEvent(String msg, int _type){
        mMsg = msg;
        type = _type;
    }
    public String getmMsg(){
        return mMsg;
    }

    @Override
    public String toString() {
        return "OrderRefreshEvent{" +
                "mMsg='" + mMsg + '\'' +
                ", type=" + type +
                '}';
    }
}
