/*
 * Turns a list into item views by reflection: onCreateViewHolder inflates the single layout and
 * calls the holder class's public (View) constructor, and onBindViewHolder hands the item to the
 * holder and sets a click listener that reports the holder's current position and item. The list,
 * layout, holder class and listener are set by the owner before the RecyclerView asks for views.
 * The selected position is only stored here, for holders to read.
 */
package com.torlevio.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torlevio.recyclerview.holder.TzjViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list, with one item layout and one {@link TzjViewHolder} class: each
 * item view is inflated from the layout and bound by a holder created through its (View)
 * constructor. A tap on an item goes to the {@link OnItemClickListener}. The adapter also keeps a
 * selected position for holders that highlight one item.
 */
public class TzjAdapter extends RecyclerView.Adapter<TzjViewHolder> {

    /**
     * Never null, because setList swaps null for an empty list, so getItemCount and binding need
     * no null check.
     */
    private List<?> mList = new ArrayList<>();
    private int mLayoutId;
    private Class<? extends TzjViewHolder> mHolderClass;
    private OnItemClickListener mItemClickListener;
    private int mSelectId = -1;

    /** The item layout and the holder class that binds it. */
    public void setViewType(int layoutId, Class<? extends TzjViewHolder> holderClass) {
        mLayoutId = layoutId;
        mHolderClass = holderClass;
    }

    /** The items shown; null shows none. The caller calls notifyDataSetChanged. */
    public void setList(List<?> list) {
        mList = list == null ? new ArrayList<>() : list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Position of the selected item, -1 for none. */
    public int getSelectId() {
        return mSelectId;
    }

    public void setSelectId(int selectId) {
        mSelectId = selectId;
    }

    @Override
    public TzjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Fails before inflating, with a message naming the missing setViewType call.
        if (mHolderClass == null) {
            throw new IllegalStateException("TzjAdapter: setViewType was not called");
        }
        // attachToRoot is false because the RecyclerView adds the item view itself; the parent
        // still supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(mLayoutId, parent, false);
        try {
            // getConstructor finds only public constructors, so a holder with a non-public
            // constructor, or a non-static inner class whose constructor also takes the outer
            // instance, ends in the exception below.
            Constructor<? extends TzjViewHolder> constructor = mHolderClass.getConstructor(View.class);
            return constructor.newInstance(view);
        } catch (Exception e) {
            throw new IllegalStateException("TzjAdapter: cannot create " + mHolderClass.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final TzjViewHolder holder, int position) {
        final Object item = mList.get(position);
        holder.onBind(this, item, position);
        // Set on every bind because holders are reused; the new listener replaces the one left
        // from the holder's earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time rather than captured at bind, since inserts and
                // removals shift it; NO_POSITION and a position past a shorter, replaced list are
                // ignored.
                int pos = holder.getAdapterPosition();
                if (mItemClickListener != null && pos != RecyclerView.NO_POSITION && pos < mList.size()) {
                    mItemClickListener.onItemClick(TzjAdapter.this, v, pos, mList.get(pos));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Told about a tap on an item: the adapter, the item view, its position and the item.
     */
    public interface OnItemClickListener {
        void onItemClick(TzjAdapter adapter, View view, int position, Object object);
    }
}
