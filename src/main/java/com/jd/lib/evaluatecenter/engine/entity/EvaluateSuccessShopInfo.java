package com.jd.lib.evaluatecenter.engine.entity;

import java.util.Map;

/**
 *  评价成功后的店铺信息
 */
public class EvaluateSuccessShopInfo {
    /** 店铺ID **/
    public long shopId;
    /** 店铺名称 **/
    public String shopName;
    /** 店铺Logo图片地址**/
    public String logoUrl;
    /** 附加的键值对信息 **/
    public Map<String, String> resMap;
    /** 运营配置标识1 白名单商家 2 普通商家 **/
    public String venderType;
    /** 推荐描述，白名单商家的推荐理由、描述 **/
    public String recommentDes;
    /** 是否关注 **/
    public boolean followed;
    /** 关注人数 **/
    public int followCount;
    /** 商家ID **/
    public long venderId;
    /** 店铺的评分 **/
    public String shopScore;
}
