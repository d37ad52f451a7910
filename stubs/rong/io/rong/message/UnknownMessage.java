// Stand-in for RongCloud IMLib's io.rong.message.UnknownMessage: the content of a received message whose object name
// has no registered MessageContent type (the Message keeps the object name).
package io.rong.message;

import io.rong.imlib.model.MessageContent;

public class UnknownMessage extends MessageContent {
    private final byte[] data;

    public UnknownMessage(byte[] data) {
        this.data = data;
    }

    @Override
    public byte[] encode() {
        return data;
    }
}
