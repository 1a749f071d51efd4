package com.jd.lib.evaluatecenter.engine.entity;

/**
 * 调整对象
 */
public class AdJustOrder {
    /**
     * Fields given a default start as empty strings; code, flag, wordCount and the others without
     * one start as null.
     */
    public String editPageWord = "";//输入框文案编辑
    public String storyFlag = "";//晒单同享   1--只从小故事过来； 2：只从京豆过来；3：同享均勾选；4：同享均未勾选
    public String storySynchronizedText = "";//晒单同享文案
    public String storySynchronizedToast = "";//晒单同享文案
    public boolean tradeCommentBoolean;//交易单调整sku的 判断
    public String adjustMessage = "";//调整toast提示
    public String storyMessage = "";//晒单同享提示
    public String code;
    public String jingBeanWordCount;
    public String flag;//如果flag=1需要调整文字的样式
    public String wordCount;//跟flag的判断一起用可能
    public String orderInfo;
    public String picCount;
}
