/*
 * Focuses an edit text and toggles the soft keyboard when run; EvaluateUtils.showKeyboardDelayed
 * posts it with a 100 ms delay.
 */
package com.jd.lib.evaluatecenter.common;

import android.text.Editable;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.weltetia.common.BaseActivity;

final class FocusEditTextRunnable implements Runnable {

  final EditText editText;
  final boolean selectAll;
  final BaseActivity activity;

  FocusEditTextRunnable(EditText editText, boolean selectAll, BaseActivity activity) {
    this.editText = editText;
    this.selectAll = selectAll;
    this.activity = activity;
  }

  public final void run() {
    if (editText == null) return;
    editText.requestFocus();
    editText.setFocusable(true);
    editText.setFocusableInTouchMode(true);
    if (selectAll) {
      Editable editable = editText.getText();
      // With selectAll set, the cursor goes after the last character and no text is selected.
      editText.setSelection(editable.length());
    }
    // Relies on a non-null activity, which showKeyboardDelayed checks before posting.
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(BaseActivity.INPUT_METHOD_SERVICE);
    imm.toggleSoftInput(0, 2);
  }
}
