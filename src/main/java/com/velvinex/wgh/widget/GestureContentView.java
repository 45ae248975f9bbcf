package com.velvinex.wgh.widget;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 手势密码容器: the 3x3 points laid out square across the width it gets, with the
 * GestureDrawline over all of them.
 */
public class GestureContentView extends ViewGroup {
    private static final float POINT_RATIO = 0.6f;

    private final List<GesturePoint> list = new ArrayList<GesturePoint>();
    private final GestureDrawline gestureDrawline;

    public GestureContentView(Context context, boolean isVerify, String passWord,
                              GestureDrawline.GestureCallBack callBack) {
        super(context);
        for (int i = 0; i < 9; i++) {
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            addView(image);
            list.add(new GesturePoint(image, i + 1));
        }
        gestureDrawline = new GestureDrawline(context, list, isVerify, passWord, callBack);
        addView(gestureDrawline);
    }

    /**
     * Puts this view into the container; it sizes itself to a square of the container's width.
     */
    public void setParentView(ViewGroup parent) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        parent.addView(this, layoutParams);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width <= 0) {
            width = getResources().getDisplayMetrics().widthPixels;
        }
        int pointSize = (int) (width / 3 * POINT_RATIO);
        int pointSpec = MeasureSpec.makeMeasureSpec(pointSize, MeasureSpec.EXACTLY);
        for (GesturePoint point : list) {
            getChildAt(point.getNum() - 1).measure(pointSpec, pointSpec);
        }
        int squareSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        gestureDrawline.measure(squareSpec, squareSpec);
        setMeasuredDimension(width, width);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int cell = width / 3;
        int pointSize = (int) (cell * POINT_RATIO);
        int offset = (cell - pointSize) / 2;
        for (int i = 0; i < list.size(); i++) {
            int left = (i % 3) * cell + offset;
            int top = (i / 3) * cell + offset;
            getChildAt(i).layout(left, top, left + pointSize, top + pointSize);
            list.get(i).setBounds(left, top, left + pointSize, top + pointSize);
        }
        // The drawline covers the whole content view, so its touch coordinates are the ones of
        // the point bounds above.
        gestureDrawline.layout(0, 0, width, b - t);
    }

    /**
     * Clears the drawn code after delayMillis.
     */
    public void clearDrawlineState(long delayMillis) {
        gestureDrawline.clearDrawlineState(delayMillis);
    }
}
