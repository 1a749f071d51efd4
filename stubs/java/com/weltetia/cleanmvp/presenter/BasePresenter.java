package com.weltetia.cleanmvp.presenter;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.EventBusException;

/**
 * Stand-in for the host MVP framework's presenter base. getUI() answers the attached view, or the
 * presenter's null object while none is attached. An attached presenter receives EventBus events
 * through its onEvent* methods.
 */
public abstract class BasePresenter<UI extends IBaseUI> {

    private UI ui;
    private UI nullObject;

    protected abstract IBaseUI createNullObject();

    protected abstract void onAttach(IBaseUI ui);

    protected abstract void onDetach(IBaseUI ui);

    protected abstract void onSuspend();

    @SuppressWarnings("unchecked")
    public UI getUI() {
        if (ui != null) {
            return ui;
        }
        if (nullObject == null) {
            nullObject = (UI) createNullObject();
        }
        return nullObject;
    }

    public void attachUI(UI ui) {
        this.ui = ui;
        if (!EventBus.getDefault().isRegistered(this)) {
            try {
                EventBus.getDefault().register(this);
            } catch (EventBusException e) {
                // a presenter without onEvent* methods receives no events
            }
        }
        onAttach(ui);
    }

    public void detachUI(UI ui) {
        if (this.ui == null) {
            return;
        }
        onSuspend();
        onDetach(ui);
        this.ui = null;
        EventBus.getDefault().unregister(this);
    }
}
