package com.telnetro.adapter;

import android.content.Context;
import android.view.View;

/**
 * Holds the views of one list row. The row view is kept in itemView.
 */
public class BaseViewHolder {
    public final View itemView;

    public BaseViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public Context getContext() {
        return itemView.getContext();
    }
}
