package com.weltetia.cleanmvp.presenter;

/** Stand-in for the host MVP framework's data-source base: its requests can be cleared and cancelled. */
public abstract class BaseInteractor {

    public abstract void clearState(int state);

    public abstract void cancleIO();
}
