/*
 * Adds a load-more signal to SwipeRefreshLayout for paged lists. On the first layout it walks its
 * descendants depth-first to find the first AbsListView and the first ScrollView met along the
 * way. It then attaches a view-tree scroll listener for the ScrollView and an OnScrollListener to
 * the list. Every trigger goes through loadMore, which needs a listener, no load or refresh
 * already in progress and at least one full page of items. loadMore sets isLoading, so it fires
 * once until the caller calls setLoading(false).
 */
package com.zenraro.app.lib;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * SwipeRefreshLayout with load-more. When the user scrolls its list (or the ScrollView holding
 * the list or grid) to the bottom and at least one full page (itemCount) is shown, it calls
 * onLoadMore() once. It does not call it again until setLoading(false).
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

    /**
     * Page size set by setItemCount. It is 0 until set, and 0 lets any list size pass the page
     * check in loadMore.
     */
    private int mItemCount;
    private boolean isLoading = false;
    private OnLoadMoreListener mListener;
    /**
     * The first list or grid among the descendants, found on the first layout.
     */
    private AbsListView mList;
    /**
     * Set when a ScrollView holds the list; its scroll position then decides the bottom.
     */
    private ScrollView mScrollView;
    /**
     * The last ScrollView offset seen, used to ignore scroll events that did not move the
     * ScrollView.
     */
    private int mLastScrollY = 0;
    /**
     * Updated in onScrollStateChanged so that onScroll can tell a user's scroll from a layout
     * pass.
     */
    private int mScrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    public SwipeRefreshView(Context context) {
        super(context);
    }

    public SwipeRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // While no list has been found, the search and attach run again on every layout; once
        // mList is set they never run again.
        if (mList == null) {
            findTarget(this);
            attach();
        }
    }

    private void findTarget(View view) {
        if (mList != null) return;
        // Only the first ScrollView met is kept, even if it lies in a branch that does not contain
        // the list found later.
        if (view instanceof ScrollView && mScrollView == null) {
            mScrollView = (ScrollView) view;
        }
        // Returning at the first list, together with the guard at the top, stops the walk, so the
        // first list in depth-first order wins.
        if (view instanceof AbsListView) {
            mList = (AbsListView) view;
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                findTarget(group.getChildAt(i));
            }
        }
    }

    private void attach() {
        if (mScrollView != null) {
            getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    int scrollY = mScrollView.getScrollY();
                    // Other views (a banner, say) report scrolls too; only a move of the ScrollView counts.
                    if (scrollY == mLastScrollY) return;
                    mLastScrollY = scrollY;
                    View content = mScrollView.getChildAt(0);
                    // The bottom is reached when the content's bottom edge fits the visible
                    // window: with content bottom 1800, scrollY 1000 and height 800, 1800 <= 1800
                    // and load-more fires.
                    if (content != null && content.getBottom() <= scrollY + mScrollView.getHeight()) {
                        loadMore();
                    }
                }
            });
        }
        // Also when a ScrollView holds the list: one that fills the viewport never scrolls, and
        // the list scrolls itself instead.
        if (mList != null) {
            mList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    mScrollState = scrollState;
                    // A drag or fling that starts while the last row is already visible counts
                    // here, even if the list cannot move any further.
                    if (scrollState != SCROLL_STATE_IDLE && listAtBottom()) {
                        loadMore();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Layout passes also report here; only a scroll by the user counts.
                    if (mScrollState != SCROLL_STATE_IDLE && listAtBottom()) {
                        loadMore();
                    }
                }
            });
        }
    }

    /**
     * The ScrollView (the default target) may not scroll while the list inside it does, so a pull
     * down scrolls the list back up before it refreshes.
     */
    @Override
    public boolean canChildScrollUp() {
        return super.canChildScrollUp() || (mList != null && mList.canScrollVertically(-1));
    }

    private boolean listAtBottom() {
        int count = mList.getCount();
        // True only when the last position, which includes any header or footer views, is visible;
        // with 10 entries that means last visible position 9. An empty list never counts.
        return count > 0 && mList.getLastVisiblePosition() == count - 1;
    }

    private void loadMore() {
        // Without the isLoading guard, each scroll event at the bottom would fire another load for
        // the same page; a running pull-to-refresh also blocks it.
        if (mListener == null || isLoading || isRefreshing()) return;
        // Fewer entries than a page means the last page is already shown, so 7 entries with
        // itemCount 10 never load more. Without a list, the ScrollView trigger alone never loads.
        if (mList == null || mList.getCount() < mItemCount) return;
        isLoading = true;
        mListener.onLoadMore();
    }

    /**
     * 设置每页条数：少于一页时不触发加载更多
     */
    public void setItemCount(int itemCount) {
        this.mItemCount = itemCount;
    }

    /**
     * setLoading(false) ends the load-more state, so the next scroll to the bottom loads again.
     */
    public void setLoading(boolean loading) {
        // Passing true also works, to hold back load-more while the caller is fetching data some
        // other way.
        this.isLoading = loading;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.mListener = listener;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
