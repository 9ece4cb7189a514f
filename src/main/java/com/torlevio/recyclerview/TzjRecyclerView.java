/*
 * Makes a RecyclerView that needs no adapter from its user: each constructor installs an
 * AdapterDelegate over one TzjAdapter, and the setters hand the item layout, holder class, click
 * listener and list straight to that inner adapter. Changes reach the screen only after
 * notifyDataSetChanged, which the inner adapter raises and the delegate repeats to the view.
 */
package com.torlevio.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.torlevio.recyclerview.adapter.AdapterDelegate;
import com.torlevio.recyclerview.adapter.TzjAdapter;
import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.util.List;

/**
 * RecyclerView set up with a {@link TzjAdapter} (behind an {@link AdapterDelegate}, which
 * getAdapter returns) from the start:
 * <pre>
 * list.setLineLayoutManager();
 * list.setViewType(R.layout.item, ItemHolder.class);
 * list.setItemClickListener(listener);
 * list.setList(items);
 * list.notifyDataSetChanged();
 * </pre>
 */
public class TzjRecyclerView extends RecyclerView {

    /**
     * Initialised before any constructor body runs, so init can wrap it whichever constructor is
     * used.
     */
    private final TzjAdapter mAdapter = new TzjAdapter();

    public TzjRecyclerView(Context context) {
        super(context);
        init();
    }

    public TzjRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TzjRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Called by all three constructors, so a view inflated from XML gets the same delegate as one
     * built in code.
     */
    private void init() {
        setAdapter(new AdapterDelegate(mAdapter));
    }

    /** A vertical list. */
    public void setLineLayoutManager() {
        setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    /** The item layout and the holder class that binds it (needs a public (View) constructor). */
    public void setViewType(int layoutId, Class<? extends TzjViewHolder> holderClass) {
        mAdapter.setViewType(layoutId, holderClass);
    }

    public void setItemClickListener(TzjAdapter.OnItemClickListener listener) {
        mAdapter.setItemClickListener(listener);
    }

    /** The items to show; call notifyDataSetChanged afterwards. */
    public void setList(List<?> list) {
        mAdapter.setList(list);
    }

    /**
     * Notifies the inner adapter, not the RecyclerView's own adapter; the delegate's observer
     * passes the change on.
     */
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }
}
