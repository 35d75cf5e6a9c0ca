/*
 * Checks only the shape of a mobile number: exactly eleven digits starting with 1, with null or
 * empty input rejected; unlike MobileUtils.isPhoneNumber, the second digit is not restricted.
 */
package com.norvinex.learn.utils;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {

    /**
     * 匹配手机号
     * @param mobile
     * @return
     */
    public static boolean validateMobilePhone(String mobile){
        if(TextUtils.isEmpty(mobile)){
            return false;
        }
        Pattern pattern = Pattern.compile("^[1]\\d{10}$");
        Matcher m = pattern.matcher(mobile);
        return m.matches();
    }
}
