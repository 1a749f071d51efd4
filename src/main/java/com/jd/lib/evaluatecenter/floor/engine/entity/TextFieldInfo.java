package com.jd.lib.evaluatecenter.floor.engine.entity;

/**
 * 文字输入配置
 */
public class TextFieldInfo {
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
        return toInt(minContentLength, 0);
    }

    /**
     * The most characters a comment may have; 500 when the value is missing or not a number.
     */
    public int getMaxContentLength() {
        return toInt(maxContentLength, 500);
    }

    private static int toInt(String value, int defaultValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
