/*
 * Marks whether a chat message was sent by this user or received.
 */
package garnora.im.yckj.com.imandroid.main2.chatwindow.messagebean.enumpack;

import java.io.Serializable;

public enum  MsgDirectionEnum implements Serializable {
    MsgDirectionEnumout, //自己发的消息
    MsgDirectionEnumin,  //接收到的消息
}
