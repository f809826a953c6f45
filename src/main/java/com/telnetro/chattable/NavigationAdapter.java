package com.telnetro.chattable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnetro.chattable.comm.User;
import com.telnetro.chattable.flags.FlagLoader;
import com.telnetro.chattable.session.AccountListener;
import com.telnetro.chattable.session.SessionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the Navigation Drawer
 */
class NavigationAdapter extends BaseAdapter implements AccountListener {
    /** All item types of this list */
    private List<Integer> itemTypes = new ArrayList<Integer>();
    private Context context;
    private boolean loggedIn;
    private User user;
    private Bitmap userBitmap;

    NavigationAdapter(Context context){
        this.context = context;
    }

    @Override
    public int getCount() {
        // Each entry is a type id from 0 to 5, and the list order is the row order.
        return itemTypes.size();
    }

    @Override
    public Object getItem(int position) {
        return itemTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions past the end return -1 instead of throwing.
        if (position >= itemTypes.size()) {
            return -1;
        }
        // The type doubles as the id, which hasStableIds relies on, so each type should appear at
        // most once.
        return itemTypes.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return itemTypes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = itemTypes.get(position);
        if (convertView == null) {
            // getLayoutForType takes the position and looks the type up again.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutForType(position), parent, false);
        }
        // Only the type 0 row is filled in here; the other rows are static layouts.
        if (type == 0) {
            // there is only one type that needs logic, just always update it
            View[] views = (View[]) convertView.getTag();
            if (views == null) {
                views = new View[3];
                views[0] = convertView.findViewById(R.id.user_flag);
                views[1] = convertView.findViewById(R.id.user_name);
                views[2] = convertView.findViewById(R.id.user_location);
            }
            if (userBitmap == null) {
                ((ImageView) views[0]).setImageResource(R.drawable.ic_nav_sign_in);
            } else {
                ((ImageView) views[0]).setImageBitmap(userBitmap);
            }
            String name;
            String location;
            // Without a user, the row shows a sign-in prompt instead of name and location.
            if (user == null) {
                name = context.getString(R.string.action_sign_in_short);
                location = context.getString(R.string.via_fb_linkedin);
            } else {
                name = user.userName + " " + user.lastName;
                location = user.city + ", " + user.countryName;
            }
            ((TextView) views[1]).setText(name);
            ((TextView) views[2]).setText(location);
        }
        return convertView;
    }

    private int getLayoutForType(int position) {
        // The cases must cover every type id; an unknown id throws IllegalArgumentException.
        switch (getItemViewType(position)) {
            case 0:
                return R.layout.list_item_nav_user_details;
            case 1:
                return R.layout.list_item_nav_find_restaurant;
            case 2:
                return R.layout.list_item_nav_my_reservations;
            case 3:
                return R.layout.list_item_nav_how_it_works;
            case 4:
                return R.layout.list_item_nav_checkout;
            case 5:
                return R.layout.list_item_nav_logout;
            default:
                throw new IllegalArgumentException("Unknown position: " + position);
        }
    }

    @Override
    public int getViewTypeCount() {
        // Must match the six type ids 0 to 5 handled in getLayoutForType.
        return 6;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private void refreshUserImage() {
        if (user == null) {
            userBitmap = null;
        } else {
            Resources resources = context.getResources();
            // 40dp scaled by density, e.g. density 2.0 gives an 80 by 80 pixel flag.
            int size = (int) (40 * resources.getDisplayMetrics().density);
            userBitmap = FlagLoader.loadFlag(resources, user.countryCode, size, size);
        }
        notifyDataSetChanged();
    }

    void register() {
        // user may be null here; refreshUserImage then clears the bitmap.
        user = SessionManager.getInstance(context).addListener(this);
        refreshUserImage();
    }

    @Override
    public void onClientReady(User user) {
        this.user = user;
        refreshUserImage();
        // loggedIn is always false with force set, so type 4 is removed on each client change. The
        // type 5 item follows whether user is null.
        setLoggedIn(false, true);
    }

    /**
     * Explicitly sets the item types in this adapter
     * @param itemTypes The new item types
     */
    public void setItemTypes(List<Integer> itemTypes) {
        this.itemTypes.clear();
        this.itemTypes.addAll(itemTypes);
        notifyDataSetChanged();

    }

    /**
     * Sets whether the user is logged in or not. When force is true, the current status will not be
     * considered. I.e if logged is false, and force is true, the checkout item will be removed if
     * it existed
     * @param loggedIn true when the user is logged in
     * @param force Whether to force updating
     */
    public void setLoggedIn(boolean loggedIn, boolean force) {
        updateLoggedInItems(loggedIn, force);
        updateLogoutItem();
        notifyDataSetChanged();

    }

    void unregister() {
        SessionManager.getInstance(context).removeListener(this);
        // Clearing user resets the header row to the sign-in prompt.
        user = null;
        refreshUserImage();

    }

    /**
     * Updates the checkout item if necessary
     * @param loggedIn Whether the user is logged in
     * @param force Whether the checkout item must always be updated
     */
    private void updateLoggedInItems(boolean loggedIn, boolean force) {
        // force bypasses the unchanged-state check; loggedIn is stored either way.
        if (this.loggedIn != loggedIn || force) {
            int checkinIndex = itemTypes.indexOf(4);
            if (loggedIn) {
                // only add it if it isn't there yet
                if (checkinIndex < 0) {
                    // Inserts type 4 at position 4, so the list must already hold at least four
                    // entries.
                    itemTypes.add(4, 4);
                }
            } else {
                // only remove it if it exists
                if (checkinIndex > 0) {
                    itemTypes.remove(checkinIndex);
                }
            }
        }
        this.loggedIn = loggedIn;
    }

    public User getUser() {
      return user;
    }

    public void updateLogoutItem() {
        int logoutIndex = itemTypes.indexOf(5);
        if (getUser() == null) {
            if (logoutIndex > 0) {
                itemTypes.remove(logoutIndex);
            }
        } else {
            if (logoutIndex < 0) {
                // Appended at the end of the list.
                itemTypes.add(5);
            }
        }
    }
}
