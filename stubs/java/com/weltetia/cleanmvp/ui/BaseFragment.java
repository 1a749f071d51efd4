package com.weltetia.cleanmvp.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.weltetia.common.BaseActivity;

/** Stand-in for the host MVP framework's fragment: a support Fragment that knows its activity. */
public class BaseFragment extends Fragment {

    public BaseActivity thisActivity;
    private boolean useBasePV = true;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        thisActivity = (BaseActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateViews(inflater, savedInstanceState);
    }

    /** The host's hook for a fragment's view. */
    public View onCreateViews(LayoutInflater inflater, Bundle savedInstanceState) {
        return null;
    }

    /** The activity hands key events on; true when the fragment used the event. */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public void setIsUseBasePV(boolean useBasePV) {
        this.useBasePV = useBasePV;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
