/*
 * Lists service items in a vertical RecyclerView backed by CarAdapter. bindData copies floor-wide
 * settings (word limit, score tags, anonymity flag) into each item before passing the list to the
 * adapter. Every touch on the list posts a FloorEditEvent with code 4101 on the default EventBus.
 * The view also registers itself with the FloorInputManager singleton, which calls setIntercept to
 * stop parents from taking touch gestures.
 */
package com.jd.lib.evaluatecenter.floor.view.floor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.jd.lib.evaluatecenter.floor.engine.bean.CarServiceFloorBean;
import com.jd.lib.evaluatecenter.floor.engine.entity.ServiceInfo;
import com.jd.lib.evaluatecenter.floor.presenter.adapter.CarAdapter;
import com.jd.lib.evaluatecenter.floor.view.view.BaseRecyclerView;
import com.jd.lib.evaluatecenter.helper.FloorInputManager;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * desc：车辆服务楼层
 */
public class CarServiceFloor extends BaseRecyclerView implements FloorInputManager.InterceptListener {

    private CarAdapter carAdapter;

    public CarServiceFloor(Context context) {
        super(context);
        init();
    }

    public CarServiceFloor(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Every touch event posts code 4101 with a null payload before normal handling; the return
        // value is the superclass's.
        FloorEditEvent event = new FloorEditEvent(4101, null);
        EventBus.getDefault().post(event);
        return super.onTouchEvent(motionEvent);
    }

    private void init() {
        // Registers this instance as the intercept listener on the shared FloorInputManager;
        // setIntercept is the callback it receives.
        FloorInputManager.getInstance().setInterceptListener(this);
        carAdapter = new CarAdapter(null);
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        setAdapter(carAdapter);
    }

    public void bindData(@NonNull CarServiceFloorBean floorModel) {
        carAdapter.setTimeStamp(floorModel.getTimeStamp());
        List<ServiceInfo> newData = floorModel.getServiceInfoList();
        // getServiceInfoList must not return null. Null entries are skipped here but are still
        // passed to the adapter.
        for (ServiceInfo serviceInfo : newData) {
            if (serviceInfo != null) {
                serviceInfo.limitWordCount = floorModel.limitWordCount;
                serviceInfo.starsTextList = floorModel.scoreTags;
                // The mapping is inverted: defaultIsNotAnonymous true gives "1" and false gives
                // "0".
                serviceInfo.anonymousFlag = floorModel.defaultIsNotAnonymous ? "1" : "0";
            }
        }
        carAdapter.setNewData(newData);
    }

    @Override
    public void setIntercept(boolean isIntercept) {
        // Passing true asks parent views not to intercept touches, so this list keeps the gesture.
        requestDisallowInterceptTouchEvent(isIntercept);
    }
}
