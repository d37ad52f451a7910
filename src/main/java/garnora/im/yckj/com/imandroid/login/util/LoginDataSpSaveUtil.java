package garnora.im.yckj.com.imandroid.login.util;

import android.content.Context;

import garnora.im.yckj.com.imandroid.network.entity.login.Login1ActivityMessageResultEntity;
import garnora.im.yckj.com.imandroid.utils.SharedPreStorageMgr;
import garnora.im.yckj.com.imandroid.utils.TimeUtil;

/**
 * 登录成功后保存账号信息（文件 yykjandroidaccount）
 */
public class LoginDataSpSaveUtil {
    /**
     * Writes every account field to the shared account file. user must not be null, since its
     * getters are called directly.
     */
    public static void saveLoginUser(Context context, String token, Login1ActivityMessageResultEntity.UserBean user) {
        SharedPreStorageMgr sp = SharedPreStorageMgr.getIntance();
        String file = SharedPreStorageMgr.ACCOUNTINFO;
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_token, token);
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_id, "" + user.getId());
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_account, user.getAccount());
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_gender, "" + user.getGender());
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_isaudit, "" + user.getIsaudit());
        // "1" only when vipdate is present and TimeUtil.isOver returns a positive value. A null
        // date always gives "0".
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_isVip,
                user.getVipdate() != null && TimeUtil.isOver(user.getVipdate()) > 0 ? "1" : "0");
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_nickname, user.getNickname());
        // The nickname is written under both the nickname and the userName keys.
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_userName, user.getNickname());
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_avatar, user.getAvatar());
        sp.saveStringValue(file, context, SharedPreStorageMgr.ACCOUNTINFO_imtoken, user.getImtoken());
    }
}
