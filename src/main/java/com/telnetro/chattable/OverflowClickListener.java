package com.telnetro.chattable;

import android.view.View;
import android.widget.PopupMenu;

class OverflowClickListener implements View.OnClickListener {
    final ReservationViewHolder holder;
    private final View anchor;

    OverflowClickListener(ReservationViewHolder holder, View anchor) {
        this.holder = holder;
        this.anchor = anchor;
    }

    /**
     * A new menu is built on every click, anchored on the overflow button. The row view only
     * supplies the context, and items go to the holder.
     */
    @Override
    public void onClick(View view) {
        PopupMenu popupMenu = new PopupMenu(anchor.getContext(), holder.overflow);
        popupMenu.setOnMenuItemClickListener(holder);
        popupMenu.inflate(R.menu.reservations_list);
        popupMenu.show();
    }
}
