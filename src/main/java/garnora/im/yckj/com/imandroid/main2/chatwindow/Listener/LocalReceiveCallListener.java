/*
 * Shows a popup over an activity when a Rong call comes in, letting the user answer or refuse it.
 * setReceiveListener installs one process-wide received-call listener. For each incoming call,
 * that listener builds a popup and wires its two buttons. Answering opens AudioActivity with the
 * caller's target id. Refusing hangs up the client's current session. A VoIP call listener,
 * installed per call, closes the popup when the call disconnects or errors. The static current
 * field ties the global listener to one activity, so release must be called with that same
 * activity to remove it.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.Listener;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import io.rong.calllib.IRongCallListener;
import io.rong.calllib.IRongReceivedCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

import java.util.HashMap;

import garnora.im.yckj.com.imandroid.R;
import garnora.im.yckj.com.imandroid.main2.chatwindow.AudioActivity;

public class LocalReceiveCallListener {
    // The activity the global listener shows its popup over, until release clears both.
    private static Activity current;

    /**
     * Registers one global incoming-call listener; a later call replaces it. The activity is
     * captured and kept by every popup and callback it creates, until release(activity).
     */
    public void setReceiveListener(Activity activity) {
        current = activity;
        RongCallClient.getInstance();
        // The setter is static, so only one received-call listener exists for the whole process,
        // and it belongs to whichever activity registered last.
        RongCallClient.setReceivedCallListener(new IRongReceivedCallListener() {
            @Override
            public void onReceivedCall(RongCallSession rongCallSession) {
                // The popup layout is inflated with the application context and no parent, so the
                // PopupWindow alone decides its size.
                View contentView = LayoutInflater.from(activity.getApplicationContext()).inflate(R.layout.pop_receive_call, null);
                ImageView img_refuse_call = (ImageView) contentView.findViewById(R.id.img_refuse_call);
                ImageView img_receive_call = (ImageView) contentView.findViewById(R.id.img_receive_call);

                // The screen size in pixels drives the popup: the width sets its width and the
                // height sets its distance from the top.
                DisplayMetrics dm = new DisplayMetrics();
                WindowManager windowmanager =(WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
                windowmanager.getDefaultDisplay().getMetrics(dm);
                int width = dm.widthPixels;
                int height = dm.heightPixels;

                // The popup is 50 px narrower than the screen and as tall as its content; on a
                // 1080 px wide screen it is 1030 px wide.
                PopupWindow popupWindow = new PopupWindow(contentView,width-50, ViewGroup.LayoutParams.WRAP_CONTENT);
                // The popup is not focusable and ignores outside touches, so tapping elsewhere
                // does not close it; only the buttons or the end of the call do.
                popupWindow.setFocusable(false);
                popupWindow.setOutsideTouchable(false);
                // The popup is centred at the top of the activity's window and pushed down by one
                // eighth of the screen height; on a 1920 px tall screen that is 240 px.
                popupWindow.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, height/8);

                img_receive_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The popup is closed before the call screen starts, so it does not stay
                        // on top of it.
                        popupWindow.dismiss();

                        // The caller's target id from this session and the type "receiver" are the
                        // only extras AudioActivity receives.
                        String targetId = rongCallSession.getTargetId();
                        Intent intent = new Intent(activity, AudioActivity.class);
                        intent.putExtra("type","receiver");
                        intent.putExtra("targetId",targetId);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                });

                img_refuse_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                        //挂断电话
                        if (RongCallClient.getInstance() != null && RongCallClient.getInstance().getCallSession()!=null) {
                            RongCallClient.getInstance().hangUpCall(RongCallClient.getInstance().getCallSession().getCallId());
                        }
                    }
                });

                // Each incoming call installs a new VoIP listener that holds this call's popup.
                // Only onCallDisconnected and onError act; every other callback here is empty.
                RongCallClient.getInstance().setVoIPCallListener(new IRongCallListener() {
                    @Override
                    public void onCallOutgoing(RongCallSession callSession, SurfaceView localVideo) {
                    }

                    @Override
                    public void onCallConnected(RongCallSession callSession, SurfaceView localVideo) {
                    }

                    @Override
                    public void onCallDisconnected(RongCallSession callSession, RongCallCommon.CallDisconnectedReason reason) {
                        //来电停止
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onRemoteUserRinging(String userId) {
                    }

                    @Override
                    public void onRemoteUserInvited(String userId, RongCallCommon.CallMediaType mediaType) {
                    }

                    @Override
                    public void onRemoteUserJoined(String userId, RongCallCommon.CallMediaType mediaType, int userType, SurfaceView remoteVideo) {
                    }

                    @Override
                    public void onRemoteUserLeft(String userId, RongCallCommon.CallDisconnectedReason reason) {
                    }

                    @Override
                    public void onMediaTypeChanged(String userId, RongCallCommon.CallMediaType mediaType, SurfaceView video) {
                    }

                    @Override
                    public void onError(RongCallCommon.CallErrorCode errorCode) {
                        //来电停止
                        popupWindow.dismiss();
                    }

                    @Override
                    public void onRemoteUserPublishVideoStream(String userId, String streamId, String tag, SurfaceView surface) {
                    }

                    @Override
                    public void onRemoteUserUnpublishVideoStream(String userId, String streamId, String tag) {
                    }

                    @Override
                    public void onRemoteCameraDisabled(String userId, boolean disabled) {
                    }

                    @Override
                    public void onRemoteMicrophoneDisabled(String userId, boolean disabled) {
                    }

                    @Override
                    public void onNetworkSendLost(int lossRate, int delay) {
                    }

                    @Override
                    public void onNetworkReceiveLost(String userId, int lossRate) {
                    }

                    @Override
                    public void onFirstRemoteVideoFrame(String userId, int width, int height) {
                    }

                    @Override
                    public void onAudioLevelSend(String audioLevel) {
                    }

                    @Override
                    public void onAudioLevelReceive(HashMap<String, String> audioLevels) {
                    }
                });
            }

            @Override
            public void onCheckPermission(RongCallSession rongCallSession) {
            }
        });
    }

    /** Clears the global listener when the activity it was set for is destroyed. */
    public static void release(Activity activity) {
        // The identity check means a release from any other activity leaves the listener of the
        // registered activity in place.
        if (current == activity) {
            current = null;
            RongCallClient.setReceivedCallListener(null);
        }
    }
}
