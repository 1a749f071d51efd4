/*
 * Base of every comment floor: stores the view type that the list adapter reads through
 * getItemType, a time stamp unique within the process, and a commit flag. Subclasses pass their
 * floor type to the constructor and extend hasCommit with their own state. getCommentFloorRemote
 * builds the one-floor list used in place of server floors.
 */
package com.jd.lib.evaluatecenter.floor.engine.entity;

import com.jd.lib.evaluatecenter.core.adapter.recycler.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 评价楼层的基类。楼层类型决定列表中的楼层视图；时间戳在本页内唯一，用来找到楼层
 */
public abstract class BaseCommentFloorEntity implements MultiItemEntity {

    /**
     * Starts at the current time and counts up, so no two floors share a time stamp.
     */
    private static final AtomicLong LAST_TIME_STAMP = new AtomicLong(System.currentTimeMillis());

    private final int itemType;
    private final long timeStamp;
    /**
     * Set once the floor has been published from this page.
     */
    private boolean commit;

    protected BaseCommentFloorEntity(int itemType) {
        this.itemType = itemType;
        // incrementAndGet is atomic, so floors built on different threads still get distinct
        // values; e.g. starting from 1000, the first two floors get 1001 and 1002, which are
        // counters rather than real times.
        this.timeStamp = LAST_TIME_STAMP.incrementAndGet();
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setCommit(boolean commit) {
        this.commit = commit;
    }

    /**
     * Whether there is nothing left to submit on this floor. Floors that can be submitted also
     * read their own state.
     */
    public boolean hasCommit() {
        // Starts false until setCommit(true); subclasses OR their own state with it.
        return commit;
    }

    /**
     * The list made of one remote floor, shown when no floor comes from the server.
     *
     * @param canRetry true when the request failed, false when nothing was asked
     */
    public static List<BaseCommentFloorEntity> getCommentFloorRemote(boolean canRetry) {
        // Builds a new mutable list on each call, so callers may add to it; the remote floor also
        // gets a fresh time stamp.
        List<BaseCommentFloorEntity> list = new ArrayList<>();
        RemoteFloorBean remoteFloorBean = new RemoteFloorBean();
        remoteFloorBean.canRetry = canRetry;
        list.add(remoteFloorBean);
        return list;
    }
}
