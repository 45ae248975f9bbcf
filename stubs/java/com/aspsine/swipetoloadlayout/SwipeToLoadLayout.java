// Stand-in for com.aspsine.swipetoloadlayout.SwipeToLoadLayout: not the real library; written from
// this app's calls (PullToRefreshRecyclerView, RefreshHeaderView, LoadMoreFooterView) and its
// layout pull_to_refresh_recycler_view_layout.xml.
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.velvinex.wgh.R;

/**
 * Pull down to refresh, pull up to load more.
 * <p>
 * Its children are found by id: R.id.swipe_refresh_header (the header, laid out above the
 * content), R.id.swipe_target (the content) and R.id.swipe_load_more_footer (the footer, laid out
 * below the content). Header and footer sit outside the visible area until a drag scrolls this
 * layout to show them; moves are immediate jumps, without animation.
 * <p>
 * Dragging down while the content cannot scroll up (the target itself or one of its direct
 * children, e.g. a RecyclerView inside a RelativeLayout) moves the content with the finger and
 * reports the offset to the header (onPrepare, then onMove). Releasing at or past the header's
 * height refreshes: the content stays one header height down and the header gets onRelease and
 * onRefresh, then the OnRefreshListener onRefresh. Releasing short of it moves back and resets.
 * setRefreshing(false) ends a refresh: onComplete, the move back (onMove with isComplete true),
 * onReset. Dragging up at the end of the content does the same with the footer, negative
 * offsets, onLoadMore and setLoadingMore(false).
 * <p>
 * Refresh and load more start disabled; PullToRefreshRecyclerView enables each as it sets its
 * listener.
 */
public class SwipeToLoadLayout extends ViewGroup
{
    private static final int STATUS_DEFAULT = 0;
    private static final int STATUS_SWIPING_TO_REFRESH = 1;
    private static final int STATUS_REFRESHING = 2;
    private static final int STATUS_SWIPING_TO_LOAD_MORE = 3;
    private static final int STATUS_LOADING_MORE = 4;

    /** Stands in for a header or footer that does not implement SwipeTrigger. */
    private static final SwipeTrigger NO_TRIGGER = new SwipeTrigger()
    {
        @Override
        public void onPrepare()
        {
        }

        @Override
        public void onMove(int y, boolean isComplete, boolean automatic)
        {
        }

        @Override
        public void onRelease()
        {
        }

        @Override
        public void onComplete()
        {
        }

        @Override
        public void onReset()
        {
        }
    };

    private final int touchSlop;
    private View headerView;
    private View targetView;
    private View footerView;
    private boolean refreshEnabled;
    private boolean loadMoreEnabled;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private int status = STATUS_DEFAULT;
    /** Content offset: positive while the header shows, negative while the footer shows. */
    private int offset;
    private float downY;

    public SwipeToLoadLayout(Context context)
    {
        this(context, null);
    }

    public SwipeToLoadLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setRefreshEnabled(boolean enable)
    {
        refreshEnabled = enable;
    }

    public boolean isRefreshEnabled()
    {
        return refreshEnabled;
    }

    public void setLoadMoreEnabled(boolean enable)
    {
        loadMoreEnabled = enable;
    }

    public boolean isLoadMoreEnabled()
    {
        return loadMoreEnabled;
    }

    public void setOnRefreshListener(OnRefreshListener listener)
    {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener)
    {
        loadMoreListener = listener;
    }

    /**
     * Ignored: this stand-in has one style, header above the content and footer below it, moving
     * with the content.
     */
    public void setSwipeStyle(int style)
    {
    }

    public boolean isRefreshing()
    {
        return status == STATUS_REFRESHING;
    }

    public boolean isLoadingMore()
    {
        return status == STATUS_LOADING_MORE;
    }

    /**
     * true starts a refresh as a released drag would (header triggers, then the listener) when
     * refresh is enabled, a header exists and nothing else is going on; false ends a running
     * refresh.
     */
    public void setRefreshing(boolean refreshing)
    {
        if (refreshing)
        {
            if (status == STATUS_DEFAULT && refreshEnabled && headerView != null)
            {
                trigger(headerView).onPrepare();
                startRefresh();
            }
        } else if (status == STATUS_REFRESHING)
        {
            trigger(headerView).onComplete();
            moveBack(headerView, true);
        }
    }

    /**
     * true starts a load more as a released drag would (footer triggers, then the listener) when
     * load more is enabled, a footer exists and nothing else is going on; false ends a running
     * load.
     */
    public void setLoadingMore(boolean loadingMore)
    {
        if (loadingMore)
        {
            if (status == STATUS_DEFAULT && loadMoreEnabled && footerView != null)
            {
                trigger(footerView).onPrepare();
                startLoadMore();
            }
        } else if (status == STATUS_LOADING_MORE)
        {
            trigger(footerView).onComplete();
            moveBack(footerView, true);
        }
    }

    @Override
    public void onViewAdded(View child)
    {
        super.onViewAdded(child);
        int id = child.getId();
        if (id == R.id.swipe_refresh_header)
        {
            headerView = child;
        } else if (id == R.id.swipe_target)
        {
            targetView = child;
        } else if (id == R.id.swipe_load_more_footer)
        {
            footerView = child;
        }
    }

    @Override
    public void onViewRemoved(View child)
    {
        super.onViewRemoved(child);
        if (child == headerView)
        {
            headerView = null;
        } else if (child == targetView)
        {
            targetView = null;
        } else if (child == footerView)
        {
            footerView = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        for (int i = 0; i < getChildCount(); i++)
        {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE)
            {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (targetView != null)
        {
            width += targetView.getMeasuredWidth();
            height += targetView.getMeasuredHeight();
        }
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int targetBottom = top;
        if (targetView != null)
        {
            targetBottom = top + targetView.getMeasuredHeight();
            targetView.layout(left, top, left + targetView.getMeasuredWidth(), targetBottom);
        }
        if (headerView != null)
        {
            headerView.layout(left, top - headerView.getMeasuredHeight(),
                    left + headerView.getMeasuredWidth(), top);
        }
        if (footerView != null)
        {
            footerView.layout(left, targetBottom, left + footerView.getMeasuredWidth(),
                    targetBottom + footerView.getMeasuredHeight());
        }
        // A refresh or load started before the first layout gets its offset now.
        if (status == STATUS_REFRESHING)
        {
            setOffset(headerHeight());
        } else if (status == STATUS_LOADING_MORE)
        {
            setOffset(-footerHeight());
        } else
        {
            setOffset(offset);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isSwiping())
                {
                    startSwipe(ev.getY());
                }
                break;
            default:
                break;
        }
        return isSwiping();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        switch (ev.getActionMasked())
        {
            case MotionEvent.ACTION_DOWN:
                // No child took the touch: follow it here if a drag could start.
                downY = ev.getY();
                return refreshEnabled || loadMoreEnabled;
            case MotionEvent.ACTION_MOVE:
                if (isSwiping())
                {
                    swipeTo(ev.getY() - downY);
                } else
                {
                    startSwipe(ev.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
                release();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (status == STATUS_SWIPING_TO_REFRESH)
                {
                    moveBack(headerView, false);
                } else if (status == STATUS_SWIPING_TO_LOAD_MORE)
                {
                    moveBack(footerView, false);
                }
                return true;
            default:
                return true;
        }
    }

    private boolean isSwiping()
    {
        return status == STATUS_SWIPING_TO_REFRESH || status == STATUS_SWIPING_TO_LOAD_MORE;
    }

    /**
     * Starts a drag when the finger has moved past the touch slop from where it went down, in a
     * direction that is enabled and that the content cannot scroll any further.
     */
    private boolean startSwipe(float y)
    {
        if (status != STATUS_DEFAULT)
        {
            return false;
        }
        float dy = y - downY;
        if (dy > touchSlop && refreshEnabled && headerView != null && !canTargetScroll(-1))
        {
            status = STATUS_SWIPING_TO_REFRESH;
            trigger(headerView).onPrepare();
        } else if (dy < -touchSlop && loadMoreEnabled && footerView != null && !canTargetScroll(1))
        {
            status = STATUS_SWIPING_TO_LOAD_MORE;
            trigger(footerView).onPrepare();
        } else
        {
            return false;
        }
        swipeTo(dy);
        return true;
    }

    /** Moves the content with the finger: dy is the distance from where it went down. */
    private void swipeTo(float dy)
    {
        if (status == STATUS_SWIPING_TO_REFRESH)
        {
            setOffset(Math.max(0, (int) dy));
            trigger(headerView).onMove(offset, false, false);
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE)
        {
            setOffset(Math.min(0, (int) dy));
            trigger(footerView).onMove(offset, false, false);
        }
    }

    private void release()
    {
        if (status == STATUS_SWIPING_TO_REFRESH)
        {
            if (offset > 0 && offset >= headerHeight())
            {
                startRefresh();
            } else
            {
                moveBack(headerView, false);
            }
        } else if (status == STATUS_SWIPING_TO_LOAD_MORE)
        {
            if (offset < 0 && -offset >= footerHeight())
            {
                startLoadMore();
            } else
            {
                moveBack(footerView, false);
            }
        }
    }

    private void startRefresh()
    {
        status = STATUS_REFRESHING;
        setOffset(headerHeight());
        SwipeTrigger trigger = trigger(headerView);
        trigger.onMove(offset, false, true);
        trigger.onRelease();
        if (headerView instanceof SwipeRefreshTrigger)
        {
            ((SwipeRefreshTrigger) headerView).onRefresh();
        }
        // Last, so that a listener may end the refresh at once.
        if (refreshListener != null)
        {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore()
    {
        status = STATUS_LOADING_MORE;
        setOffset(-footerHeight());
        SwipeTrigger trigger = trigger(footerView);
        trigger.onMove(offset, false, true);
        trigger.onRelease();
        if (footerView instanceof SwipeLoadMoreTrigger)
        {
            ((SwipeLoadMoreTrigger) footerView).onLoadMore();
        }
        // Last, so that a listener may end the load at once.
        if (loadMoreListener != null)
        {
            loadMoreListener.onLoadMore();
        }
    }

    /** Puts the content back in place and resets the header or footer. */
    private void moveBack(View triggerView, boolean isComplete)
    {
        status = STATUS_DEFAULT;
        setOffset(0);
        SwipeTrigger trigger = trigger(triggerView);
        trigger.onMove(0, isComplete, true);
        trigger.onReset();
    }

    private void setOffset(int newOffset)
    {
        offset = newOffset;
        scrollTo(0, -newOffset);
    }

    private int headerHeight()
    {
        return headerView == null ? 0 : headerView.getMeasuredHeight();
    }

    private int footerHeight()
    {
        return footerView == null ? 0 : footerView.getMeasuredHeight();
    }

    /** Whether the content (the target or one of its direct children) can scroll that way. */
    private boolean canTargetScroll(int direction)
    {
        if (targetView == null)
        {
            return false;
        }
        if (targetView.canScrollVertically(direction))
        {
            return true;
        }
        if (targetView instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) targetView;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                View child = group.getChildAt(i);
                if (child.getVisibility() == VISIBLE && child.canScrollVertically(direction))
                {
                    return true;
                }
            }
        }
        return false;
    }

    private static SwipeTrigger trigger(View view)
    {
        return view instanceof SwipeTrigger ? (SwipeTrigger) view : NO_TRIGGER;
    }
}
