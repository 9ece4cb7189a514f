/*
 * Binds a shared list of diseases to rows that show each disease's name, and reports row taps
 * through an AdapterView.OnItemClickListener. Each bind stores the row's position as a view tag.
 * One click listener shared by all rows reads that tag back and forwards it with a null parent,
 * passing the position as the id too.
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

import com.cynerio.disease.guidance.Disease;
import com.cynerio.disease.guidance.R;

import java.util.ArrayList;
import java.util.List;

public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ViewHolder> {
    /**
     * The constructor replaces this list with its argument, so the caller and this adapter share
     * one list; the caller must call notifyDataSetChanged after changing it.
     */
    private List<Disease> mData = new ArrayList<>();

    public ChildAdapter(List<Disease> mData) {
        super();
        this.mData = mData;

    }

    private AdapterView.OnItemClickListener itemClickListener;

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_item_disease_child, parent, false);
        TypedValue typedValue = new TypedValue();
        // Resolves the theme's selectableItemBackground so rows show touch feedback.
        parent.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
        view.setBackgroundResource(typedValue.resourceId);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rewritten on each bind, so a recycled row reports its current position, not the one it
        // was created for.
        holder.itemView.setTag(R.id.disease_child_name, position);
        Disease d = mData.get(position);
        holder.name.setText(d.getDiseaseName());
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(listener);
            name = itemView.findViewById(R.id.disease_child_name);
        }

    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer position = (Integer) view.getTag(R.id.disease_child_name);
            // A row not yet bound has no tag and is ignored, as is any tap made before a listener
            // is set.
            if (position != null && itemClickListener != null) {
                //直接传输进来的position，就不需要再重新计算
                itemClickListener.onItemClick(null, view, position, position);
            }
        }
    };
}
