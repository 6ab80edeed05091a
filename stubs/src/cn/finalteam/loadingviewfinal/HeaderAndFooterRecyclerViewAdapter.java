// Stand-in for the LoadingViewFinal library's HeaderAndFooterRecyclerViewAdapter (not served here).
package cn.finalteam.loadingviewfinal;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The adapter {@link RecyclerViewFinal} really gives its RecyclerView: the owner's header views,
 * then the app's adapter's items, then the owner's footer views, then (while load-more is in use)
 * one load-more row. Change notices of the app's adapter are passed on, shifted past the headers.
 */
public class HeaderAndFooterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Told of a tap on an item row; position counts the app adapter's items only, not headers. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    private static final int TYPE_HEADER = Integer.MIN_VALUE;        // + header index
    private static final int TYPE_FOOTER = Integer.MIN_VALUE / 2;    // + footer index
    private static final int TYPE_LOAD_MORE = Integer.MIN_VALUE / 4;

    private final RecyclerViewFinal owner;
    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter inner;
    private final RecyclerView.AdapterDataObserver forwarder = new RecyclerView.AdapterDataObserver() {
        @Override public void onChanged() {
            owner.syncLoadMoreRow();
            notifyDataSetChanged();
        }

        @Override public void onItemRangeChanged(int start, int count) {
            notifyItemRangeChanged(start + headers(), count);
        }

        @Override public void onItemRangeChanged(int start, int count, Object payload) {
            notifyItemRangeChanged(start + headers(), count, payload);
        }

        @Override public void onItemRangeInserted(int start, int count) {
            if (owner.syncLoadMoreRow()) {
                notifyDataSetChanged(); // the list went from or to empty: the load-more row came or went too
            } else {
                notifyItemRangeInserted(start + headers(), count);
            }
        }

        @Override public void onItemRangeRemoved(int start, int count) {
            if (owner.syncLoadMoreRow()) {
                notifyDataSetChanged(); // the list went from or to empty: the load-more row came or went too
            } else {
                notifyItemRangeRemoved(start + headers(), count);
            }
        }

        @Override public void onItemRangeMoved(int from, int to, int count) {
            if (count == 1) {
                notifyItemMoved(from + headers(), to + headers());
            } else {
                notifyDataSetChanged();
            }
        }
    };

    @SuppressWarnings("rawtypes")
    HeaderAndFooterRecyclerViewAdapter(RecyclerViewFinal owner, RecyclerView.Adapter inner) {
        this.owner = owner;
        this.inner = inner;
    }

    private int headers() {
        return owner.headerViews.size();
    }

    int innerItemCount() {
        return inner.getItemCount();
    }

    @Override
    public int getItemCount() {
        return headers() + inner.getItemCount() + owner.footerViews.size() + (owner.loadMoreRowShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int h = headers();
        int n = inner.getItemCount();
        if (position < h) {
            return TYPE_HEADER + position;
        }
        if (position < h + n) {
            return inner.getItemViewType(position - h);
        }
        int f = position - h - n;
        if (f < owner.footerViews.size()) {
            return TYPE_FOOTER + f;
        }
        return TYPE_LOAD_MORE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + headers()) {
            return new FixedViewHolder(owner.headerViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + owner.footerViews.size()) {
            return new FixedViewHolder(owner.footerViews.get(viewType - TYPE_FOOTER));
        }
        if (viewType == TYPE_LOAD_MORE) {
            return new FixedViewHolder(owner.loadMoreView);
        }
        final RecyclerView.ViewHolder holder = inner.onCreateViewHolder(parent, viewType);
        if (!holder.itemView.hasOnClickListeners()) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClickListener listener = owner.itemClickListener;
                    int position = holder.getAdapterPosition() - headers();
                    if (listener != null && position >= 0 && position < inner.getItemCount()) {
                        listener.onItemClick(holder, position);
                    }
                }
            });
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, java.util.Collections.emptyList());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            if (holder.itemView == owner.loadMoreView) {
                owner.onEndReached();
            }
            return;
        }
        int itemPosition = position - headers();
        inner.onBindViewHolder(holder, itemPosition, payloads);
        if (itemPosition == inner.getItemCount() - 1) {
            // The last item is being laid out: the user has reached the end of the list.
            owner.onEndReached();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) {
            inner.onViewRecycled(holder);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        inner.registerAdapterDataObserver(forwarder);
        inner.onAttachedToRecyclerView(recyclerView);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        inner.unregisterAdapterDataObserver(forwarder);
        inner.onDetachedFromRecyclerView(recyclerView);
    }

    /** Holds a header, footer or the load-more row. */
    private static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }
}
