package garnora.im.yckj.com.imandroid.network.entity.main0;

import garnora.im.yckj.com.imandroid.main3.entity.PassageWayEntity;
import garnora.im.yckj.com.imandroid.network.entity.myfragment.UserBean;

/**
 * Withdrawal request body. id is an Integer and can stay null and unsent. number, statue and
 * userId are primitives and always go out, as 0 if never set.
 */
public class WithdrawEntity {
    private UserBean userBean;
    private String code;
    private long number;
    private PassageWayEntity.PassagewayFrom passagewayFrom;
    private Integer id;
    private String account;
    private String name;
    private String belonging;
    private String idNumber;
    private String phone;
    private int statue;
    private int userId;

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setNumber(long number) {
        this.number = number;
    }

    /**
     * passagewayFrom has the same type as UserBean's, so a method stored there can be passed in as
     * is.
     */
    public void setPassagewayFrom(PassageWayEntity.PassagewayFrom passagewayFrom) {
        this.passagewayFrom = passagewayFrom;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBelonging(String belonging) {
        this.belonging = belonging;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
