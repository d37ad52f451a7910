package garnora.im.yckj.com.imandroid.rxbusbean;

/**
 * single is the only constant; NewsFragmentConversationNoty carries it as eventType.
 */
public enum RxbusObjectType {
    single
}
