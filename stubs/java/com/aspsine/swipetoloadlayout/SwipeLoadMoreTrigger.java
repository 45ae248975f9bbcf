// Stand-in for com.aspsine.swipetoloadlayout.SwipeLoadMoreTrigger: not the real library; written
// from this app's calls (LoadMoreFooterView).
package com.aspsine.swipetoloadlayout;

/**
 * A header or footer view told by SwipeToLoadLayout that a load more has started.
 */
public interface SwipeLoadMoreTrigger
{
    void onLoadMore();
}
