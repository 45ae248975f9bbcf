// Stand-in for com.aspsine.swipetoloadlayout.OnRefreshListener: not the real library; written
// from this app's calls (PullToRefreshRecyclerView).
package com.aspsine.swipetoloadlayout;

/**
 * Told by SwipeToLoadLayout that a refresh has started (by a drag or programmatically).
 */
public interface OnRefreshListener
{
    void onRefresh();
}
