/*
 * Orders restaurants by name with the default locale's Collator, and breaks ties between equal
 * names by id.
 */
package com.telnetro.chattable.comm;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
    private final Collator collator;

    NameComparator() {
        collator = Collator.getInstance();
    }

    /**
     * The casts in compare throw ClassCastException for anything other than a Restaurant.
     */
    public int compareByName(Restaurant restaurant1, Restaurant restaurant2) {
        int result = collator.compare(restaurant1.name, restaurant2.name);

        if (result == 0) {
            result = Restaurant.compare(restaurant1.id, restaurant2.id);
        }

        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByName((Restaurant)object1, (Restaurant)object2);
    }
}
