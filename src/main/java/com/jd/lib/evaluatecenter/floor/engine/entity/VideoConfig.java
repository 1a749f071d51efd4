/*
 * Holds video settings that arrive as strings and exposes boolean and int views of them; the
 * serialize=false getters keep those derived values out of serialized output. getVideoEditorAction
 * combines the clipping and filter switches, each counted as on only when its string is exactly
 * "1".
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.framework.json.anotation.JSONField;

/**
 * 视频配置信息
 */
public class VideoConfig {
    public String videoMaxDuration;
    public String videoMinDuration;
    public String videoClippingSwitch;//视频裁剪开关
    public String videoFilterSwitch;//视频滤镜开关
    public String videoVoucherStatus;//视频传小视频领购物金状态  0:表示可以传   非0表示不可以传

    @JSONField(serialize=false)
    public boolean getVideoVoucherStatus() {
        // True only for exactly "0"; null or any other value means uploading is not allowed.
        return "0".equals(videoVoucherStatus);
    }

    @JSONField(serialize=false)
    private boolean getVideoClippingSwitch() {
        return "1".equals(videoClippingSwitch);
    }

    @JSONField(serialize=false)
    private boolean getVideoFilterSwitch() {
        return "1".equals(videoFilterSwitch);
    }

    /**
     * 获取视频编辑Action
     *
     * @return int, 0：不做处理, 1：裁剪加滤镜, 2:裁剪, 3:滤镜
     */
    @JSONField(serialize=false)
    public int getVideoEditorAction() {
        // Both switches on gives 1, clipping only gives 2, filter only gives 3, and neither (null
        // counts as off) gives 0.
        if (getVideoClippingSwitch() || getVideoFilterSwitch()) {
            if (getVideoClippingSwitch() && getVideoFilterSwitch()) {
                return 1;
            } else if (getVideoClippingSwitch()) {
                return 2;
            } else if (getVideoFilterSwitch()) {
                return 3;
            }
        }
        return 0;
    }
}
