// Stand-in for AccountHeaderView of tr4android's AppCompat Extension library
// (com.tr4android.support.extension.widget), which no Maven repository serves: only the
// account-click and account-check handling the account list calls, told to a listener by position.
package com.tr4android.support.extension.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Header of an account list. The list reports a click on row position, or a change of the check
 * box of an account row, and the header passes it on to its listener.
 */
public class AccountHeaderView extends RelativeLayout {

    /**
     * Told of the account rows the user picks or checks.
     */
    public interface OnAccountSelectedListener {
        void onAccountSelected(int position);

        void onAccountChecked(int position, boolean isChecked);
    }

    private OnAccountSelectedListener listener;

    public AccountHeaderView(Context context) {
        super(context);
    }

    public AccountHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAccountSelectedListener(OnAccountSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * The row at position was clicked.
     */
    public void handleAccountClick(int position) {
        if (listener != null) {
            listener.onAccountSelected(position);
        }
    }

    /**
     * The check box of the account at position changed to isChecked.
     */
    public void handleAccountCheck(int position, boolean isChecked) {
        if (listener != null) {
            listener.onAccountChecked(position, isChecked);
        }
    }
}
