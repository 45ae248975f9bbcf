// Stand-in for com.aspsine.swipetoloadlayout.SwipeTrigger: not the real library; written from this
// app's calls (RefreshHeaderView, LoadMoreFooterView).
package com.aspsine.swipetoloadlayout;

/**
 * The drag states SwipeToLoadLayout reports to its header and footer views.
 */
public interface SwipeTrigger
{
    /** A drag that shows this view has started. */
    void onPrepare();

    /**
     * The content moved to offset y: positive while the header shows, negative while the footer
     * shows. isComplete is true for the move back after a finished refresh or load; automatic is
     * true for moves the layout makes itself rather than the finger.
     */
    void onMove(int y, boolean isComplete, boolean automatic);

    /** The finger let go past the view's height; a refresh or load starts next. */
    void onRelease();

    /** The refresh or load has finished. */
    void onComplete();

    /** The content is back in place. */
    void onReset();
}
