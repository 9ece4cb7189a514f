/*
 * Pairs a RecyclerView view type number with its TzjViewHolder subclass.
 */
package com.torlevio.recyclerview;

import com.torlevio.recyclerview.holder.TzjViewHolder;

/**
 * 功能描述：
 *
 * viewHolder 解耦
 */
public interface IViewType {
    int type();

    Class<? extends TzjViewHolder> holder();
}
