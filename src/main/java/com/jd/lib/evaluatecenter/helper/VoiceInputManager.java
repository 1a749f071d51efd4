/*
 * Process-wide singleton that listens on the default EventBus for CustomEditEvent on the main
 * thread. It forwards the text and send flag of type-0 events to one VoiceResultListener.
 * setListener replaces the listener and registers the manager once. unregister removes it from the
 * bus but keeps the listener, so a later setListener registers again.
 */
package com.jd.lib.evaluatecenter.helper;

import com.jd.lib.evaluatecenter.engine.entity.CustomEditEvent;
import com.weltetia.sdk.oklog.OKLog;

import de.greenrobot.event.EventBus;

/**
 * 语音输入的管理器
 */
public class VoiceInputManager {

    private static final String TAG = VoiceInputManager.class.getName();
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile VoiceInputManager instance = null;
    private EventBus eventBus = EventBus.getDefault();
    private VoiceResultListener listener;

    private VoiceInputManager() {
    }

    public static VoiceInputManager getInstance() {
        if (instance == null) {
            synchronized (VoiceInputManager.class) {
                if (instance == null) {
                    instance = new VoiceInputManager();
                }
            }
        }
        return instance;
    }

    /**
     * 设置语音输入结果监听器,并注册EventBus
     *
     * @param listener VoiceResultListener
     */
    public final void setListener(VoiceResultListener listener) {
        this.listener = listener;
        // The check stops repeated setListener calls from registering twice, which EventBus
        // rejects with an exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
            if (OKLog.D) {
                OKLog.d(TAG, "注册语音输入EventBus！");
            }
        }
    }

    /**
     * 当被通知时会回调该方法
     *
     * @param editEvent 内置参数有事件类型以及触发类型
     */
    @SuppressWarnings("unused")
    public void onEventMainThread(CustomEditEvent editEvent) {
        if (listener == null) {
            if (OKLog.D) {
                OKLog.e(TAG, "未设置语音输入监听器！");
            }
        } else {
            // Only type 0 carries a result; other codes are dropped even when a listener is set.
            switch (editEvent.getMtaType()) {
                case 0:
                    if (OKLog.D) {
                        OKLog.d(TAG, "收到EventBus");
                    }
                    // needSend is passed through unchanged, and the listener decides whether to
                    // send the text.
                    listener.onResult(editEvent.getResult(), editEvent.isNeedSend());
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
        // The check makes unregister harmless when the manager is not registered.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
            if (OKLog.D) {
                OKLog.d(TAG, "注册语音输入EventBus！");
            }
        }
    }

    /**
     * 语音输入结果监听器
     */
    public interface VoiceResultListener {

        /**
         * 语音输入结果回调
         *
         * @param editStr  String
         * @param needSend 是否需要发送
         */
        void onResult(String editStr, boolean needSend);

    }

}
