/*
 * Limits and texts for the comment input. The server sends the lengths as strings, and the two
 * getters turn them into ints with a fallback for the upper limit.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.common.EvaluateUtils;

/**
 * 文字输入配置
 */
public class TextFieldInfo {
    private static final int DEFAULT_MAX_LENGTH = 500;

    /**
     * Raw server strings; read them through getMinContentLength and getMaxContentLength rather
     * than directly.
     */
    public String minContentLength;
    public String maxContentLength;
    /**
     * The hint shown in the empty input.
     */
    public String editPageWord;
    /**
     * "1" shows the voice input.
     */
    public String voiceSwitch;
    /**
     * The guide line above the input.
     */
    public String guideMessage;

    public TextFieldInfo() {
    }

    /**
     * The fewest characters a comment needs; 0 when the value is missing or not a number.
     */
    public int getMinContentLength() {
        // A negative value is returned as it is; there is no clamp here.
        return EvaluateUtils.parseIntSafe(minContentLength);
    }

    /**
     * The most characters a comment may have; 500 when the value is missing, not a number or 0.
     */
    public int getMaxContentLength() {
        int max = EvaluateUtils.parseIntSafe(maxContentLength);
        // Any value that is not positive falls back to DEFAULT_MAX_LENGTH. For example, "300"
        // gives 300, "0" gives 500 and "-1" gives 500.
        return max > 0 ? max : DEFAULT_MAX_LENGTH;
    }
}
