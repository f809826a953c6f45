/*
 * On a click, builds a popup menu from reservations_list, anchored on the holder's overflow view,
 * and lets the holder handle the chosen item. Each click builds a new menu.
 */
package com.telnetro.chattable;

import android.view.View;
import android.widget.PopupMenu;

class OverflowClickListener implements View.OnClickListener {
    final ReservationViewHolder holder;
    private final View itemView;

    OverflowClickListener(ReservationViewHolder holder, View itemView) {
        this.holder = holder;
        this.itemView = itemView;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(itemView.getContext(), holder.overflow);
        popupMenu.setOnMenuItemClickListener(holder);
        popupMenu.inflate(R.menu.reservations_list);
        popupMenu.show();
    }
}
