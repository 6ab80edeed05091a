// Stand-in for the LoadingViewFinal library's load-more callback (not served here).
package cn.finalteam.loadingviewfinal;

/** Told by {@link RecyclerViewFinal} that the user reached the end of the list and more may load. */
public interface OnLoadMoreListener {
    void loadMore();
}
