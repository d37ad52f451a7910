package io.rong.callkit.entity;

/**
 * The call kit's name for the app's gift catalogue (same JSON, cached as "yykjandroidaccount_gift").
 */
public class GiftConfigEntity extends garnora.im.yckj.com.imandroid.network.entity.base.GiftConfigEntity {
}
