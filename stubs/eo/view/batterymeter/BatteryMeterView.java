package eo.view.batterymeter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the battery meter library, which no registry serves: a View drawing a battery
 * outline filled from the bottom to its charge level, green, or amber while charging.
 */
public class BatteryMeterView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int chargeLevel;
    private boolean charging;

    public BatteryMeterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getChargeLevel() {
        return chargeLevel;
    }

    public void setChargeLevel(int chargeLevel) {
        this.chargeLevel = Math.max(0, Math.min(100, chargeLevel));
        invalidate();
    }

    public boolean isCharging() {
        return charging;
    }

    public void setCharging(boolean charging) {
        this.charging = charging;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), cap = h / 10, stroke = w / 10;
        paint.setColor(Color.GRAY);
        canvas.drawRect(w / 3, 0, w * 2 / 3, cap, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawRect(stroke / 2, cap + stroke / 2, w - stroke / 2, h - stroke / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(charging ? Color.rgb(255, 179, 0) : Color.rgb(67, 160, 71));
        float inner = h - cap - 2 * stroke;
        canvas.drawRect(stroke, h - stroke - inner * chargeLevel / 100, w - stroke, h - stroke, paint);
    }
}
