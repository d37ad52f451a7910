/*
 * Binds a voice-message row and makes its text view play the voice on click through RongIM's
 * AudioPlayManager. Binding sets the portrait, shows the duration for RC:VcMsg messages and
 * installs a click listener, which reads the Message at the stored position when clicked. For
 * RC:VcMsg, the base64 audio is also written to an .amr file under the app's files directory
 * before playback.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.BindViewHolder;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.HQVoiceMessage;
import io.rong.message.VoiceMessage;

import java.util.List;

import garnora.im.yckj.com.imandroid.main2.chatwindow.ViewHolder.ViewHolderVoice;
import garnora.im.yckj.com.imandroid.main2.chatwindow.utils.Base64Utils;

public class DoHolderVoice {
    static private final String TAG = "TAG";
    static private Message message = null;

    public static void setContents(Context context,ViewHolderVoice holder,List<Message> chatLists,int position) {
        DoHolderCommon.setPortraitUri(context,
                holder.tv_com_head_portrait,
                chatLists,
                position);

        Message message = chatLists.get(position);
        String objectName = message.getObjectName();
        if(objectName.equals("RC:VcMsg")){
            //普通语音消息 显示时长
            VoiceMessage content = (VoiceMessage) message.getContent();
            // A duration of 5 shows as two spaces, 5 and a double quote; other object names leave
            // the text untouched.
            holder.tv_txt_content.setText("  "+content.getDuration()+" \"");
        }

        // Each bind replaces the view's listener, so a recycled view plays the message of its
        // latest position.
        setViewOnclickListener(holder.tv_txt_content,
                context,chatLists,position);

    }


    private static void setViewOnclickListener(TextView view,
                                               Context context,
                                               List<Message> chatLists,
                                               int position){
        view.setOnClickListener(new View.OnClickListener() {
            // The annotation marks onClick as needing API level 26 (Android O).
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                AudioPlayManager audioPlayManager = AudioPlayManager.getInstance();
                // The list and position captured at bind time are read when the click happens, not
                // when the row was bound.
                Message message = chatLists.get(position);

                Object content = message.getContent();
                String objectName = message.getObjectName();
                // For RC:HQVCMsg only the media URL is read; playback below plays it.
                if(objectName.equals("RC:HQVCMsg")){ //这里是语音消息的类型 并不是文本
                    //高清语音消息
                    HQVoiceMessage hqVoiceMessage = (HQVoiceMessage) message.getContent();
                    String mediaUrl = String.valueOf(hqVoiceMessage.getMediaUrl());
                }else if(objectName.equals("RC:VcMsg")){
                    //普通语音消息 base64 转音频文件并保存
                    VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                    // The file goes to <files dir>/<current user id>/voice/<message id>.amr; for
                    // example, message id 42 gives 42.amr in that folder.
                    String target = context.getFilesDir() + "/" + RongIMClient.getInstance().getCurrentUserId() + "/voice/";
                    String filename = message.getMessageId()+".amr";
                    Base64Utils.base64ToFile(target, voiceMessage.getBase64(), filename);
                    Uri.parse(target+filename);
                }

                // Playback uses the message's own URI (the media URL for RC:HQVCMsg); the path
                // built from the saved file is not passed here.
                Uri uri = content instanceof HQVoiceMessage ? ((HQVoiceMessage) content).getMediaUrl() : ((VoiceMessage) content).getUri();

                //调用RongIM播放语音
                audioPlayManager.startPlay(context, uri, new IAudioPlayListener() {
                    // The listener callbacks only log the played URI and the stop and completion
                    // events.
                    @Override
                    public void onStart(Uri uri) {
                        Log.e(TAG, "onStart: ---------"+uri.toString());
                    }
                    @Override
                    public void onStop(Uri uri) {
                        Log.e(TAG, "onStop: --");
                    }
                    @Override
                    public void onComplete(Uri uri) {
                        Log.e(TAG, "onComplete: ---------");
                    }
                });
            }
        });
    }
}
