/*
 * Header that SwipeToLoadLayout drives during a pull-down refresh gesture. Each trigger callback
 * rewrites the status text in the inflated tv_content view. Every move offset is also passed on to
 * an optional MoveChangeListener.
 */
package com.velvinex.wgh.view.pullrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshTrigger;
import com.aspsine.swipetoloadlayout.SwipeTrigger;
import com.facebook.drawee.interfaces.DraweeController;
import com.velvinex.wgh.R;

/**
 * 刷新控件UI
 *
 */
public class RefreshHeaderView extends LinearLayout implements SwipeRefreshTrigger, SwipeTrigger
{
    private MoveChangeListener onMoveListener;
    private float scale = 1.0f;
    private TextView tv;
    private DraweeController draweeController;

    public RefreshHeaderView(Context context)
    {
        this(context, null);
    }

    public RefreshHeaderView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    private void init(Context context)
    {
        // Same layout as the load-more footer, so both show their status in a tv_content view. The
        // constructors run this before any trigger can fire.
        RefreshHeaderView.inflate(context, R.layout.swiper_to_layout, this);
        tv = findViewById(R.id.tv_content);
    }

    @Override
    public void onRefresh()
    {
        tv.setText("刷新ing...");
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
            // Pulling down gives positive offsets, so the prompt switches to "release" once y
            // reaches the header's own height. For example, with a height of 120, y = 150 shows
            // the release prompt and y = 80 shows the pull prompt.
            if (y >= getHeight())
            {
                tv.setText("松开刷新...");
            } else
            {
                tv.setText("下拉以刷新...");
            }
        }

        // The offset goes out on every move, even after completion, when the text is no longer
        // updated.
        if (onMoveListener != null)
        {
            onMoveListener.onMoveChange(y);
        }
    }

    /**
     * This takes the top-level MoveChangeListener, not the footer's nested interface, so one
     * listener object cannot serve both views unless it implements both types.
     */
    public void setOnMoveChangeListener(MoveChangeListener onMoveListener)
    {
        this.onMoveListener = onMoveListener;
    }

    @Override
    public void onRelease()
    {
        // The release text differs from the one onRefresh sets, so the label changes again once
        // refreshing actually starts.
        tv.setText("更新ing...");
    }

    @Override
    public void onComplete()
    {
        tv.setText("更新完成");
    }

    @Override
    public void onReset()
    {

        tv.setText("");
    }

}
