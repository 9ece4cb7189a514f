/*
 * Shows group names and highlights one of them, tracked as a selected index. A tap reads the row's
 * position from its tag and calls setSelect, which stores the index and forwards it to the
 * registered listener with a null parent and view. The tap then redraws all rows so only the
 * chosen one is marked selected. Callers that use setSelect directly must call
 * notifyDataSetChanged themselves, as setSelect does not.
 */
package com.cynerio.disease.guidance.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.cynerio.disease.guidance.R;

import java.util.ArrayList;
import java.util.List;

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.ViewHolder> {
    /**
     * Starts at 0, so the first row is drawn selected until setSelect is called.
     */
    private int mSelect = 0;
    /**
     * The constructor replaces this with its argument, which stays shared with the caller.
     */
    private List<String> mData = new ArrayList<>();

    public GroupAdapter(List<String> mData) {
        super();
        this.mData = mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_disease_group, parent, false);
        TypedValue typedValue = new TypedValue();
        parent.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
        return new ViewHolder(view);
    }

    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Also fires the click listener, so a selection made in code loads content the same way as a
     * tap; the view argument is null, so listeners must not rely on it.
     */
    public void setSelect(int select) {
        mSelect = select;
        if (itemClickListener != null) {
            itemClickListener.onItemClick(null, null, select, select);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String d = mData.get(position);
        // The tag key only has to match the one read in the click listener below.
        holder.itemView.setTag(R.id.direction_group, position);
        holder.name.setText(d);
        // Sets selected on the row at mSelect and clears it on every other row, which keeps
        // recycled rows from carrying a stale highlight.
        holder.name.setSelected(mSelect == position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);
            name = itemView.findViewById(R.id.disease_group_name);
        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag(R.id.direction_group);
            if (position != null) {
                setSelect(position);
                notifyDataSetChanged();
            }
        }
    };
}
