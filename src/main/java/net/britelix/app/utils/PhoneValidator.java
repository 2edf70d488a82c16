/*
 * Validates mainland-style mobile numbers against one precompiled pattern.
 */
package net.britelix.app.utils;

import java.util.regex.Pattern;

/** 手机号校验: 1 开头, 第二位 3-9, 共 11 位数字 */
public class PhoneValidator {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneValidator() {
    }

    public static boolean isPhoneNumber(String phone) {
        // Null returns false instead of throwing. A value starting "12" fails because the second
        // digit must be 3 to 9.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
