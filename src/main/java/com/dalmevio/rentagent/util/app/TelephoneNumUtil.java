/*
 * Validates phone numbers typed as text and shows a toast dialog for each rejection. isValide
 * normalises the text with PhoneNumFilter. It then sends numbers starting with 1 to the mobile
 * check and all others to the landline check, which may consult the area-code list in a raw
 * resource. Each check returns a new PhoneValideEntity that is marked valid, with the normalised
 * digits, only on success.
 */
package com.dalmevio.rentagent.util.app;

import android.app.Activity;

import com.dalmevio.rentagent.R;
import com.dalmevio.rentagent.ui.home.entity.login.PhoneValideEntity;
import com.dalmevio.rentagent.util.views.TipTool;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 判断手机号码
 */
public class TelephoneNumUtil {
    /**
     * 验证号码格式是否正确
     *
     * @param phoneNum
     * @return
     */
    public static PhoneValideEntity isValide(Activity context, String phoneNum) {
        PhoneValideEntity mValideEntity = new PhoneValideEntity();
        // Empty input gets a toast, and the fresh entity is returned without being marked valid.
        if (phoneNum == null || "".equals(phoneNum)) {
            TipTool.onCreateToastDialog(context, context.getString(R.string.number_err5));
        } else {
            String s = PhoneNumFilter(context, phoneNum);
            // An empty filter result means a foreign prefix was rejected and already toasted.
            if (!"".equals(s)) {
                if (s.startsWith("1")) {
                    mValideEntity = isValideMobile(context, s);
                } else {
                    mValideEntity = isValideLandline(context, s);
                }
            }
        }
        return mValideEntity;
    }

    /**
     * 验证手机号合法性
     *
     * @param context
     * @param phoneNum
     * @return
     */
    public static PhoneValideEntity isValideMobile(Activity context, String phoneNum) {
        String s = PhoneNumFilter(context, phoneNum);
        PhoneValideEntity mValideEntity = new PhoneValideEntity();
        // Needs exactly 11 characters. The regex then requires a leading 1 followed by ten digits,
        // which rejects any '+' left inside.
        if (s.length() != 11 ) {
            TipTool.onCreateToastDialog(context, context.getString(R.string.number_err4));
        } else {
            String MobileMatchStr = "(1+\\d{10})$";
            Pattern pat = Pattern.compile(MobileMatchStr);
            Matcher mat = pat.matcher(s);
            if (mat.find()) {
                mValideEntity.setValide(true);
                mValideEntity.setPhoneResult(s);
            } else {
                TipTool.onCreateToastDialog(context, context.getString(R.string.number_err4));
            }
        }
        return mValideEntity;
    }


    /**
     * 固定电话判断
     *
     * @param phoneNum
     * @return
     */
    public static PhoneValideEntity isValideLandline(Activity context, String phoneNum) {
        String s = PhoneNumFilter(context, phoneNum);
        PhoneValideEntity mValideEntity = new PhoneValideEntity();
        // Keeps only digits, e.g. "010-12345678" becomes "01012345678".
        String s1 = s.replaceAll("[^0-9]", "");
        // 7 or 8 digits without a leading 0 count as a local number. 11 or 12 digits starting with
        // 0 pass only if matchPostCode finds their area code, so "01012345678" is valid only when
        // some table line is its prefix.
        if (s1.length() >= 7 && s1.length() <= 8 && !s1.startsWith("0")) {
            // 不带区号的固定电话
            mValideEntity.setValide(true);
            mValideEntity.setPhoneResult(s1);
        }  else if (s1.length() >= 11 && s1.length() <= 12 && s1.startsWith("0") && matchPostCode(context, s1)) {
            mValideEntity.setValide(true);
            mValideEntity.setPhoneResult(s1);
        } else {
            TipTool.onCreateToastDialog(context, context.getString(R.string.number2_err3));
        }
        return mValideEntity;
    }

    /**
     * 过滤非法字符(前缀)
     */
    private static String PhoneNumFilter(Activity context, String phoneNum) {
        // Strips spaces, dashes and similar, then one leading +86 or 0086: "+86 138-0013-8000"
        // becomes "+8613800138000" and then "13800138000".
        String s = phoneNum.replaceAll("[^0-9|\\+]", "").replaceAll("^(\\+86|0086)", "");
        // Any other international prefix that is left is rejected with a toast and an empty
        // result, which callers treat as invalid.
        if (s.startsWith("+") || s.startsWith("00")) {
            TipTool.onCreateToastDialog(context, context.getString(R.string.number_err1));
            s = "";
        }
        return s;
    }

    /**
     * 判断号码是否以区号表中的某个区号开头
     *
     * @param str
     * @return
     */
    public static boolean matchPostCode(Activity context, String str) {
        String line = "";
        // Each line of the raw num resource is taken as a prefix. The scan stops at the first
        // match, and an IOException ends it with false.
        InputStream is = context.getResources().openRawResource(R.raw.num);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        try {
            line = br.readLine();
            while (line != null) {
                if (str.startsWith(line)) {
                    return true;
                }
                line = br.readLine();
            }
            br.close();
        } catch (IOException e) {
        }
        return false;
    }

    /**
     * 验证手机号合法性，不弹出格式错误提示
     */
    public static PhoneValideEntity isValideMobileNoToast(Activity context, String phoneNum) {
        // Only the length and format failures are silent; PhoneNumFilter can still toast for a
        // foreign prefix.
        String s = PhoneNumFilter(context, phoneNum);
        PhoneValideEntity mValideEntity = new PhoneValideEntity();
        if (s.length() != 11 ) {
        } else {
            String MobileMatchStr = "(1+\\d{10})$";
            Pattern pat = Pattern.compile(MobileMatchStr);
            Matcher mat = pat.matcher(s);
            if (mat.find()) {
                mValideEntity.setValide(true);
                mValideEntity.setPhoneResult(s);
            }
        }
        return mValideEntity;
    }
}
