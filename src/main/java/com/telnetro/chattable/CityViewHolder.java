package com.telnetro.chattable;

import android.view.View;
import android.widget.TextView;

import com.telnetro.adapter.ViewHolder;

/**
 * Keeps the name label so binding needs no view lookup.
 */
class CityViewHolder extends ViewHolder {
    TextView nameView;

    public CityViewHolder(View view, TextView nameView) {
        super(view);
        this.nameView = nameView;
    }

}
