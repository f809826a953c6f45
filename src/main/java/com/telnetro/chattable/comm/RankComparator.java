/*
 * Orders restaurants by primary rank, then by secondary rank, both in the reverse of
 * Restaurant.compare's order, then by collated name and finally by id.
 */
package com.telnetro.chattable.comm;

import java.text.Collator;
import java.util.Comparator;

final class RankComparator implements Comparator {
    private final Collator collator;

    RankComparator() {
        collator = Collator.getInstance();
    }

    public int compareByRank(Restaurant restaurant1, Restaurant restaurant2) {
        int result = Restaurant.compare(restaurant1.primaryRank, restaurant2.primaryRank);

        // Negating flips the sign, so a restaurant that Restaurant.compare would put after the
        // other is put before it.
        result = -result;

        if (result == 0) {
            result = Restaurant.compare(restaurant1.secondaryRank, restaurant2.secondaryRank);
            result = -result;
        }

        // Ties on name and id keep their natural order, without the reversal.
        if (result == 0) {
            result = collator.compare(restaurant1.name, restaurant2.name);
        }

        if (result == 0) {
            result = Restaurant.compare(restaurant1.id, restaurant2.id);
        }

        return result;
    }

    @Override
    public int compare(Object object1, Object object2) {
        return compareByRank((Restaurant)object1, (Restaurant)object2);
    }
}
