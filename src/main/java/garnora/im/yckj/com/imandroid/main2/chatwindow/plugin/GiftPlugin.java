/*
 * Adds a gift button to the chat input extension. Tapping it opens a bottom popup grid of gifts
 * fetched from the server. Tapping a cell records the selection. The popup's action button then
 * follows the stored gender flag: it either checks with the server and then sends a gift message,
 * or sends a request-for-gift message. onClick must run first, because it captures the fragment,
 * extension, conversation type and target id that the popup, the network check and both sends read
 * later. The server's verdict is turned into Handler codes, and handleMessage acts on them.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import io.rong.callkit.entity.GetGiftMessage;
import io.rong.callkit.entity.GiftEntity;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.adapter.GiftBaseAdapter;
import garnora.im.yckj.com.imandroid.dialog.InsufficientBalanceDialog;
import garnora.im.yckj.com.imandroid.main3.entity.BaseEntity;
import garnora.im.yckj.com.imandroid.main3.utils.LogUtils;
import garnora.im.yckj.com.imandroid.network.ApiEngine;
import garnora.im.yckj.com.imandroid.network.BaseHttpObserver;
import garnora.im.yckj.com.imandroid.network.ExceptionHandle;
import garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity;
import garnora.im.yckj.com.imandroid.network.entity.main0.Page;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class GiftPlugin implements IPluginModule, AdapterView.OnItemClickListener {

    private static final String TAG = "GiftPlugin";
    /***************礼物*****************/
    private PopupWindow gift_pop;
    /**
     * Wraps giftList and tracks the highlighted cell; the button handler treats a choose position
     * of -1 as no gift picked.
     */
    private GiftBaseAdapter giftAdapter;
    /**
     * Replaced by an empty list on each showGift and filled asynchronously by getGifts; the
     * adapter wraps this same list, so additions appear once notifyDataSetChanged runs.
     */
    private List<GiftConfigEntity.ListBean> giftList;
    /**
     * Index into giftList of the last tapped cell, set only in onItemClick; it is 0 by Java
     * default until a tap and keeps its value across popups.
     */
    private int currentPosition;
    /**
     * Set first in obtainDrawable, then replaced with the fragment's activity in onClick; used for
     * preferences, network observers and the balance dialog.
     */
    private Context context;
    /**
     * Captured in onClick; sendGift and askForGift address their messages with these two values.
     */
    String targetId;
    Conversation.ConversationType conversationType;
    private Fragment currentFragment;
    private int myScreenHeight;
    private int myScreenWidth;
    private RongExtension rongExtension;


    /**
     * Turns canDoCall's outcome into UI actions: 0 sends the gift, 1 shows the
     * insufficient-balance dialog, 2 and 3 show toasts; any other code is ignored.
     */
    Handler handler = new Handler(){
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==0){
                sendGift();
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
    public Drawable obtainDrawable(Context context) {
        // Kept so a context exists even before onClick supplies the activity.
        this.context = context;
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_gift);
    }

    @Override
    public String obtainTitle(Context context) {
        return context.getResources().getString(R.string.rc_emoji_wrapped_gift);
    }

    @Override
    public void onClick(Fragment currentFragment, RongExtension extension) {
        // All of these fields must be stored before showGift, because the popup listeners, the
        // server check and the sends read them later.
        context = currentFragment.getActivity();
        conversationType = extension.getConversationType();
        targetId = extension.getTargetId();
        this.currentFragment = currentFragment;
        this.rongExtension = extension;
        showGift(currentFragment);
    }

    private void showToast(String msg) {
        // Uses the fragment from the latest onClick; the empty-string concatenation turns a null
        // message into the text "null".
        Toast.makeText(currentFragment.getContext(),""+msg,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }


    /**
     * Reached only through handler code 0, after the server approves. It builds a GiftEntity from
     * the gift at currentPosition and adds the sender name read from preferences. It then sends
     * the gift to targetId as the custom object name "app:GiftMsg". The send callbacks take no
     * action, so a failed send is not shown to the user.
     */
    private void sendGift() {
        GiftConfigEntity.ListBean listBean = giftList.get(currentPosition);
        GiftEntity giftEntity = new GiftEntity();
        giftEntity.setGiftId(listBean.getId());
        giftEntity.setGiftUrl(listBean.getGiftUrl());
        giftEntity.setSpecial(listBean.getSpecial());
        giftEntity.setGiftName(listBean.getGiftName());
        giftEntity.setGiftPrice(listBean.getGiftPrice());
        String userName = SharedPreStorageMgr.getIntance().
                getStringValue("yykjandroidaccount", context, "yykjandroidaccount_userName");
        giftEntity.setSenderName(userName);

        byte[] encoded = giftEntity.encode();

        new GiftEntity(encoded);
        LogUtils.showLog("giftEntity -- > "+giftEntity.toString());
        // Pairs the gift content with the target and conversation type captured in onClick.
        io.rong.imlib.model.Message giftMessage = io.rong.imlib.model.Message.obtain(targetId,
                conversationType, giftEntity);
        giftMessage.setObjectName("app:GiftMsg");
        // The object name is set on the message and also passed to the call; push content is null.
        RongIM.getInstance().sendMessage(giftMessage, "app:GiftMsg",
                null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                        // 消息已存储
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        // 消息已发送成功
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        // 消息未发送成功

                    }
                });
    }


    /**
     * Asks the server whether the gift at position may be sent to the target user. A reply is
     * acted on only when its code is 0. Types 0, 1 and 2 then become handler codes 0, 1 and 2. Any
     * other code or type leads to no action. A network error becomes handler code 3.
     */
    private void canDoCall(Fragment currentFragment, RongExtension extension,int position) {
        final Page page = new Page();
        page.setGiftId(giftList.get(position).getId());
        // Integer.valueOf throws NumberFormatException unless the target id is a decimal integer,
        // e.g. "1024" becomes 1024.
        page.setToUserId(Integer.valueOf(extension.getTargetId()));

        String token = SharedPreStorageMgr.getIntance().
                getStringValue("yykjandroidaccount", currentFragment.getContext(), "yykjandroidaccount_token");
        // The request runs on a new thread and its callbacks are delivered on the main thread,
        // from which the handler messages are posted.
        ApiEngine.getInstance().getApiService().isGift(page, token)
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
                        // Lets BaseHttpObserver do its own handling before the reply is inspected.
                        super.onNext(baseEntity);
                        if (baseEntity != null && baseEntity.getCode() == 0) {

                            if (baseEntity.getType() == 0) {
                                Message msg = Message.obtain();
                                msg.what = 0;
                                handler.sendMessage(msg);
                            } else if (baseEntity.getType() == 1) {
                                Message msg = Message.obtain();
                                msg.what = 1;
                                handler.sendMessage(msg);
                            } else if (baseEntity.getType() == 2) {
                                Message msg = Message.obtain();
                                msg.what = 2;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
    }


    /**
     * Builds and shows the gift popup; the grid starts empty and fills when getGifts' reply
     * arrives.
     */
    public void showGift(final Fragment currentFragment) {
        final FragmentActivity activity = currentFragment.getActivity();
        // Screen height is needed below to size the popup.
        initScreenWidth(activity);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.pop_gift_container_r, null);
        GridView rv_showGift = contentView.findViewById(R.id.rv_show_gift);
        TextView tvGift = contentView.findViewById(R.id.tvGift);
        String accountType = SharedPreStorageMgr.getIntance().
                getStringValue("yykjandroidaccount", activity, "yykjandroidaccount_gender");
        // Gender "0" and "1" get different button labels; any other value keeps the layout's
        // default text.
        if (accountType.equals("0")) {
            tvGift.setText("赠送");
        } else if (accountType.equals("1")) {
            tvGift.setText("索要");
        }

        // The adapter is created after getGifts starts, but this is safe. The reply is observed on
        // the main thread, so it cannot run before this method returns and giftAdapter is set.
        giftList = new ArrayList<>();
        getGifts();
        giftAdapter = new GiftBaseAdapter(activity, 0, giftList);
        rv_showGift.setAdapter(giftAdapter);


        tvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Returns without dismissing, so the user can still choose a gift.
                if (giftAdapter.getChoosePosition() == -1) {
                    showToast("请选择礼物");
                    return;
                }

                // Gender is read again at click time. "0" goes through the server check, while "1"
                // sends the request with no check. The popup is dismissed in both cases and for
                // any other value.
                String accountType = SharedPreStorageMgr.getIntance().
                        getStringValue("yykjandroidaccount", currentFragment.getContext(), "yykjandroidaccount_gender");
                if (accountType.equals("0")) {
                    // Passes the index stored by onItemClick.
                    canDoCall(GiftPlugin.this.currentFragment, GiftPlugin.this.rongExtension, GiftPlugin.this.currentPosition);
                } else if (accountType.equals("1")) {
                    askForGift();
                }
                gift_pop.dismiss();
            }
        });


        // Two fifths of the screen height with integer division, e.g. 1920 px gives 1920*2/5 = 768
        // px.
        int height = myScreenHeight * 2 / 5;
        rv_showGift.setOnItemClickListener(this);
        // Full width, fixed height, with the inflated view as content.
        gift_pop = new PopupWindow(contentView, LinearLayout.LayoutParams.MATCH_PARENT, height);
        gift_pop.setFocusable(true);
        // A background drawable together with outside-touchable lets touches outside the popup
        // dismiss it.
        gift_pop.setBackgroundDrawable(new BitmapDrawable());
        gift_pop.setOutsideTouchable(true);
        gift_pop.setTouchable(true);
        gift_pop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // Anchored to the bottom of the window.
        gift_pop.showAtLocation(contentView, Gravity.BOTTOM, 0, 0);
    }


    /********************网络********************/

    private void getGifts() {

        // The token comes from preferences. On error the failure is only logged. A non-empty reply
        // list is appended and the grid refreshed. An empty list leaves the grid empty.
        String token = SharedPreStorageMgr.getIntance().getStringValue("yykjandroidaccount", context, "yykjandroidaccount_token");
        ApiEngine.getInstance().getApiService().giftList(token)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseHttpObserver<GiftConfigEntity>(context) {
                    @Override
                    public void onError(ExceptionHandle.ResponeThrowable e) {
                        Log.e(TAG, "onError: "+e.toString() );
                    }

                    @Override
                    public void onNext(GiftConfigEntity giftConfigEntity) {
                        super.onNext(giftConfigEntity);
                        if (giftConfigEntity != null) {
                            List<GiftConfigEntity.ListBean> list = giftConfigEntity.getList();
                            if (list.size() > 0) {
                                giftList.addAll(list);
                                giftAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }


    /**
     * 根据手机屏幕尺寸初始化宽高
     *
     * @param context
     */
    public void initScreenWidth(Context context) {
        // Filled with the default display's pixel size.
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay()
                .getMetrics(dm);
        myScreenHeight = dm.heightPixels;
        myScreenWidth = dm.widthPixels;
    }

    /***************************** 礼物选择********************************/

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored both here and in the adapter; notifyDataSetChanged redraws the highlight.
        currentPosition = position;
        giftAdapter.setChoosePosition(position);
        giftAdapter.notifyDataSetChanged();
    }


    /**
     * Builds a GetGiftMessage from the gift at currentPosition, widening the id to long, and sends
     * it as "app:Demand" with no server check. The callbacks only log.
     */
    private void askForGift() {

        GiftConfigEntity.ListBean listBean = giftList.get(currentPosition);
        GetGiftMessage giftEntity = new GetGiftMessage();
        giftEntity.setGiftId((long) listBean.getId());
        giftEntity.setGiftUrl(listBean.getGiftUrl());
        giftEntity.setSpecial(listBean.getSpecial());
        giftEntity.setGiftName(listBean.getGiftName());
        giftEntity.setGiftPrice(listBean.getGiftPrice());
        SharedPreStorageMgr.getIntance().
                getStringValue("yykjandroidaccount", context, "yykjandroidaccount_userName");

        LogUtils.showLog("giftEntity -- > "+giftEntity.toString());
        io.rong.imlib.model.Message demandMessage = io.rong.imlib.model.Message.obtain(targetId,
                conversationType, giftEntity);
        // 设置消息类型名
        demandMessage.setObjectName("app:Demand");
        RongIM.getInstance().sendMessage(demandMessage, "app:Demand",
                null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(io.rong.imlib.model.Message message) {
                        // 消息已存储
                        Log.e(TAG, "onAttached: ------------"+message.toString() );
                    }

                    @Override
                    public void onSuccess(io.rong.imlib.model.Message message) {
                        // 消息已发送成功
                        Log.e(TAG, "onSuccess: ------------"+message.toString() );
                    }

                    @Override
                    public void onError(io.rong.imlib.model.Message message, RongIMClient.ErrorCode errorCode) {
                        // 消息未发送成功
                        Log.e(TAG, "onError: ------------"+errorCode );
                    }
                });


    }


}
