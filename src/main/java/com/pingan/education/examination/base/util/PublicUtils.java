/*
 * Turns a score string into display text: empty or null input becomes "-". Input that lacks the
 * two-character sequence backslash-dot is parsed and reformatted to at most one decimal place.
 */
package com.pingan.education.examination.base.util;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class PublicUtils {
    /**
     * "###.#" drops trailing zeros and keeps one fraction digit: "85.00" gives "85" and "92.46"
     * gives "92.5".
     */
    public static DecimalFormat decimalFormat = new DecimalFormat("###.#");

    /**
     * 转化数字精度
     */
    public static String changeValueType(String value){
        String result = "";
        if(TextUtils.isEmpty(value)){
            result = ExamConstant.DEFAULT_NULL_SCORE;
        }else{
            if(value.indexOf(String.valueOf("\\."))==-1){
                // Non-numeric text throws NumberFormatException here.
                float valueF = Float.parseFloat(value);
                value = decimalFormat.format(valueF);
            }
            result = value ;
        }
        return result;
    }
}
