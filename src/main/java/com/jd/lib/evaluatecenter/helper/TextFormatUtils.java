/*
 * Formats count strings for display. The string is parsed with parseIntSafe; negatives become "0",
 * values below 10000 stay as digits, values below a million become whole ten-thousands with a
 * suffix, and larger values become a fixed million string. The two methods differ only in
 * formatCountOrNumber falling back to the plain number when context is null.
 */
package com.jd.lib.evaluatecenter.helper;

import android.content.Context;

import com.jd.lib.evaluatecenter.R;
import com.jd.lib.evaluatecenter.common.EvaluateUtils;

/**
 * 评价中心可能使用到的有关文字的格式化工具
 */
@SuppressWarnings("PMD.LawOfDemeter")
public final class TextFormatUtils {

    /**
     * 纯数字格式化工具，数字保持不变，占位数太多时进行单位转换<br/>
     * 说明：<br/>
     * 格式化实现如下<br/>
     * 1、当格式化的数字小于10000时，数字本身不做修改<br/>
     * 2、当格式化的数字大于等于10000，小于1000000时，以万为单位，数字转化为万结尾的字符串<br/>
     * 3、当格式化的数字大于等于1000000时，以“百万“代替，转成字符串然后返回<br/>
     * 无 Context 时返回原数字
     *
     * @param context Context
     * @param count   String 原始参数
     * @return String 返回评价中心格式化的结果，或者异常结果“0”
     */
    public static String formatCountOrNumber(Context context, String count) {
        int intCount = EvaluateUtils.parseIntSafe(count);
        if (intCount < 0) {
            return "0";
        } else if (intCount < 10000) {
            return String.valueOf(intCount);
        } else if (intCount < 1000000) {
            // Integer division truncates: 15999 gives 1 and 999999 gives 99.
            int temp = intCount / 10000;
            // temp plus a string is concatenation, so String.valueOf returns that string
            // unchanged.
            return context != null ? String.valueOf(temp + context.getString(R.string.lib_ec_detail_format_ten_thousand))
                    : String.valueOf(intCount);
        } else {
            return context != null ? context.getString(R.string.lib_ec_detail_format_million) : String.valueOf(intCount);
        }
    }


    /**
     * 数字格式化工具<br/>
     * 说明：<br/>
     * 格式化实现如下<br/>
     * 1、当格式化的数字小于10000时，数字本身不做修改<br/>
     * 2、当格式化的数字大于等于10000，小于1000000时，以万为单位，数字转化为万结尾的字符串<br/>
     * 3、当格式化的数字大于等于1000000时，以“百万“代替数字呈现<br/>
     *
     * @param context Context
     * @param count   String 原始参数
     * @return String 返回评价中心格式化的结果，或者异常结果“0”
     */
    public static String formatCount(Context context, String count) {
        int intCount = EvaluateUtils.parseIntSafe(count);
        if (intCount < 0) {
            return "0";
        } else if (intCount < 10000) {
            return String.valueOf(intCount);
        } else if (intCount < 1000000) {
            int temp = intCount / 10000;//顺便也是取整，供拼接使用
            // Unlike formatCountOrNumber, this method needs a non-null context for any count of
            // 10000 or more.
            return String.valueOf(temp + context.getString(R.string.lib_ec_detail_format_ten_thousand));
        } else {
            return context.getString(R.string.lib_ec_detail_format_million);
        }
    }
}
