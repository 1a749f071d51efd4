package com.weltetia.jdsdk.constant;

/** Stand-in for the host's member levels: each level id has a badge drawable. */
public enum UserLevel {
    NORMAL("0", com.weltetia.common.R.drawable.uni_user_level_normal),
    SILVER("56", com.weltetia.common.R.drawable.uni_user_level_silver),
    GOLD("61", com.weltetia.common.R.drawable.uni_user_level_gold),
    DIAMOND("105", com.weltetia.common.R.drawable.uni_user_level_diamond);

    private final String id;
    private final int tumbleResId;

    UserLevel(String id, int tumbleResId) {
        this.id = id;
        this.tumbleResId = tumbleResId;
    }

    public static UserLevel getTypeById(String id) {
        for (UserLevel level : values()) {
            if (level.id.equals(id)) {
                return level;
            }
        }
        return NORMAL;
    }

    public int getTumbleResId() {
        return tumbleResId;
    }
}
