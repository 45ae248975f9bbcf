// Stand-in for com.aspsine.swipetoloadlayout.OnLoadMoreListener: not the real library; written
// from this app's calls (PullToRefreshRecyclerView).
package com.aspsine.swipetoloadlayout;

/**
 * Told by SwipeToLoadLayout that a load more has started (by a drag or programmatically).
 */
public interface OnLoadMoreListener
{
    void onLoadMore();
}
