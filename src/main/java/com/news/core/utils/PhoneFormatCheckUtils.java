/*
 * Validates phone-number strings against two anchored regular expressions. A number passes if
 * either the mainland or the Hong Kong pattern matches the whole string.
 */
package com.news.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class PhoneFormatCheckUtils {
    /**
     * 检查手机号
     * @param phoneStr
     * @return
     */
    public static boolean isPhoneLegal(String phoneStr){
        return isChinaPhoneLegal(phoneStr)||isHKPhoneLegal(phoneStr);
    }

    /**中国大陆区手机号*/
    public static boolean isChinaPhoneLegal(String phoneStr)     {
        boolean  legal  =  false;
        try
        {
            // A 1 followed by ten digits, 11 in all: "12345678901" passes; a null input throws
            // inside matcher, is caught, and gives false.
            String regExp  =  "^(1)\\d{10}$";
            Pattern p  =  Pattern.compile(regExp);
            Matcher m  =  p.matcher(phoneStr);
            legal   =   m.matches();
        }
        catch (Exception e)
        {
            legal = false;
        }
        return legal;
    }
    
    /**香港区手机号*/
    public static boolean isHKPhoneLegal(String phoneStr) throws PatternSyntaxException     {
        boolean  flag  =  false;
        try
        {
            // Eight digits starting with 5, 6, 8 or 9: "51234567" passes, "71234567" does not.
            String  regExp  =  "^(5|6|8|9)\\d{7}$";
            Pattern p  =  Pattern.compile(regExp);
            Matcher m  =  p.matcher(phoneStr);
            flag   =   m.matches();
        }
        catch (Exception e)
        {
            flag = false;
        }
        return flag;
    }

}
