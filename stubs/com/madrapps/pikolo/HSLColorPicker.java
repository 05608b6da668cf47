/*
 * A small working replacement of the pikolo library's HSLColorPicker (com.madrapps.pikolo), which no
 * registry here serves, written from the app's callers: three rings around a disc of the current
 * colour. A touch on the outer ring picks the hue, on the middle ring the saturation (grey to full) and
 * on the inner ring the lightness (black through the pure colour to white).
 */
package com.madrapps.pikolo;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import com.madrapps.pikolo.listeners.OnColorSelectionListener;

public class HSLColorPicker extends View {

    private static final int[] HUES = {Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final float[] hsl = {0f, 1f, 0.5f};
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnColorSelectionListener listener;
    /** The ring under the finger: 0 hue, 1 saturation, 2 lightness; -1 when none. */
    private int touchedRing = -1;

    public HSLColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
    }

    public void setColor(int color) {
        ColorUtils.colorToHSL(color, hsl);
        invalidate();
    }

    public void setColorSelectionListener(OnColorSelectionListener listener) {
        this.listener = listener;
    }

    private int color() {
        return ColorUtils.HSLToColor(hsl);
    }

    private float ringWidth() {
        return Math.min(getWidth(), getHeight()) / 12f;
    }

    /** The radius of ring 0 (hue), 1 (saturation) or 2 (lightness). */
    private float ringRadius(int ring) {
        return Math.min(getWidth(), getHeight()) / 2f - ringWidth() * (0.5f + 1.5f * ring);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            size = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        }
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float width = ringWidth();
        int[][] gradients = {HUES,
                {ColorUtils.HSLToColor(new float[]{hsl[0], 0f, hsl[2]}), ColorUtils.HSLToColor(new float[]{hsl[0], 1f, hsl[2]})},
                {Color.BLACK, ColorUtils.HSLToColor(new float[]{hsl[0], hsl[1], 0.5f}), Color.WHITE}};
        float[] markers = {hsl[0], hsl[1] * 360f, hsl[2] * 360f};
        ringPaint.setStrokeWidth(width);
        for (int ring = 0; ring < 3; ring++) {
            ringPaint.setShader(new SweepGradient(cx, cy, gradients[ring], null));
            canvas.drawCircle(cx, cy, ringRadius(ring), ringPaint);
        }
        fillPaint.setColor(color());
        canvas.drawCircle(cx, cy, ringRadius(2) - width, fillPaint);
        for (int ring = 0; ring < 3; ring++) {
            drawMarker(canvas, cx, cy, ringRadius(ring), markers[ring], width);
        }
    }

    private void drawMarker(Canvas canvas, float cx, float cy, float radius, float degrees, float width) {
        double angle = Math.toRadians(degrees);
        float x = cx + (float) (radius * Math.cos(angle));
        float y = cy + (float) (radius * Math.sin(angle));
        fillPaint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, width / 2f, fillPaint);
        fillPaint.setColor(Color.BLACK);
        canvas.drawCircle(x, y, width / 3f, fillPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dx = event.getX() - getWidth() / 2f;
        float dy = event.getY() - getHeight() / 2f;
        float distance = (float) Math.hypot(dx, dy);
        float degrees = (float) ((Math.toDegrees(Math.atan2(dy, dx)) + 360) % 360);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedRing = -1;
                for (int ring = 0; ring < 3; ring++) {
                    if (Math.abs(distance - ringRadius(ring)) <= ringWidth() * 0.75f) {
                        touchedRing = ring;
                    }
                }
                if (touchedRing < 0) {
                    return false;
                }
                pick(degrees);
                if (listener != null) {
                    listener.onColorSelectionStart(color());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                pick(degrees);
                return true;
            case MotionEvent.ACTION_UP:
                pick(degrees);
                if (listener != null && touchedRing >= 0) {
                    listener.onColorSelectionEnd(color());
                }
                touchedRing = -1;
                return true;
            default:
                touchedRing = -1;
                return true;
        }
    }

    private void pick(float degrees) {
        if (touchedRing < 0) {
            return;
        }
        hsl[touchedRing] = touchedRing == 0 ? degrees : degrees / 360f;
        invalidate();
        if (listener != null) {
            listener.onColorSelected(color());
        }
    }
}
