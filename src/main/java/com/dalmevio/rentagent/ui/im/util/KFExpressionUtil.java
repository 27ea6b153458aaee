/*
 * Converts chat expressions between three forms: bracketed Chinese names, codes of the form chow_f
 * followed by digits, and images shown inside text. CNtoFace and faceToCN rewrite plain strings
 * using the map and name arrays in KFExpressions, while the other public methods build a
 * SpannableString in which each recognised code or pattern match is covered by an ImageSpan.
 * getEmojiSpannableString and getChatEmojiSpannableString first run CNtoFace, then draw each code
 * at a fixed size from the drawable of the same name.
 */
package com.dalmevio.rentagent.ui.im.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;

import com.dalmevio.rentagent.util.app.LogUtils;
import com.dalmevio.rentagent.util.views.DisplayUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 表情工具类
 */
public class KFExpressionUtil {

    private static final String TAG = KFExpressionUtil.class.getSimpleName();

    /**
     * 对spanableString进行正则判断，如果符合要求，则以表情图片代替
     */
    public static void dealExpression(Context context,
                                      SpannableString spannableString, Pattern patten, int start)
            throws Exception {
        // Only the first usable match at or after start gets a span in this call; it then recurses
        // from the end of that match and breaks, so each later match is handled one level deeper,
        // and each level rescans from the beginning and skips matches before start.
        Matcher matcher = patten.matcher(spannableString);
        while (matcher.find()) {
            String key = matcher.group();
            String value = "";
            // A match missing from faceMap keeps an empty value, and a value that resolves to
            // drawable id 0 is left as text.
            if (KFExpressions.faceMap.containsKey(key)) {
                value = KFExpressions.faceMap.get(key);
            }
            LogUtils.d("im_chat", "imoj resource valur name=" + value);
            if (matcher.start() < start) {
                continue;
            }
            int res = KFResUtil.getResofR(context).getDrawable(
                    value);
            LogUtils.d("im_chat", "imoj image R  id =" + value);
            if (res == 0) {
                continue;
            }
            Bitmap bm = BitmapFactory.decodeResource(context.getResources(), res);
            ImageSpan span = new ImageSpan(context, bm);
            int end = matcher.start() + key.length();
            spannableString.setSpan(span, matcher.start(), end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // 直到匹配不到则返回，以便于下次的匹配
            if (end < spannableString.length()) {
                dealExpression(context, spannableString, patten, end);
            }
            break;
        }
    }

    /**
     * 得到一个SpanableString对象，通过传入的字符串,并进行正则判断
     */
    public static SpannableString getExpressionString(Context context,
                                                      String str, String zhengze) {
        SpannableString spannableString = new SpannableString(str);

        Pattern sinaPatten = Pattern.compile(zhengze,
                Pattern.CASE_INSENSITIVE); // 通过传入的正则表达式来生成一个pattern
        // Any exception from dealExpression is logged, and the string is returned with whatever
        // spans were set before it.
        try {
            KFExpressionUtil.dealExpression(context, spannableString,
                    sinaPatten, 0);
        } catch (Exception e) {
            Log.e("dealExpression", e.getMessage());
        }
        return spannableString;
    }


    /**
     * 将表情代码(如chow_f003)转成对应的中文表情名
     */
    public static String faceToCN(String face) {


        // Matches chow_f000 to chow_f107; substring(6) removes the six letters of chow_f, so
        // chow_f025 gives key 025, num 25, and the name at index 4 of expressionImgNamesCN1.
        Pattern facePattern = Pattern.compile("chow_f0[0-9]{2}|chow_f10[0-7]", Pattern.CASE_INSENSITIVE);
        Matcher faceMatcher = facePattern.matcher(face);
        while (faceMatcher.find()) {
            String group = faceMatcher.group();
            String key = "";
            Log.d(TAG, "faceToCN: "+group);
            if (faceMatcher.start() >= 0) {
                if (group.length()>0){
                    key = group.substring(6);
                }
                Log.d("key", key);
                int num = Integer.parseInt(key);
                String returnStr = "";
                // Numbers are split into groups of twenty, one array each, for 1 to 20, 21 to 40
                // and 41 to 60; codes from 61 to 107 match the pattern but are left unchanged.
                if (num < 21) {

                    returnStr = KFExpressions.expressionImgNamesCn[num - 1];
                    // replace swaps every copy of the code at once, while the matcher keeps
                    // scanning the original input, so reassigning face does not disturb the
                    // search.
                    face = face.replace(group, returnStr);
                } else if (num >= 21 && num < 41) {
                    returnStr = KFExpressions.expressionImgNamesCN1[num - 21];
                    face = face.replace(group, returnStr );
                } else if (num >= 41 && num < 61) {
                    returnStr = KFExpressions.expressionImgNamesCN2[num - 41];
                    face = face.replace(group, returnStr );

                }
            }
        }

        return face;

    }

    /**
     * 将[中文表情名]转换成对应的表情代码(如chow_f003)
     */
    public static String CNtoFace(String word) {
        // A match is a whole bracketed run of characters from the CJK range in the pattern, and it
        // is looked up in faceMap with its brackets; names the map lacks stay as they are.
        Pattern facePattern=Pattern.compile("\\[[\u4e00-\u9fa5]+\\]", Pattern.CASE_INSENSITIVE);
        Matcher faceMatcher = facePattern.matcher(word);
        while (faceMatcher.find()) {
            String group = faceMatcher.group();
            if (faceMatcher.start() >= 0) {
                String face = KFExpressions.faceMap.get(group);
                if (face!=null){

                    word=word.replace(group, face);
                }
            }

        }
        return word;

    }

    public static SpannableString getEmojiSpannableString(Context context, String content) {
        SpannableString spannable;

        String contStr = CNtoFace(content);

        if (!TextUtils.isEmpty(contStr)) {
            // One space is appended after the text; span indexes are found in contStr, so they
            // still fit the longer spannable.
            spannable = new SpannableString(contStr + " ");

            int start = 0;

            // Codes here must have exactly three digits after "chow_f". A code without a drawable
            // of the same name is left as text.
            Pattern faceS = Pattern.compile("chow_f[0-9]{3}", Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = faceS.matcher(contStr);
            while (matcher2.find()) {
                String tempText = matcher2.group();
                int tempId = context.getResources().getIdentifier(tempText, "drawable", context.getPackageName());
                if (tempId == 0) {
                    continue;
                }
                Drawable drawable = context.getResources().getDrawable(tempId);
                // Each image is drawn 16dp square, converted to pixels by DisplayUtil, and aligned
                // to the text baseline.
                drawable.setBounds(0, 0, DisplayUtil.dip2px(context, 16), DisplayUtil.dip2px(context, 16));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                // The position is found with indexOf from start, which moves to one before the end
                // of each spanned code; for chow_f001chow_f002 the first span is 0 to 9, start
                // becomes 8, and the second code is found at 9.
                int indexS = contStr.indexOf(tempText, start);
                int indexE = indexS + tempText.length();
                if (indexS >= 0) {
                    spannable.setSpan(span, indexS, indexE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                start = indexE - 1;

            }
        } else {
            spannable = new SpannableString("");
        }
        return spannable;
    }
    // 聊天列表表情

    public static SpannableString getChatEmojiSpannableString(Context context, String content) {
        SpannableString spannable;
        String contStr = CNtoFace(content);
        if (!TextUtils.isEmpty(contStr)) {
            spannable = new SpannableString(contStr + " ");

            int start = 0;

            Pattern faceS = Pattern.compile("chow_f[0-9]{3}", Pattern.CASE_INSENSITIVE);
            Matcher matcher2 = faceS.matcher(contStr);
            while (matcher2.find()) {
                String tempText = matcher2.group();
                int tempId = context.getResources().getIdentifier(tempText, "drawable", context.getPackageName());
                if (tempId == 0) {
                    continue;
                }
                Drawable drawable = context.getResources().getDrawable(tempId);
                // Same as getEmojiSpannableString except that the images are 24dp square.
                drawable.setBounds(0, 0, DisplayUtil.dip2px(context, 24), DisplayUtil.dip2px(context, 24));
                ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
                int indexS = contStr.indexOf(tempText, start);
                int indexE = indexS + tempText.length();
                if (indexS >= 0) {
                    spannable.setSpan(span, indexS, indexE, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                start = indexE - 1;

            }
        } else {
            spannable = new SpannableString("");
        }
        return spannable;
    }

}
