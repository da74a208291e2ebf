/*
 * RecyclerView that wraps any adapter it is given in Wrapper, which adds an optional header row
 * before the inner rows and an optional footer row after them. Header and footer are plain views
 * held by the list, and changing either one rebuilds the rows. A scroll listener turns reaching
 * the bottom into onLoadMore, which the owner switches on or off for each page.
 */
package com.valvovio.pelvalia.comment.widgets.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView with an optional header view and load-more footer around the adapter it is given,
 * which calls onLoadMore when a scroll stops at the end while load more is enabled.
 */
public class RefreshRecyclerView extends RecyclerView {
    /**
     * Reserved view types at the bottom of the int range, kept apart from the inner adapter's
     * types.
     */
    private static final int HEADER = Integer.MIN_VALUE, FOOTER = Integer.MIN_VALUE + 1;
    private View headerView, footerView;
    private boolean loadMoreEnable;
    private OnLoadMoreListener loadMoreListener;

    public RefreshRecyclerView(Context context) {
        this(context, null);
    }

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int state) {
                // Fires when a scroll settles and the list cannot move further down. It can fire
                // again on each later scroll until load more is disabled.
                if (state == SCROLL_STATE_IDLE && loadMoreEnable && loadMoreListener != null && !canScrollVertically(1)) {
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setHeaderView(View view) {
        headerView = view;
        notifyData();
    }

    public void setLoadMoreEnable(boolean enable) {
        loadMoreEnable = enable;
    }

    /** Layout of the footer shown below the rows; -1 removes it. */
    public void setFooterResource(int layoutId) {
        // Any id above 0 is inflated fresh, and -1 or 0 drops the footer. The view is inflated
        // against this list for its layout params but is not attached.
        footerView = layoutId > 0 ? LayoutInflater.from(getContext()).inflate(layoutId, this, false) : null;
        notifyData();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void notifyData() {
        if (getAdapter() != null) getAdapter().notifyDataSetChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter therefore returns the Wrapper, not the adapter passed in.
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** Puts the header first and the footer last around the rows of the inner adapter. */
    private class Wrapper extends Adapter<ViewHolder> {
        private final Adapter inner;

        Wrapper(Adapter inner) {
            this.inner = inner;
            // Only whole-set changes of the inner adapter are passed on, so its owner must notify
            // with notifyDataSetChanged.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCount() {
            return headerView == null ? 0 : 1;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (footerView == null ? 0 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            int row = position - headerCount();
            // Example with a header, 3 inner rows and a footer: 5 positions. Position 0 is HEADER,
            // 1 to 3 are inner rows 0 to 2, and 4 is FOOTER.
            return row < 0 ? HEADER : row < inner.getItemCount() ? inner.getItemViewType(row) : FOOTER;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType != HEADER && viewType != FOOTER) return inner.onCreateViewHolder(parent, viewType);
            View view = viewType == HEADER ? headerView : footerView;
            // A view can have only one parent, so a header or footer still held by an old holder
            // is detached before it is reused.
            if (view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
            return new ViewHolder(view) { };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (holder.getItemViewType() != HEADER && holder.getItemViewType() != FOOTER) {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
