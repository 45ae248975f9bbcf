/*
 * A ListView with pull-to-refresh at its top and load-more at its bottom. onTouchEvent turns a
 * downward drag at position 0 into a taller header. Releasing past the header content's own height
 * calls onRefresh, and the header then stays open until stopRefresh. Loading starts from a footer
 * click, or from the scroll callbacks once the last adapter item is in sight, and it blocks
 * further loads until stopLoadMore or setPullLoadEnable. The mPullRefreshing and mPullLoading
 * flags are shared by the touch, scroll and public methods.
 */
package com.velvinex.wgh.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velvinex.wgh.R;

/**
 * 下拉刷新、上拉加载更多的ListView
 *
 * One header (position 0, added before any adapter) whose visible height grows while the list is
 * pulled down at its top, and one load-more footer. Neither is selectable, so item clicks and long
 * clicks only reach the adapter's items, at positions 1 to n.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** The header grows by the finger distance divided by this. */
    private static final float OFFSET_RATIO = 2f;

    /**
     * May be null. Refresh and load still change the flags and texts, but nobody is told.
     */
    private IXListViewListener mListener;

    private View mHeaderView;
    private LinearLayout mHeaderContainer;
    private View mHeaderContent;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Serves both as the drag distance past which a release refreshes and as the height the header
     * keeps while refreshing.
     */
    private int mHeaderContentHeight;

    private View mFooterView;
    private View mFooterContent;
    private TextView mFooterHint;

    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    private boolean mEnablePullLoad = false;
    private boolean mEnableAutoLoad = false;
    private boolean mPullLoading = false;

    /**
     * -1 means no gesture is being tracked. Any other value is the raw Y of the last event, used
     * for the per-move delta.
     */
    private float mLastY = -1;
    /**
     * True once the current gesture has started moving the header. From then on the list's own
     * handling is cancelled.
     */
    private boolean mPulling = false;
    /**
     * Stored by onScrollStateChanged so that onScroll can tell a user scroll from a layout pass.
     */
    private int mScrollState = SCROLL_STATE_IDLE;

    public XListView(Context context) {
        super(context);
        initView(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);

        mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
        mHeaderContainer = mHeaderView.findViewById(R.id.xlistview_header_container);
        mHeaderContent = mHeaderView.findViewById(R.id.xlistview_header_content);
        mHeaderHint = mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
        mHeaderTime = mHeaderView.findViewById(R.id.xlistview_header_time);
        // The content has a fixed height in the layout, so it is known before any layout pass.
        mHeaderContentHeight = mHeaderContent.getLayoutParams().height;
        // Added before any adapter is set, so it sits at position 0. With isSelectable false, taps
        // on it are not item clicks.
        addHeaderView(mHeaderView, null, false);

        mFooterView = inflater.inflate(R.layout.xlistview_footer, null);
        mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
        mFooterHint = mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
        // Reaches startLoadMore only while the footer is clickable. startLoadMore checks the flags
        // again.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(mFooterView, null, false);

        // Starts with load-more off: the footer stays in the list, but its content is GONE and it
        // is not clickable.
        setPullLoadEnable(mEnablePullLoad);
        super.setOnScrollListener(this);
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // INVISIBLE hides the texts; collapsing the container to 0 is what takes the header out of
        // sight.
        mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
        if (!enable) {
            setHeaderVisibleHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Clearing mPullLoading here lets the next startLoadMore run even if stopLoadMore was
        // never called.
        mPullLoading = false;
        mFooterContent.setVisibility(enable ? View.VISIBLE : View.GONE);
        mFooterView.setClickable(enable);
        mFooterHint.setText("查看更多");
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public void stopRefresh() {
        if (mPullRefreshing) {
            // The flag is cleared before resetHeaderHeight, so the header springs to 0 rather than
            // back to the content height.
            mPullRefreshing = false;
            resetHeaderHeight();
        }
    }

    public void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterHint.setText("查看更多");
        }
    }

    public void setRefreshTime(String time) {
        mHeaderTime.setText(time);
    }

    private int getHeaderVisibleHeight() {
        return mHeaderContainer.getLayoutParams().height;
    }

    private void setHeaderVisibleHeight(int height) {
        // An upward drag can push the sum below zero, and the clamp keeps the height at 0 or more.
        if (height < 0) {
            height = 0;
        }
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContainer.getLayoutParams();
        lp.height = height;
        mHeaderContainer.setLayoutParams(lp);
        // The refreshing text takes priority. Otherwise the hint changes at the threshold: with a
        // content height of 60, a height of 61 shows "松开刷新数据" and 60 shows "下拉刷新".
        if (mPullRefreshing) {
            mHeaderHint.setText("正在加载...");
        } else if (height > mHeaderContentHeight) {
            mHeaderHint.setText("松开刷新数据");
        } else {
            mHeaderHint.setText("下拉刷新");
        }
    }

    /** Springs back: to the full content while refreshing, otherwise out of sight. */
    private void resetHeaderHeight() {
        setHeaderVisibleHeight(mPullRefreshing ? mHeaderContentHeight : 0);
    }

    private void startRefresh() {
        // The flag is set before onRefresh, so a stopRefresh called inside onRefresh already sees
        // a refresh in progress.
        mPullRefreshing = true;
        if (mListener != null) {
            mListener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Drops repeated requests, for example a footer click during an auto load, until
        // stopLoadMore or setPullLoadEnable clears the flag.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterHint.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Covers a gesture whose first event seen here is not a DOWN, so the first delta is 0
        // instead of a jump from -1.
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                mPulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down. mLastY is updated on every move, so the
                // delta is per event, not per gesture.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Only at the top of the list. A downward move opens the header, and while it is
                // open, moves in either direction resize it.
                if (mEnablePullRefresh && getFirstVisiblePosition() == 0
                        && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
                    if (!mPulling) {
                        // The list itself stops tracking this gesture (no scroll, tap or long press).
                        mPulling = true;
                        // A copy of this event, sent as CANCEL to ListView, ends its scrolling,
                        // pressed state and long-press timer for the rest of the gesture.
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // Halved drag: a 30 px move down adds 15 px. The int cast truncates, so a 1.5
                    // px move adds 0.
                    setHeaderVisibleHeight(getHeaderVisibleHeight() + (int) (deltaY / OFFSET_RATIO));
                    // Keeps the list scrolled to the header while it grows.
                    setSelection(0);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // Read before the reset. It decides below whether ListView, which already got a
                // cancel, sees this event.
                boolean pulled = mPulling;
                mPulling = false;
                if (getFirstVisiblePosition() == 0 && getHeaderVisibleHeight() > 0) {
                    // Only a real lift refreshes; CANCEL just springs back. With content height
                    // 60, a release at 70 calls startRefresh, and the header then settles at 60.
                    if (ev.getActionMasked() == MotionEvent.ACTION_UP && mEnablePullRefresh
                            && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderContentHeight) {
                        startRefresh();
                    }
                    // Runs after startRefresh, so a new refresh leaves the header at the content
                    // height instead of 0.
                    resetHeaderHeight();
                }
                if (pulled) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        mScrollState = scrollState;
        if (scrollState == SCROLL_STATE_IDLE) {
            // Checks once the scroll stops, using the current child count and the full item count
            // including the header and footer.
            checkAutoLoad(getFirstVisiblePosition(), getChildCount(), getCount());
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Layout passes also report here while idle; only a scroll by the user loads more.
        if (mScrollState != SCROLL_STATE_IDLE) {
            checkAutoLoad(firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /** Loads more once the last item of the adapter (just above the footer) is in sight. */
    private void checkAutoLoad(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int footers = getFooterViewsCount();
        // With 1 header, 1 footer and 10 adapter items, totalItemCount is 12. The load starts when
        // first + visible reaches 11, meaning position 10, the last item, is shown. An empty
        // adapter (total 2) never loads.
        if (mEnableAutoLoad && totalItemCount > getHeaderViewsCount() + footers
                && firstVisibleItem + visibleItemCount >= totalItemCount - footers) {
            startLoadMore();
        }
    }

    /**
     * onRefresh follows a release past the threshold, and onLoadMore a footer click or an auto
     * load. The caller ends each with stopRefresh or stopLoadMore.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }
}
