package garnora.im.yckj.com.imandroid.rxbusbean;

/**
 * IM connection status event: value and message of the SDK's ConnectionStatus.
 */
public class ConnectStatus {
    /**
     * Set only in the constructor, so a posted event never changes afterwards.
     */
    private int value;
    private String message;

    public ConnectStatus(int value, String message) {
        this.value = value;
        this.message = message;
    }

    public int getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }
}
