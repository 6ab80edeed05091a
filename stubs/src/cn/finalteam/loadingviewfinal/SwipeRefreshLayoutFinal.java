// Stand-in for the LoadingViewFinal library's SwipeRefreshLayoutFinal (not served here).
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/** A SwipeRefreshLayout that can start a refresh from code and be told the refresh is over. */
public class SwipeRefreshLayoutFinal extends SwipeRefreshLayout {
    private OnRefreshListener refreshListener;

    public SwipeRefreshLayoutFinal(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutFinal(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(listener);
    }

    /** Shows the refresh indicator and runs the refresh listener at once, as a pull would. */
    public void autoRefresh() {
        setRefreshing(true);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    /** Hides the refresh indicator. */
    public void onRefreshComplete() {
        setRefreshing(false);
    }
}
