package com.telnetro.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * BaseAdapter that creates a holder for each new row, keeps it in the row's tag, and binds the
 * item at the row's position to it.
 */
public abstract class ViewHolderAdapter extends BaseAdapter {

    protected abstract BaseViewHolder onCreateViewHolder(int position, int viewType,
                                                         ViewGroup parent, LayoutInflater inflater);

    protected abstract void onBindViewHolder(BaseViewHolder holder, Object item);

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseViewHolder holder;
        if (convertView == null) {
            holder = onCreateViewHolder(position, getItemViewType(position), parent,
                    LayoutInflater.from(parent.getContext()));
            holder.itemView.setTag(holder);
        } else {
            holder = (BaseViewHolder) convertView.getTag();
        }
        onBindViewHolder(holder, getItem(position));
        return holder.itemView;
    }
}
