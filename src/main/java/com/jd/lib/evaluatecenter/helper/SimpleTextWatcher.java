package com.jd.lib.evaluatecenter.helper;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher 的简化实现，子类只需覆写 afterTextChanged
 */
public abstract class SimpleTextWatcher implements TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
