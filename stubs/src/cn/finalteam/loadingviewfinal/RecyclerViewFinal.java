// Stand-in for the LoadingViewFinal library's RecyclerViewFinal (not served here).
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView with header and footer views, item clicks and load-more.
 *
 * <p>The adapter given to {@link #setAdapter} is wrapped in a {@link HeaderAndFooterRecyclerViewAdapter}
 * (headers, items, footers, then, while a load-more listener is set, one load-more row: "loading" /
 * "more" while more can load, "no more" under a non-empty list unless setNoLoadMoreHideView(true)).
 * Item clicks report the position among the adapter's items, headers not counted. Load-more fires
 * when the user reaches the end: when the last item (or the load-more row) gets bound, or a scroll
 * brings it on screen, while {@code setHasLoadMore(true)} and no load is running. The listener is
 * called from a message posted to the main looper, never from inside a layout pass.
 */
public class RecyclerViewFinal extends RecyclerView {
    private static final String TEXT_HAS_MORE = "上拉加载更多";
    private static final String TEXT_LOADING = "加载中...";
    private static final String TEXT_NO_MORE = "没有更多了";

    final List<View> headerViews = new ArrayList<>();
    final List<View> footerViews = new ArrayList<>();
    final TextView loadMoreView;
    HeaderAndFooterRecyclerViewAdapter.OnItemClickListener itemClickListener;
    /** Whether the wrapping adapter counts the load-more row; changed only with a notify. */
    boolean loadMoreRowShown;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private HeaderAndFooterRecyclerViewAdapter wrapper;
    private OnLoadMoreListener loadMoreListener;
    private boolean hasLoadMore;
    private boolean loadingMore;
    private boolean noLoadMoreHideView;

    private final Runnable startLoadMore = new Runnable() {
        @Override
        public void run() {
            if (!loadingMore) {
                return;
            }
            if (!hasLoadMore || loadMoreListener == null) {
                loadingMore = false;
                updateLoadMoreRow();
                return;
            }
            updateLoadMoreRow();
            loadMoreListener.loadMore();
        }
    };

    public RecyclerViewFinal(Context context) {
        this(context, null);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerViewFinal(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadMoreView = new TextView(context);
        loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        loadMoreView.setGravity(Gravity.CENTER);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        loadMoreView.setPadding(padding, padding, padding, padding);
        updateLoadMoreRow();
    }

    /** Shows the given adapter's items between the header and footer views. */
    @Override
    public void setAdapter(Adapter adapter) {
        wrapper = adapter == null ? null : new HeaderAndFooterRecyclerViewAdapter(this, adapter);
        syncLoadMoreRow();
        super.setAdapter(wrapper);
    }

    /** Adds a view shown before the items (may be called before or after setAdapter). */
    public void addHeaderView(View view) {
        headerViews.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** Adds a view shown after the items (may be called before or after setAdapter). */
    public void addFooterView(View view) {
        footerViews.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /** Tapping an item row calls the listener with the row's holder and its index among the items. */
    public void setOnItemClickListener(HeaderAndFooterRecyclerViewAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        updateLoadMoreRow();
    }

    /** Whether reaching the end of the list should ask the load-more listener for more. */
    public void setHasLoadMore(boolean hasLoadMore) {
        this.hasLoadMore = hasLoadMore;
        updateLoadMoreRow();
    }

    /** With true, the load-more row is left out once there is nothing more to load. */
    public void setNoLoadMoreHideView(boolean hide) {
        noLoadMoreHideView = hide;
        updateLoadMoreRow();
    }

    /** Ends the running load, so reaching the end can load again. */
    public void onLoadMoreComplete() {
        loadingMore = false;
        updateLoadMoreRow();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        checkEndOnScreen();
    }

    /** Starts a load (posted) if load-more is on and none is running. */
    void onEndReached() {
        if (!hasLoadMore || loadingMore || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        mainHandler.post(startLoadMore);
    }

    private void checkEndOnScreen() {
        if (wrapper == null || !hasLoadMore || loadingMore) {
            return;
        }
        int items = wrapper.innerItemCount();
        if (items == 0) {
            return;
        }
        int lastItem = headerViews.size() + items - 1;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAdapterPosition(getChildAt(i)) >= lastItem) {
                onEndReached();
                return;
            }
        }
    }

    private void updateLoadMoreRow() {
        loadMoreView.setText(loadingMore ? TEXT_LOADING : hasLoadMore ? TEXT_HAS_MORE : TEXT_NO_MORE);
        if (syncLoadMoreRow() && wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    /**
     * Recomputes whether the load-more row is shown: while load-more is in use and more can load
     * or is loading, or, unless hidden with setNoLoadMoreHideView(true), as a "no more" line under
     * a non-empty list. Returns whether that changed (the caller then notifies the adapter).
     */
    boolean syncLoadMoreRow() {
        boolean shown = loadMoreListener != null && (hasLoadMore || loadingMore
                || (!noLoadMoreHideView && wrapper != null && wrapper.innerItemCount() > 0));
        boolean changed = shown != loadMoreRowShown;
        loadMoreRowShown = shown;
        return changed;
    }
}
