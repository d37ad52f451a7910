// Stand-in for the app's modified CallKit io.rong.callkit.SingleCallActivity, the call screen of one single call.
// Incoming (callAction ACTION_INCOMING_CALL, from RongCallClient.ringFrom): it shows who calls, its accept button hands
// the tap to SingleCallClickManager (the app decides whether to accept). Outgoing (ACTION_OUTGOING_CALL, from
// RongCallKit.startSingleCall): it shows whom it calls, with no accept button. Hang-up rejects, cancels or ends the call;
// it shows "通话中" once connected and closes when the call ends. It follows its call through RongCallClient's CallKit
// listeners, leaving the VoIP listener to the app.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import io.rong.callkit.manage.SingleCallClickManager;
import io.rong.calllib.IRongCallListener;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class SingleCallActivity extends Activity {
    private TextView mStatus;
    private Button mAccept;
    private final IRongCallListener mCallListener = new CallListenerAdapter() {
        @Override public void onCallConnected(RongCallSession s, SurfaceView v) {
            mStatus.setText("通话中");
            mAccept.setEnabled(false);
        }
        @Override public void onCallDisconnected(RongCallSession s, RongCallCommon.CallDisconnectedReason r) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session == null) {
            finish();
            return;
        }
        boolean outgoing = "ACTION_OUTGOING_CALL".equals(getIntent().getStringExtra("callAction"));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mStatus = new TextView(this);
        mStatus.setText(outgoing ? "正在呼叫 " + session.getTargetId() : session.getCallerUserId()
                + (session.getMediaType() == RongCallCommon.CallMediaType.AUDIO ? " 邀请你语音通话" : " 邀请你视频通话"));
        mAccept = new Button(this);
        mAccept.setText("接听");
        mAccept.setVisibility(outgoing ? View.GONE : View.VISIBLE);
        mAccept.setOnClickListener(v -> SingleCallClickManager.getInstance().onReceiveBtnClick(v));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> {
            RongCallSession s = RongCallClient.getInstance().getCallSession();
            if (s != null) RongCallClient.getInstance().hangUpCall(s.getCallId());
            finish();
        });
        root.addView(mStatus);
        root.addView(mAccept);
        root.addView(hangUp);
        setContentView(root);
        RongCallClient.getInstance().addCallKitListener(mCallListener);
    }

    @Override
    protected void onDestroy() {
        RongCallClient.getInstance().removeCallKitListener(mCallListener);
        super.onDestroy();
    }
}
