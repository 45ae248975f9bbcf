/*
 * Footer that SwipeToLoadLayout drives during a pull-up load-more gesture. The library calls its
 * trigger methods as the gesture goes on, and each one rewrites the status text in the inflated
 * tv_content view. Every move offset is also passed on to an optional listener.
 */
package com.velvinex.wgh.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.facebook.drawee.interfaces.DraweeController;
import com.velvinex.wgh.R;

/**
 * 加载更多控件UI
 *
 */
public class LoadMoreFooterView extends LinearLayout implements SwipeTrigger, SwipeLoadMoreTrigger
{
    private MoveChangeListener onMoveListener;
    private TextView tv;
    private DraweeController draweeController;

    public LoadMoreFooterView(Context context) {
        this(context, null);
    }

    public LoadMoreFooterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // Inflates the shared swiper_to_layout into this view. tv must be looked up afterwards,
        // and every trigger method depends on it being set.
        LoadMoreFooterView.inflate(context, R.layout.swiper_to_layout, this);
        tv = findViewById(R.id.tv_content);
    }

    @Override
    public void onLoadMore()
    {
        tv.setText("加载更多ing...");
    }

    @Override
    public void onPrepare()
    {
        tv.setText("");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic)
    {
        if (!isComplete)
        {
            // Pulling up gives negative offsets, so the prompt switches to "release" once the pull
            // reaches the footer's own height. For example, with a height of 120, y = -130 shows
            // the release prompt and y = -60 shows the pull prompt.
            if (y <= -getHeight())
            {
                tv.setText("松开加载更多...");
            } else
            {
                tv.setText("上拉加载更多...");
            }
        }

        // The listener receives every offset, including moves after completion, when the text is
        // left as it is.
        if (onMoveListener != null)
        {
            onMoveListener.onMoveChange(y);
        }
    }

    public void setOnMoveChangeListener(MoveChangeListener onMoveListener)
    {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public void onRelease()
    {
        tv.setText("加载更多ing...");
    }

    @Override
    public void onComplete()
    {
        tv.setText("加载完成");
    }

    @Override
    public void onReset()
    {
        tv.setText("");
    }

    /**
     * Nested type, separate from the top-level MoveChangeListener in this package although it has
     * the same method. setOnMoveChangeListener accepts only this nested one.
     */
    public interface MoveChangeListener
    {
        void onMoveChange(int y);
    }
}
