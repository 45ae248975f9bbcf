/*
 * Wraps a SwipeToLoadLayout inflated from pull_to_refresh_recycler_view_layout and exposes both
 * that layout and its swipe_target child. Refresh and load-more are each switched on only when a
 * listener is set through this class. complete() ends whichever of them is both enabled and
 * currently running.
 */
package com.velvinex.wgh.view.pullrefresh;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.velvinex.wgh.R;

/**
 * 下拉刷新加载更多RecyclerView
 */
public class PullToRefreshRecyclerView extends LinearLayout
{
    private SwipeToLoadLayout swipeToLoadLayout;
    private RelativeLayout recyclerView;

    public PullToRefreshRecyclerView(Context context)
    {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public SwipeToLoadLayout getSwipeToLoadLayout()
    {
        return swipeToLoadLayout;
    }

    /**
     * Returns the RelativeLayout with id swipe_target, not a RecyclerView.
     */
    public RelativeLayout getRecyclerView()
    {
        return recyclerView;
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        // Setting the listener is also what turns refresh on; it is enabled whatever listener is
        // passed, null included.
        swipeToLoadLayout.setRefreshEnabled(true);
        swipeToLoadLayout.setOnRefreshListener(listener);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener)
    {
        // Likewise turns load-more on whenever a listener is set.
        swipeToLoadLayout.setLoadMoreEnabled(true);
        swipeToLoadLayout.setOnLoadMoreListener(listener);
    }

    public void complete()
    {
        // Each flag is cleared only when its feature is enabled and active, so calling this while
        // nothing is running changes nothing. Callers can call it after either kind of load
        // finishes.
        if (swipeToLoadLayout.isLoadMoreEnabled())
        {
            if (swipeToLoadLayout.isLoadingMore())
            {
                swipeToLoadLayout.setLoadingMore(false);
            }
        }

        if (swipeToLoadLayout.isRefreshEnabled())
        {
            if (swipeToLoadLayout.isRefreshing())
            {
                swipeToLoadLayout.setRefreshing(false);
            }
        }
    }

    private void init(Context context)
    {
        // Layout inflation must come first, because both lookups below search the views it adds.
        PullToRefreshRecyclerView.inflate(context, R.layout.pull_to_refresh_recycler_view_layout, this);
        swipeToLoadLayout = findViewById(R.id.swipeToLoadLayout);
        recyclerView = findViewById(R.id.swipe_target);
        swipeToLoadLayout.setSwipeStyle(3);
    }
}
