/*
 * Holds one grid point's number, hit box and state. GestureContentView sets the bounds in
 * onLayout, and GestureDrawline tests touches against them and changes the state, which swaps the
 * point's image.
 */
package com.velvinex.wgh.widget;

import android.widget.ImageView;

import com.velvinex.wgh.R;

/**
 * One point of the 3x3 gesture grid: its image view, its number (1..9), its bounds in the
 * coordinates of GestureContentView (which are also those of GestureDrawline) and its state.
 */
class GesturePoint {
    static final int STATE_NORMAL = 0;
    static final int STATE_CHECK = 1;
    static final int STATE_CHECK_ERROR = 2;

    private final ImageView image;
    private final int num;
    private int leftX;
    private int topY;
    private int rightX;
    private int bottomY;
    /**
     * Starts at -1, outside every state, so the constructor's STATE_NORMAL call gets past the
     * equality guard and sets the first image.
     */
    private int state = -1;

    GesturePoint(ImageView image, int num) {
        this.image = image;
        this.num = num;
        setPointState(STATE_NORMAL);
    }

    int getNum() {
        return num;
    }

    void setBounds(int left, int top, int right, int bottom) {
        leftX = left;
        topY = top;
        rightX = right;
        bottomY = bottom;
    }

    /**
     * Integer centre: bounds from 10 to 50 give 30.
     */
    int getCenterX() {
        return (leftX + rightX) / 2;
    }

    int getCenterY() {
        return (topY + bottomY) / 2;
    }

    boolean contains(float x, float y) {
        // Until setBounds gives a nonzero width, rightX > leftX is false, so nothing hits before
        // layout. Right and bottom edges are excluded.
        return rightX > leftX && x >= leftX && x < rightX && y >= topY && y < bottomY;
    }

    void setPointState(int state) {
        // Skips reloading the drawable when the state is unchanged.
        if (this.state == state) {
            return;
        }
        this.state = state;
        switch (state) {
            case STATE_CHECK:
                image.setImageResource(R.drawable.gesture_node_pressed);
                break;
            case STATE_CHECK_ERROR:
                image.setImageResource(R.drawable.gesture_node_wrong);
                break;
            default:
                image.setImageResource(R.drawable.gesture_node_normal);
                break;
        }
    }
}
