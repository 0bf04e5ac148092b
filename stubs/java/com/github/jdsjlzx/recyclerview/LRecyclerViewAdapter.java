// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): wraps a list adapter,
// adds header rows, footer rows under the items and the load-more footer row, and reports item
// clicks with the inner position.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.interfaces.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;
    private static final int TYPE_HEADER_BASE = Integer.MIN_VALUE + 1;
    private static final int TYPE_USER_FOOTER_BASE = Integer.MIN_VALUE + 10001;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();
    /** Rows added by the app under the items (above the load-more footer). */
    private final List<View> footers = new ArrayList<>();
    private View footer;
    private OnItemClickListener itemClickListener;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> innerAdapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) innerAdapter;
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() { notifyDataSetChanged(); }
            @Override public void onItemRangeChanged(int start, int count) { notifyItemRangeChanged(start + headers.size(), count); }
            @Override public void onItemRangeChanged(int start, int count, Object payload) { notifyItemRangeChanged(start + headers.size(), count, payload); }
            @Override public void onItemRangeInserted(int start, int count) { notifyItemRangeInserted(start + headers.size(), count); }
            @Override public void onItemRangeRemoved(int start, int count) { notifyItemRangeRemoved(start + headers.size(), count); }
            @Override public void onItemRangeMoved(int from, int to, int count) { notifyDataSetChanged(); }
        });
    }

    public RecyclerView.Adapter<RecyclerView.ViewHolder> getInnerAdapter() {
        return inner;
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeaderView() {
        if (!headers.isEmpty()) {
            headers.clear();
            notifyDataSetChanged();
        }
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView() {
        if (!footers.isEmpty()) {
            footers.clear();
            notifyDataSetChanged();
        }
    }

    public int getFooterViewsCount() {
        return footers.size();
    }

    public int getHeaderViewsCount() {
        return headers.size();
    }

    public View getFooterView() {
        return footer;
    }

    /** Set by the list view: the footer row shown under the items (null for none). */
    public void setFooterView(View view) {
        if (footer != view) {
            footer = view;
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public boolean isHeader(int position) {
        return position < headers.size();
    }

    public boolean isFooter(int position) {
        return footer != null && position == getItemCount() - 1;
    }

    public boolean isUserFooter(int position) {
        int first = headers.size() + inner.getItemCount();
        return position >= first && position < first + footers.size();
    }

    /** The inner adapter's position for a wrapped position. */
    public int getAdapterPosition(boolean isCallback, int position) {
        // In this stub isCallback is ignored, so the result is always the wrapped position minus
        // the header rows; in the library the flag picks the direction, and false turns an inner
        // position into a wrapped one instead.
        return position - headers.size();
    }

    @Override
    public int getItemCount() {
        return headers.size() + inner.getItemCount() + footers.size() + (footer != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) return TYPE_HEADER_BASE + position;
        if (isFooter(position)) return TYPE_FOOTER;
        if (isUserFooter(position)) return TYPE_USER_FOOTER_BASE + position - headers.size() - inner.getItemCount();
        return inner.getItemViewType(position - headers.size());
    }

    @Override
    public long getItemId(int position) {
        if (isHeader(position) || isFooter(position) || isUserFooter(position)) return RecyclerView.NO_ID;
        return inner.getItemId(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) return new FixedHolder(footer);
        if (viewType >= TYPE_HEADER_BASE && viewType < TYPE_HEADER_BASE + headers.size()) {
            return new FixedHolder(headers.get(viewType - TYPE_HEADER_BASE));
        }
        if (viewType >= TYPE_USER_FOOTER_BASE && viewType < TYPE_USER_FOOTER_BASE + footers.size()) {
            return new FixedHolder(footers.get(viewType - TYPE_USER_FOOTER_BASE));
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FixedHolder) return;
        final int innerPosition = position - headers.size();
        inner.onBindViewHolder(holder, innerPosition);
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) pos = holder.getLayoutPosition();
                if (pos != RecyclerView.NO_POSITION) itemClickListener.onItemClick(v, pos - headers.size());
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (payloads.isEmpty() || holder instanceof FixedHolder) {
            onBindViewHolder(holder, position);
        } else {
            inner.onBindViewHolder(holder, position - headers.size(), payloads);
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedHolder)) inner.onViewRecycled(holder);
    }

    private static final class FixedHolder extends RecyclerView.ViewHolder {
        FixedHolder(View view) {
            super(view);
            setIsRecyclable(false);
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) parent.removeView(view);
        }
    }
}
