/*
 * Holds the car service floor: one ServiceInfo per store service of the order, plus the word
 * limit, the star texts and the anonymity default. hasCommit treats the floor as done once it was
 * published here or when no service still waits with status "0"; the setter keeps the list
 * non-null so that loop always runs.
 */
package com.jd.lib.evaluatecenter.floor.engine.bean;

import com.jd.lib.evaluatecenter.floor.engine.entity.BaseCommentFloorEntity;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.util.FloorConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * 车服务评价楼层：订单中每项门店服务一行
 */
public class CarServiceFloorBean extends BaseCommentFloorEntity {
    public String limitWordCount;
    /**
     * The texts for one to five stars, in that order.
     */
    public List<String> scoreTags;
    public boolean defaultIsNotAnonymous;
    private List<ServiceInfo> serviceInfoList = new ArrayList<>();

    public CarServiceFloorBean() {
        super(FloorConstants.FLOOR_TYPE_CAR_SERVICE);
    }

    /**
     * Done when no service is left with status "0".
     */
    @Override
    public boolean hasCommit() {
        if (super.hasCommit()) {
            return true;
        }
        // Null entries and any status other than "0" are skipped, so an empty list counts as done;
        // for statuses "1","0" the second entry returns false.
        for (ServiceInfo info : serviceInfoList) {
            if (info != null && "0".equals(info.status)) {
                return false;
            }
        }
        return true;
    }

    public List<ServiceInfo> getServiceInfoList() {
        return serviceInfoList;
    }

    public void setServiceInfoList(List<ServiceInfo> serviceInfoList) {
        this.serviceInfoList = serviceInfoList == null ? new ArrayList<ServiceInfo>() : serviceInfoList;
    }
}
