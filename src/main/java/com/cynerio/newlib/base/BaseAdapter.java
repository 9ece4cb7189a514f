/*
 * Base RecyclerView adapter over an untyped item list. Subclasses inflate the row view and build
 * its holder. Binding tags each row with its position, and one shared debounced click listener
 * reads that tag back. The listener then stores the position as the selected one and passes the
 * adapter, view, position and item to the registered listener.
 */
package com.cynerio.newlib.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynerio.newlib.R;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter extends RecyclerView.Adapter<BaseHolder> {
    protected List list = new ArrayList();

    public List getList() {
        return list;
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so callers must call a
     * notify method afterwards.
     */
    public void setList(List list) {
        this.list = list;
    }

    /**
     * Appends to the current list, also without notifying.
     */
    public void addList(List list) {
        this.list.addAll(list);
    }

    public abstract View onCreteView(LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract BaseHolder onCreateViewHolder(View parent, int viewType);

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View v, int position, Object t);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    @NonNull
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The view inflated by onCreteView is handed to the subclass hook that wraps it in a
        // holder.
        return onCreateViewHolder(onCreteView(inflater, parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        // Rebinding a recycled view overwrites this tag, so a click reports the row's latest bound
        // position.
        holder.itemView.setTag(R.id.item_index_tag, position);
        holder.itemView.setOnClickListener(listener);
        holder.onBindView(position);
    }

    private OnItemClickListener itemClickListener;
    private View.OnClickListener listener = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            Integer tag = (Integer) v.getTag(R.id.item_index_tag);
            // With no listener registered, the click returns before selectId is updated.
            if (tag == null || itemClickListener == null) {
                return;
            }
            setSelectId(tag);
            itemClickListener.onItemClick(BaseAdapter.this, v, tag, list.get(tag));
        }
    };

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public int getSelectId() {
        return selectId;
    }

    /**
     * -1 means no row has been clicked yet.
     */
    private int selectId = -1;
}
