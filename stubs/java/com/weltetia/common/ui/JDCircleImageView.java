package com.weltetia.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

/** Stand-in for the host's round image view: a Fresco view drawn as a circle. */
public class JDCircleImageView extends SimpleDraweeView {

    public JDCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHierarchy().setRoundingParams(RoundingParams.asCircle());
    }
}
