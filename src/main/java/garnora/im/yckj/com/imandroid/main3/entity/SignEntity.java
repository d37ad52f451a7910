package garnora.im.yckj.com.imandroid.main3.entity;

/**
 * Reply that carries only msg; this class has no way to set it.
 */
public class SignEntity {
    private String msg;

    public String getMsg() {
        return msg;
    }
}
