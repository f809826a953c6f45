package com.telnetro.chattable;

import android.view.View;

/**
 * Adds nothing to RestaurantViewHolder. Only the type differs.
 */
class EmptyViewHolder extends RestaurantViewHolder {
    public EmptyViewHolder(View view) {
        super(view);
    }
}
