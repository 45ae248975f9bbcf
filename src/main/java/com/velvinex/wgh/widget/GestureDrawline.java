/*
 * Tracks one finger gesture over the points laid out by GestureContentView and draws the joined
 * path. A DOWN clears any previous code and pending clear. MOVE events add each newly touched
 * point once, in order. UP builds the digit string and either compares it with passWord (verify
 * mode) or hands it to the callback (edit mode). The point list is shared with GestureContentView,
 * whose onLayout sets the bounds that touchAt tests. A wrong code stays red until
 * clearDrawlineState's delayed reset or the next DOWN.
 */
package com.velvinex.wgh.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码路径绘制: the view the finger draws on, laid over the 3x3 points of GestureContentView.
 * Touching a point starts the code, moving onto other points joins them in order (each point
 * once), lifting the finger ends the code (the numbers 1..9 of the points in order).
 */
public class GestureDrawline extends View {
    private static final int COLOR_LINE = Color.parseColor("#3B8CF5");
    private static final int COLOR_ERROR = Color.parseColor("#F24F4F");

    /**
     * Owned by GestureContentView, and the hit tests use its bounds. Touches before the first
     * layout hit nothing.
     */
    private final List<GesturePoint> list;
    private final boolean isVerify;
    private final String passWord;
    private final GestureCallBack callBack;
    /**
     * The chosen points in order, with each point at most once. This list is what onDraw joins and
     * what finishInput turns into the code.
     */
    private final List<GesturePoint> lineList = new ArrayList<GesturePoint>();
    private final Paint paint;
    /**
     * True between DOWN and UP. While true, onDraw adds a line from the last point to the finger.
     */
    private boolean drawing = false;
    private boolean error = false;
    private float touchX;
    private float touchY;

    /**
     * Posted by clearDrawlineState and removed on the next DOWN, so a pending clear cannot wipe a
     * code being drawn.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            resetState();
        }
    };

    GestureDrawline(Context context, List<GesturePoint> list, boolean isVerify, String passWord,
                    GestureCallBack callBack) {
        super(context);
        this.list = list;
        this.isVerify = isVerify;
        this.passWord = passWord;
        this.callBack = callBack;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // A 4 dp stroke: 12 px on a density-3 screen.
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(COLOR_LINE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineList.isEmpty()) {
            return;
        }
        paint.setColor(error ? COLOR_ERROR : COLOR_LINE);
        GesturePoint prev = lineList.get(0);
        for (int i = 1; i < lineList.size(); i++) {
            GesturePoint cur = lineList.get(i);
            canvas.drawLine(prev.getCenterX(), prev.getCenterY(), cur.getCenterX(), cur.getCenterY(), paint);
            prev = cur;
        }
        if (drawing) {
            // The trailing segment follows the finger even before it reaches any point.
            canvas.drawLine(prev.getCenterX(), prev.getCenterY(), touchX, touchY, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pending clear is removed first, then the previous code is reset right away
                // instead of waiting for the delay.
                removeCallbacks(clearRunnable);
                resetState();
                ViewParent parent = getParent();
                if (parent != null) {
                    // Keeps a scrolling parent from taking over the MOVE events of the gesture.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                drawing = true;
                touchAt(event.getX(), event.getY());
                invalidate();
                // Returning true on DOWN is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (drawing) {
                    // Batched samples are tested too, so a fast swipe that crosses a point between
                    // two delivered events still picks it up.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        touchAt(event.getHistoricalX(i), event.getHistoricalY(i));
                    }
                    touchAt(event.getX(), event.getY());
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (drawing) {
                    // The lift position can still add one last point before the code is read.
                    touchAt(event.getX(), event.getY());
                    drawing = false;
                    invalidate();
                    // drawing is cleared first, so the redraw has no trailing line. The callback
                    // then sees the finished path.
                    finishInput();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (drawing) {
                    // A cancelled gesture drops the partial code and invokes no callback.
                    resetState();
                }
                return true;
            default:
                return true;
        }
    }

    private void touchAt(float x, float y) {
        touchX = x;
        touchY = y;
        for (GesturePoint point : list) {
            // Stops at the first point containing the touch, whether or not it was added.
            if (point.contains(x, y)) {
                if (!lineList.contains(point)) {
                    point.setPointState(GesturePoint.STATE_CHECK);
                    lineList.add(point);
                }
                return;
            }
        }
    }

    private void finishInput() {
        if (lineList.isEmpty()) {
            return;
        }
        // Points 1, 5 and 9 touched in that order give "159".
        StringBuilder code = new StringBuilder();
        for (GesturePoint point : lineList) {
            code.append(point.getNum());
        }
        String inputCode = code.toString();
        if (isVerify) {
            // A null passWord means every verify attempt fails.
            if (passWord != null && passWord.equals(inputCode)) {
                callBack.checkedSuccess();
            } else {
                showError();
                callBack.checkedFail();
            }
        } else {
            // Edit mode does no check here; the caller decides what to do with the code.
            callBack.onGestureCodeInput(inputCode);
        }
    }

    private void showError() {
        error = true;
        // Only the points of the code turn red; the others keep their normal image.
        for (GesturePoint point : lineList) {
            point.setPointState(GesturePoint.STATE_CHECK_ERROR);
        }
        invalidate();
    }

    private void resetState() {
        // Resets every point, not only those in lineList, so a reset also clears error images.
        for (GesturePoint point : list) {
            point.setPointState(GesturePoint.STATE_NORMAL);
        }
        lineList.clear();
        error = false;
        drawing = false;
        invalidate();
    }

    /**
     * Clears the drawn code and restores the normal state of the points after delayMillis.
     */
    public void clearDrawlineState(long delayMillis) {
        // Removing first means repeated calls restart the delay instead of queueing several
        // clears.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    /**
     * Invoked from onTouchEvent on UP, at most once per gesture, and only when at least one point
     * was touched.
     */
    public interface GestureCallBack {
        /**
         * Edit mode: the code that was drawn.
         */
        void onGestureCodeInput(String inputCode);

        /**
         * Verify mode: the drawn code matches the password.
         */
        void checkedSuccess();

        /**
         * Verify mode: the drawn code does not match the password.
         */
        void checkedFail();
    }
}
