package garnora.im.yckj.com.imandroid.rxbusbean;

/**
 * Tells the conversation list that a chat changed.
 */
public class NewsFragmentConversationNoty {
    /**
     * Built empty and filled through setters, so any field not set stays null when posted.
     */
    private String sender;
    private String receiver;
    private RxbusObjectType eventType;

    public void setSender(String sender) {
        this.sender = sender;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setEventType(RxbusObjectType eventType) {
        this.eventType = eventType;
    }
}
