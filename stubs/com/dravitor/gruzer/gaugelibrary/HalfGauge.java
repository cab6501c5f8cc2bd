package com.dravitor.gruzer.gaugelibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gauge library's HalfGauge, which no registry serves: a View drawing a
 * half-circle from min to max, each range as an arc in its colour over a grey track, a needle at
 * the value and the value as text.
 */
public class HalfGauge extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Range> ranges = new ArrayList<>();
    private double minValue;
    private double maxValue = 100;
    private double value;
    private int needleColor = Color.BLACK;
    private int valueColor = Color.BLACK;

    public HalfGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addRange(Range range) {
        ranges.add(range);
        invalidate();
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public void setValue(double value) {
        this.value = value;
        invalidate();
    }

    public void setNeedleColor(int needleColor) {
        this.needleColor = needleColor;
        invalidate();
    }

    public void setValueColor(int valueColor) {
        this.valueColor = valueColor;
        invalidate();
    }

    /** The angle of a value on the half-circle, 180 at min to 360 at max, held to the ends. */
    private float angle(double v) {
        double share = (Math.max(minValue, Math.min(maxValue, v)) - minValue) / (maxValue - minValue);
        return (float) (180 + 180 * share);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = getHeight() / 8f;
        float radius = Math.min(getWidth() / 2f, getHeight() - stroke) - stroke;
        float cx = getWidth() / 2f, cy = getHeight() - stroke;
        RectF arc = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke * 1.2f);
        paint.setColor(Color.LTGRAY);
        canvas.drawArc(arc, 180, 180, false, paint);
        paint.setStrokeWidth(stroke);
        for (Range range : ranges) {
            paint.setColor(range.color);
            canvas.drawArc(arc, angle(range.from), angle(range.to) - angle(range.from), false, paint);
        }
        double radians = Math.toRadians(angle(value));
        paint.setColor(needleColor);
        paint.setStrokeWidth(stroke / 3);
        canvas.drawLine(cx, cy, cx + (float) (radius * Math.cos(radians)), cy + (float) (radius * Math.sin(radians)), paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(valueColor);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(stroke * 1.5f);
        canvas.drawText(String.valueOf((long) value), cx, cy - radius / 3, paint);
    }
}
