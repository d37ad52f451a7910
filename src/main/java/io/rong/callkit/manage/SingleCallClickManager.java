/*
 * Forwards a receive-button click to the one listener last registered through a lazily created
 * shared instance, and drops clicks made while no listener is set.
 */
package io.rong.callkit.manage;

import android.view.View;

public class SingleCallClickManager {

    private static SingleCallClickManager instance = null;
    private OnClickListener onClickListener;

    public static SingleCallClickManager getInstance() {
        if (instance == null) {
            instance = new SingleCallClickManager();
        }
        return instance;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void onReceiveBtnClick(View v) {
        if (onClickListener != null) {
            onClickListener.onReceiveBtnClick(v);
        }
    }

    public interface OnClickListener {
        void onReceiveBtnClick(View v);
    }

}
