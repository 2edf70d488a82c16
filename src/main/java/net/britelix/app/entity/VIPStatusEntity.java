/*
 * Carries one server value, the membership expiry, as a long.
 */
package net.britelix.app.entity;

/** 会员状态: expireTime 为到期时间 (毫秒) */
public class VIPStatusEntity {
    private long expireTime;

    public long getExpireTime() {
        return expireTime;
    }
}
