/*
 * Masks phone numbers and names for display, checks eleven-digit phone numbers, and matches a
 * masked number against a full one.
 */
package com.norvinex.learn.utils;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.alipay.mobile.common.utils.StringUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MobileUtils {

    /**
     * 手机号添加*
     * @param mobile
     * @return
     */
    public static String getStarMobile(String mobile){
        String mobileStar="";
        if (!TextUtils.isEmpty(mobile)) {
            if(mobile.length()>=11){
                // Keeps the first three characters and everything from index 7, so "13812345678"
                // becomes "138****5678"; shorter input is returned unmasked.
                mobileStar=mobile.substring(0,3)+"****"+mobile.substring(7,mobile.length());
            }else{
                mobileStar=mobile;
            }
        }else{
            return "";
        }
        return mobileStar;
    }

    /**
     * 姓名添加*
     * @param name
     * @return
     */
    public static String getStarName(String name){
        String nameStar="";
        if (!TextUtils.isEmpty(name)) {
            if(name.length()>1){
                // Keeps the first and last characters around four stars, so "Alice" becomes
                // "A****e" and a single "A" becomes "A****".
                nameStar=name.substring(0,1)+"****"+name.substring(name.length()-1,name.length());
            }else{
                nameStar=name.substring(0,1)+"****";
            }
        }else{
            return "";
        }
        return nameStar;
    }

    /**
     * 判断手机号是否正确
     * @param mobile
     * @return
     */
    public static boolean isPhoneNumber(String mobile){
        if(TextUtils.isEmpty(mobile)){
            return false;
        }
        //判断字符长度（目前手机号码长度11位）
        if(mobile.length()==11){
            //判断内容是否全是数字
            for(int i = 0; i < 11; i++){
                if(!PhoneNumberUtils.isISODigit(mobile.charAt(i))){
                    return false;
                }
            }
        }else{
            return false;
        }
        //判断手机号码是以正确的数字开始
        String phoneRegEx="^((1[3,5,6,7,8,9][0-9])|(15[^4,\\D])|(18[0,5-9]))\\d{8}$";
        Pattern pattern = Pattern.compile(phoneRegEx);
        Matcher m = pattern.matcher(mobile);
        return m.matches();
    }

    /**
     * 判断手机号是否相同
     * @param mobile
     * @return
     */
    public static boolean isSamePhoneNumber(String mobile,String newMobile){
        if(TextUtils.isEmpty(mobile)){
            return false;
        }
        //判断字符长度（目前手机号码长度11位）
        if(mobile.length()<11||mobile.length()>11){
            return false;
        }

        // mobile is expected in masked form; its first three and last four characters are compared
        // with newMobile, so "138****5678" matches "13812345678". newMobile is not length-checked
        // and must have at least seven characters.
        if(!StringUtils.contains(mobile,"****")){
            return false;
        }

        if(!StringUtils.equals(mobile.substring(0,3),newMobile.substring(0,3))){
            return false;
        }

        if(!StringUtils.equals(mobile.substring(7,mobile.length()),newMobile.substring(7,newMobile.length()))){
            return false;
        }

        return true;
    }
}
