/*
 * Turns a numeric connection-status event into a label on the news fragment's status view. It logs
 * the status message, picks a label by the event's code, and shows or hides the view. Only the
 * success code 0 and codes with no branch hide the view.
 */
package garnora.im.yckj.com.imandroid.main2.newsuido;

import android.view.View;

import garnora.im.yckj.com.imandroid.main2.NewsFragment;
import garnora.im.yckj.com.imandroid.rxbusbean.ConnectStatus;

public class DoNewsFragmentUi {
    /**
     * Needs a non-null fragment, status view and status object. Because it changes a View, it must
     * run on the thread that owns that view.
     */
    public static void doUistatus(NewsFragment newsFragment, ConnectStatus connectStatus) {
        System.out.println("融云status=" + connectStatus.getMessage());
        if (connectStatus.getValue() == -1) {
            newsFragment.now_status.setText("网络不可用");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 0) {
            // Success still sets its text, but the view is then hidden.
            newsFragment.now_status.setText("连接成功");
            newsFragment.now_status.setVisibility(View.GONE);
        } else if (connectStatus.getValue() == 1) {
            newsFragment.now_status.setText("连接中");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 2) {
            newsFragment.now_status.setText("断开连接");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 3) {
            newsFragment.now_status.setText("被登出，请重新登录");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 4) {
            newsFragment.now_status.setText("token不正确");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 6) {
            newsFragment.now_status.setText("当前账号封禁中");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 12) {
            newsFragment.now_status.setText("用户注销");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 13) {
            newsFragment.now_status.setText("中断");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else if (connectStatus.getValue() == 14) {
            newsFragment.now_status.setText("超时");
            newsFragment.now_status.setVisibility(View.VISIBLE);
        } else {
            newsFragment.now_status.setVisibility(View.GONE);
        }
    }
}
