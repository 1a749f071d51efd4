/*
 * Process-wide singleton that receives FloorEditEvent posts from the default EventBus on the main
 * thread. It routes each event by type code to one FloorInputListener and one InterceptListener.
 * Either setter registers the manager with the bus once and replaces the previous listener, so the
 * last caller wins. unregister removes the manager from the bus but keeps both listener
 * references.
 */
package com.jd.lib.evaluatecenter.helper;

import android.text.TextUtils;
import android.widget.EditText;

import com.jd.lib.evaluatecenter.engine.entity.FloorEditEvent;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

/**
 * 楼层输入事件的管理器
 */
public class FloorInputManager {

    private static final String TAG = FloorInputManager.class.getName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile FloorInputManager instance = null;
    private EventBus eventBus = EventBus.getDefault();
    private FloorInputListener floorListener;
    private InterceptListener interceptListener;

    private FloorInputManager() {
    }

    public static FloorInputManager getInstance() {
        if (instance == null) {
            synchronized (FloorInputManager.class) {
                if (instance == null) {
                    instance = new FloorInputManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置语音输入结果监听器,并注册EventBus
     *
     * @param listener FloorInputListener
     */
    public final void setFloorListener(FloorInputListener listener) {
        this.floorListener = listener;
        // The check stops a second setter call from registering twice, which EventBus rejects with
        // an exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
            if (OKLog.D) {
                OKLog.d(TAG, "注册语音输入EventBus！");
            }
        }
    }


    /**
     * 设置拦截监听器,并注册EventBus
     *
     * @param listener InterceptListener
     */
    public final void setInterceptListener(InterceptListener listener) {
        this.interceptListener = listener;
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * 当被通知时会回调该方法
     *
     * @param event FloorEditEvent
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(FloorEditEvent event) {
        // Events are dropped only when both listeners are null. Cases 4097 to 4103 call
        // floorListener only when it is set, and 4102 and 4103 also call interceptListener, so
        // interceptListener must be set before those two are posted.
        if (floorListener == null && interceptListener == null) {
            if (OKLog.D) {
                OKLog.e(TAG, "未设置语音输入监听器！");
            }
        } else {
            // Code 0 only logs, and unknown codes are ignored.
            switch (event.getMtaType()) {
                case 0:
                    if (OKLog.D) {
                        OKLog.d(TAG, "收到EventBus");
                    }
                    break;
                case 4099:
                    if (floorListener != null) {
                        floorListener.addResultString(event.getStringResult());
                    }
                    break;
                case 4100:
                    if (floorListener != null) {
                        floorListener.setInterceptTouchEvent();
                    }
                    break;
                case 4097:
                    if (floorListener != null) {
                        // Hands over the target EditText and its maximum length so the listener
                        // can take input for it.
                        floorListener.onCallBack(event.getEditText(), event.getMaxLength());
                    }
                    break;
                case 4101:
                    if (floorListener == null) {
                        break;
                    }
                    // Only the exact string "1" passes needKeep true; anything else, including
                    // null, passes false.
                    if (TextUtils.equals("1", event.getStringResult())) {
                        floorListener.hideFloorSoftInput(true);
                    } else {
                        floorListener.hideFloorSoftInput(false);
                    }
                    break;

                // 4102 hands over the edit target like 4097 and also turns interception on; 4103
                // turns it off.
                case 4102:
                    if (floorListener != null) {
                        floorListener.onCallBack(event.getEditText(), event.getMaxLength());
                    }
                    interceptListener.setIntercept(true);
                    break;

                case 4098:
                    if (floorListener != null) {
                        floorListener.showSoftInput();
                    }
                    break;
                case 4103:
                    if (floorListener != null) {
                        floorListener.setInterceptTouchEvent();
                    }
                    interceptListener.setIntercept(false);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 解除注册EventBus，应对应存在周期
     */
    public final void unregister() {
        // The check makes unregister harmless when it is called twice or before any setter.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            if (OKLog.D) {
                OKLog.d(TAG, "注册语音输入EventBus！");
            }
        }
    }

    /**
     * 文本输入结果监听器
     */
    public interface FloorInputListener {

        /**
         * 内容输入结果回调
         *
         * @param editStr String
         */
        void addResultString(String editStr);


        /**
         * 待输入回调
         *
         * @param editText  EditText
         * @param maxLength int
         */

        void onCallBack(EditText editText, int maxLength);

        /**
         * 显示软键盘回调
         */
        void showSoftInput();

        /**
         * 隐藏软键盘回调
         *
         * @param needKeep boolean
         */
        void hideFloorSoftInput(boolean needKeep);

        /**
         * 拦截点击事件回调
         */
        void setInterceptTouchEvent();

    }


    /**
     * 拦截方法调用
     */
    public interface InterceptListener {

        /**
         * 拦截回调
         *
         * @param interceptFlag boolean
         */
        void setIntercept(boolean interceptFlag);
    }
}
