package io.rong.callkit.network;

/**
 * The call kit's name for the app's reply of /api/appuser/getUserInfoById.
 */
public class UserInfoEntity extends garnora.im.yckj.com.imandroid.network.entity.main0.UserInfoEntity {
}
