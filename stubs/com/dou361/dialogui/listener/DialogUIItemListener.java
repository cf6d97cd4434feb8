/* Stand-in for DialogUIItemListener of the DialogUI library (com.dou361.dialogui): sheet item and bottom-button clicks. */
package com.dou361.dialogui.listener;

public abstract class DialogUIItemListener {
    public abstract void onItemClick(CharSequence text, int position);

    public void onBottomBtnClick() {
    }
}
