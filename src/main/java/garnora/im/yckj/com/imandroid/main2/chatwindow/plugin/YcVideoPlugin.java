/*
 * Gates the video-call button of a chat extension behind a server check. onClick stores the
 * fragment, extension and context in fields, then canDoCall posts the target user id to the
 * balance endpoint on a new thread and handles the reply on the main thread. Only a success code
 * passes control on to the inherited VideoPlugin click handling. Failures end in a balance dialog,
 * a toast or nothing. The handler maps its message codes to the same outcomes.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import io.rong.callkit.VideoPlugin;
import io.rong.callkit.utils.SharedPreUserInfoRong;
import io.rong.imkit.RongExtension;

import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YcVideoPlugin extends VideoPlugin {
    /**
     * Set in onClick and read by canDoCall, showToast, the handler and the response callbacks, so
     * these fields always hold the values from the latest click.
     */
    private Context context;
    private Fragment currentFragment;
    private RongExtension extension;

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        this.currentFragment = currentFragment;
        this.extension = extension;

        // Must be assigned before canDoCall, which reads context to fetch the stored values and to
        // build the observer.
        this.context = currentFragment.getContext();

        canDoCall(currentFragment, extension);

    }

    /**
     * Codes 0, 3, 4 and 5 all continue to the inherited call start. Code 1 shows the balance
     * dialog and code 2 a toast. Any other code is ignored. Built with the no-argument
     * constructor, it posts to the looper of the thread that creates the plugin.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                YcVideoPlugin.super.onClick(currentFragment, extension);
            } else if (msg.what == 1) {
                new InsufficientBalanceDialog(context).show();
            } else if (msg.what == 2) {
                showToast("对方关闭");
            } else if (msg.what == 3) {
                YcVideoPlugin.super.onClick(currentFragment, extension);
            } else if (msg.what == 4) {
                YcVideoPlugin.super.onClick(currentFragment, extension);
            } else if (msg.what == 5) {
                YcVideoPlugin.super.onClick(currentFragment, extension);
            }
        }
    };


    private void showToast(String msg) {
        // Uses the fragment's current context, so onClick must have run first.
        Toast.makeText(currentFragment.getContext(), "" + msg, Toast.LENGTH_SHORT).show();
    }


    private void canDoCall(final Fragment currentFragment, final RongExtension extension) {

        //自己的性别
        final String strGender = SharedPreUserInfoRong.getIntance().getStringValue("yykjandroidaccount", context, "yykjandroidaccount_gender");

        Page page = new Page();
        // The target id must parse as a decimal int; otherwise NumberFormatException is thrown
        // here and no request is sent.
        page.setToUserId(Integer.valueOf(extension.getTargetId()));
        page.setType(2);


        String strToken = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", context, "yykjandroidaccount_token");

        // The request runs on a fresh thread and the callbacks below run on the main thread, where
        // dialogs and toasts may be shown.
        ApiEngine.getInstance().getApiService().isBlance(page, strToken)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BaseEntity>(context) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        // Any transport or parse failure only shows a generic toast, and the call
                        // is not started.
                        showToast("未知错误");
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                        super.onNext(entity);
                        // Code 0 continues to the inherited call start. For code 500, type 0 opens
                        // the balance dialog, type 8 or 9 says the other side has turned off voice
                        // or video calls, and any other type shows the server's status text if it
                        // is non-empty. A null entity or any other code does nothing.
                        if (entity != null) {
                            if (entity.getCode() == 0) {
                                YcVideoPlugin.super.onClick(currentFragment, extension);
                            } else if (entity.getCode() == 500) {
                                if (entity.getType() == 0) {
                                    new InsufficientBalanceDialog(context).show();
                                } else {
                                    if (entity.getType() == 8) {
                                        showToast("对方关闭语音通话");
                                    } else if (entity.getType() == 9) {
                                        showToast("对方关闭视频通话");
                                    } else {
                                        if (!TextUtils.isEmpty(entity.getStatus())) {
                                            showToast(entity.getStatus());
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
    }
}
