// Stand-in for JPTabBar's com.jpeng.jptabbar.BadgeDismissListener (library not served).
package com.jpeng.jptabbar;

public interface BadgeDismissListener {
    void onDismiss(int position);
}
