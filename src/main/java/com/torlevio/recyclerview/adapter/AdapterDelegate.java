/*
 * Relays a TzjAdapter to the RecyclerView: view creation, binding, view type and count are
 * forwarded unchanged, and an observer registered on the inner adapter turns each of its change
 * events into the same event on this adapter. The RecyclerView observes only this outer adapter,
 * so the relay is what makes a notify on the inner one redraw the list.
 */
package com.torlevio.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.torlevio.recyclerview.holder.TzjViewHolder;

/**
 * The adapter a TzjRecyclerView sets on itself. It stands in front of the {@link TzjAdapter} that
 * holds the list and the view type, passes everything to it and repeats its change notifications,
 * so callers may notify either one. {@link #getAdapter()} gives the inner adapter.
 */
public class AdapterDelegate extends RecyclerView.Adapter<TzjViewHolder> {

    private final TzjAdapter mAdapter;

    public AdapterDelegate(TzjAdapter adapter) {
        mAdapter = adapter;
        // Registered once here and never removed, so this delegate keeps hearing the inner adapter
        // for as long as that adapter lives.
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart, itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Item moves are reported one by one.
                for (int i = 0; i < itemCount; i++) {
                    // A block reported as one move becomes one move per item, offset together:
                    // itemCount 3 from 2 to 7 sends 2 to 7, 3 to 8, then 4 to 9.
                    notifyItemMoved(fromPosition + i, toPosition + i);
                }
            }
        });
    }

    public TzjAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public TzjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(TzjViewHolder holder, int position) {
        mAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        // TzjAdapter keeps the base adapter's view type, so every item reports the same one.
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mAdapter.getItemCount();
    }
}
