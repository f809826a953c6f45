/*
 * Keeps a row's name text view so bindCity can set the city label without looking the view up
 * again.
 */
package com.telnetro.chattable;

import android.view.View;
import android.widget.TextView;

import com.telnetro.adapter.BaseViewHolder;

class CityViewHolder extends BaseViewHolder {
    TextView nameView;

    public CityViewHolder(View view, TextView nameView) {
        super(view);
        this.nameView = nameView;
    }

}
