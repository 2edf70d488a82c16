/*
 * Holds a login reply's token, phone and expiry; expireTime is text here, while
 * SessionStore.setExpireTime takes a long.
 */
package net.britelix.app.entity;

/** 登录结果 */
public class LoginEntity {
    private String token;
    private String phone;
    private String expireTime;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getExpireTime() {
        return expireTime;
    }
}
