package com.telnetro.chattable;

import android.view.View;

/**
 * RestaurantViewHolder that can hide its actions.
 */
class ReferenceRestaurantViewHolder extends RestaurantViewHolder {
    public ReferenceRestaurantViewHolder(View view) {
        super(view);
    }

    /**
     * Hides the row's overflow actions, for screens that show the restaurant only for reference.
     */
    void hideActions() {
        itemView.findViewById(R.id.overflow).setVisibility(View.GONE);
    }
}
