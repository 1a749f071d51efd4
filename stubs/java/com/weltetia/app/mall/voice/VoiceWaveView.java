package com.weltetia.app.mall.voice;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the host's voice wave: a sine line whose height follows the range the caller sets
 * (0-100 of the view's half height); stopVoiceWave flattens it.
 */
public class VoiceWaveView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private double range;

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#F23030"));
    }

    public void setRange(double range) {
        this.range = Math.max(0, Math.min(100, range));
        invalidate();
    }

    public void stopVoiceWave() {
        range = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        float middle = getHeight() / 2f;
        float amplitude = (float) (middle * range / 100.0);
        path.reset();
        path.moveTo(0, middle);
        for (int x = 1; x <= width; x++) {
            path.lineTo(x, (float) (middle + amplitude * Math.sin(x * 4 * Math.PI / Math.max(1, width))));
        }
        canvas.drawPath(path, paint);
    }
}
