/*
 * A small 3x3 dot preview of a gesture code. setPath stores the code and asks for a redraw.
 * onMeasure falls back to 40 dp when the parent leaves the size open. onDraw fits a centred square
 * into the padded area and draws a filled dot for each digit present and an outline for each one
 * absent.
 */
package com.velvinex.wgh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 手势密码缩略图: 3x3 small dots; the dots of the code set with setPath are filled.
 */
public class LockIndicator extends View {
    private static final int COLOR_SELECTED = Color.parseColor("#3B8CF5");
    private static final int COLOR_NORMAL = Color.parseColor("#B0B0B0");
    /**
     * Used through resolveSize, so it applies only when the measure spec allows it, as with
     * WRAP_CONTENT under AT_MOST.
     */
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String path = "";

    public LockIndicator(Context context) {
        this(context, null);
    }

    public LockIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(COLOR_SELECTED);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(COLOR_NORMAL);
    }

    /**
     * Marks the dots of the given code (digits 1..9) and redraws.
     */
    public void setPath(String code) {
        // null counts as an empty code, so all nine dots are drawn as outlines.
        path = code == null ? "" : code;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultSize = (int) (DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density + 0.5f);
        setMeasuredDimension(resolveSize(defaultSize, widthMeasureSpec), resolveSize(defaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // A square of the smaller side, centred in the padded area. If either side is 0 or less,
        // nothing is drawn.
        int size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        // For a 120 px square: cell 40, radius 12, stroke max(1, 3.2) = 3.2.
        float cell = size / 3f;
        float radius = cell * 0.3f;
        float strokeWidth = Math.max(1f, cell * 0.08f);
        strokePaint.setStrokeWidth(strokeWidth);
        float startX = getPaddingLeft() + (w - size) / 2f;
        float startY = getPaddingTop() + (h - size) / 2f;
        for (int i = 0; i < 9; i++) {
            float cx = startX + (i % 3 + 0.5f) * cell;
            float cy = startY + (i / 3 + 0.5f) * cell;
            // Only the presence of each digit '1' to '9' counts. Order, repeats and other
            // characters change nothing.
            if (path.indexOf((char) ('1' + i)) >= 0) {
                canvas.drawCircle(cx, cy, radius, fillPaint);
            } else {
                // The radius is reduced by half the stroke, so the outline's outer edge lines up
                // with the edge of a filled dot.
                canvas.drawCircle(cx, cy, radius - strokeWidth / 2, strokePaint);
            }
        }
    }
}
