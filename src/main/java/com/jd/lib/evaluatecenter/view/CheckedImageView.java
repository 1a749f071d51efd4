/*
 * Adds a checked state to an ImageView so that a state-list image can show checked and unchecked
 * looks. setChecked and toggle change the flag and request a drawable-state refresh.
 * onCreateDrawableState then appends state_checked when the flag is set, and drawableStateChanged
 * pushes the resulting state onto the image drawable and redraws.
 */
package com.jd.lib.evaluatecenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckedImageView extends ImageView implements Checkable {

    public CheckedImageView(Context context) {
        super(context);
    }

    public CheckedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected boolean checked = false;

    public static final int[] CHECKED_STATE_SET = {
            android.R.attr.state_checked
    };

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // The state is refreshed only on a real change, so repeated calls with the same value
        // rebuild and redraw nothing.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to append
        // state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        Drawable d = getDrawable();
        // With no image set there is nothing to restyle.
        if (d != null) {
            d.setState(this.getDrawableState());
            invalidate();
        }
    }
}
