/*
 * Base holder that the adapter creates through its (View) constructor and calls onBind on for each
 * position, passing itself so a holder can read shared state such as the selected position.
 */
package com.torlevio.recyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.torlevio.recyclerview.adapter.TzjAdapter;

/**
 * ViewHolder of a {@link TzjAdapter}. Subclasses need a public constructor taking the item view
 * (the adapter creates them by reflection), look their views up with {@link #bind(int)} and fill
 * them in {@link #onBind}.
 *
 * @param <T> type of the list items
 */
public abstract class TzjViewHolder<T> extends RecyclerView.ViewHolder {

    public TzjViewHolder(View itemView) {
        super(itemView);
    }

    /** The view with the id inside the item view. */
    public View bind(int id) {
        // Searches the item view on each call and returns null when no view has the id.
        return itemView.findViewById(id);
    }

    /**
     * Shows the item at the position.
     *
     * @param adapter  the adapter, e.g. for its selected position
     * @param t        the item
     * @param position its position in the list
     */
    public abstract void onBind(TzjAdapter adapter, T t, int position);
}
