package garnora.im.yckj.com.imandroid.main2.chatwindow.messagebean.enumpack;

import java.io.Serializable;

/**
 * 消息类型
 */
public enum IMMessageType implements Serializable {
    /**
     * Constants are declared in a fixed order, so ordinal() and Serializable streams depend on it;
     * append new types at the end.
     */
    LYIMMessageTypeText, //文本消息
    LYIMMessageTypeImage, //图像消息
    LYIMMessageTypeAudio, //音频消息
    LYIMMessageTypeVideo, //视频消息
    LYIMMessageTypeLocation,  //地理位置消息
    LYIMMessageTypeFile,  //文件消息
    LYIMMessageTypeAvchat, //音视频通话消息
    LYIMMessageTypeNotification, //通知消息
    LYIMMessageTypeTip, //提醒消息
    LYIMMessageTypeRobot, //机器人消息
}
