// Stand-in for the app's modified CallKit io.rong.callkit.SingleCallActivity, here only its incoming side: it shows who
// calls, its accept button hands the tap to SingleCallClickManager (the app decides whether to accept), hang-up rejects
// or ends the call; it shows "通话中" once connected and closes when the call ends.
package io.rong.callkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;


import io.rong.callkit.manage.SingleCallClickManager;
import io.rong.calllib.RongCallClient;
import io.rong.calllib.RongCallCommon;
import io.rong.calllib.RongCallSession;

public class SingleCallActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RongCallSession session = RongCallClient.getInstance().getCallSession();
        if (session == null) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final TextView status = new TextView(this);
        status.setText(session.getCallerUserId() + (session.getMediaType() == RongCallCommon.CallMediaType.AUDIO
                ? " 邀请你语音通话" : " 邀请你视频通话"));
        Button accept = new Button(this);
        accept.setText("接听");
        accept.setOnClickListener(v -> SingleCallClickManager.getInstance().onReceiveBtnClick(v));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> {
            RongCallSession s = RongCallClient.getInstance().getCallSession();
            if (s != null) RongCallClient.getInstance().hangUpCall(s.getCallId());
            finish();
        });
        root.addView(status);
        root.addView(accept);
        root.addView(hangUp);
        setContentView(root);
        RongCallClient.getInstance().setVoIPCallListener(new CallListenerAdapter() {
            @Override public void onCallConnected(RongCallSession s, SurfaceView v) {
                status.setText("通话中");
                accept.setEnabled(false);
            }
            @Override public void onCallDisconnected(RongCallSession s, RongCallCommon.CallDisconnectedReason r) {
                finish();
            }
        });
    }
}
