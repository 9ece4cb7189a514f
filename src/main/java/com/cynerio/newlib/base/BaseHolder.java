/*
 * Base holder that runs initView from its constructor, so subclasses can look up child views once
 * through the find helpers before any onBindView call.
 */
package com.cynerio.newlib.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class BaseHolder extends RecyclerView.ViewHolder {
    public BaseHolder(View itemView) {
        super(itemView);
        // This runs before subclass field initializers, so a field that has an initializer and is
        // assigned here gets overwritten.
        initView();
    }

    public void initView() {
    }

    public abstract void onBindView(int position);

    public View bindView(int id) {
        return itemView.findViewById(id);
    }

    public TextView bindText(int id) {
        return (TextView) itemView.findViewById(id);
    }

    public ImageView bindImage(int id) {
        return (ImageView) itemView.findViewById(id);
    }
}
