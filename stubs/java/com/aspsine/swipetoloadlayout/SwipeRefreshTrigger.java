// Stand-in for com.aspsine.swipetoloadlayout.SwipeRefreshTrigger: not the real library; written
// from this app's calls (RefreshHeaderView).
package com.aspsine.swipetoloadlayout;

/**
 * A header or footer view told by SwipeToLoadLayout that a refresh has started.
 */
public interface SwipeRefreshTrigger
{
    void onRefresh();
}
