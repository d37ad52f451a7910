/*
 * Wraps the SDK's image plugin so that a tap first asks the server whether messaging the target
 * user is allowed. The reply is turned into handler codes, and only code 0 opens the parent image
 * flow. onClick stores the fragment, extension and context so that the handler can use them after
 * the asynchronous reply.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;

import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class YcImagePlugin extends ImagePlugin {
    private Fragment currentFragment;
    private RongExtension extension;
    private Context context;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                // Qualified super reaches ImagePlugin.onClick, avoiding recursion into this
                // override.
                YcImagePlugin.super.onClick(currentFragment,extension);
            }else if(msg.what==1){
                new InsufficientBalanceDialog(context).show();
            }else if(msg.what == 2){
                showToast("对方关闭");
            }else if(msg.what == 3){
                showToast("验证信息错误");
            }
        }
    };

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // Must be stored before canDoCall, since the handler runs after the reply.
        this.currentFragment = currentFragment;
        this.extension = extension;
        this.context = currentFragment.getContext();
        canDoCall(currentFragment, extension);
    }

    private void showToast(String msg) {
        Toast.makeText(currentFragment.getContext(),""+msg,Toast.LENGTH_SHORT).show();
    }

    /**
     * Only replies with code 0 are acted on: types 0, 1 and 2 become handler codes 0, 1 and 2.
     * Other codes or types do nothing, and network errors become code 3.
     */
    private void canDoCall(Fragment currentFragment, RongExtension extension) {
        Page page = new Page();
        // Integer.valueOf throws NumberFormatException unless the target id is a decimal integer.
        page.setToUserId(Integer.valueOf(extension.getTargetId()));
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", currentFragment.getContext(), "yykjandroidaccount_token");
        // The request runs off the main thread and its callbacks return on the main thread.
        ApiEngine.getInstance().getApiService().isMessage(page,token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<BaseEntity>(currentFragment.getContext()) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        Message msg = Message.obtain();
                        msg.what = 3;
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onNext(BaseEntity baseEntity) {
                        super.onNext(baseEntity);
                        if (baseEntity != null&&baseEntity.getCode() == 0){
                            if (baseEntity.getType() == 0){
                                Message msg = Message.obtain();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            }else if (baseEntity.getType() == 1){
                                Message msg = Message.obtain();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            }else if(baseEntity.getType() == 2){
                                Message msg = Message.obtain();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
    }
}
