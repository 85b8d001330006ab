/*
 * Sends text messages and checks phone-number strings against regular expressions; the two checks
 * accept different sets of numbers.
 */
package com.lorrovia.jihustore.Util;

import android.telephony.SmsManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SmsUtils {

    public static void sendMsg(String phoneNubmer,String mes){
        SmsManager manager=SmsManager.getDefault();
        ArrayList<String> list=manager.divideMessage(mes);//因为一条短信有字数限制，因此要将长短信拆分
        // Each part goes out as its own SMS, with no sent or delivered PendingIntents, so the
        // result is never reported back.
        for(String text:list){
            manager.sendTextMessage(phoneNubmer,null,text,null,null);
        }
    }

    /**
     * 验证手机格式
     */
    public static boolean isMobileNO(String mobiles) {
        String telRegex = "[1][3456789]\\d{9}";//"[1]"代表第1位为数字1，"[3456789]"代表第二位可以为3、4、5、6、7、8、9中的一个，"\\d{9}"代表后面是9位0-9的数字
        if (TextUtils.isEmpty(mobiles)) return false;
        else return mobiles.matches(telRegex);
    }

    public static boolean isPhoneOK(String mobules) {
        // matches() needs the whole string to fit. For example, "15812345678" passes as "15", then
        // 8, then eight digits; [^4,\D] allows any digit except 4. The second branch is "170",
        // then one of 0, 5, 7, 8 or 9, then seven digits. Unlike isMobileNO, there is no empty
        // check before matching.
        String lxDh = "(13\\d|14[57]|15[^4,\\D]|17[5678]|18\\d)\\d{8}|170[05789]\\d{7}";
        Pattern r = Pattern.compile(lxDh);
        Matcher m = r.matcher(mobules);
        System.out.println(m.matches());
        return m.matches();
    }

}
