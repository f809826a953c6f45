/*
 * Holds one city's id, display label and map location; sorting compares labels through compareTo,
 * which casts its argument to CityItem.
 */
package com.telnetro.chattable;

import com.google.android.gms.maps.model.LatLng;

class CityItem implements Comparable<Object> {
	public LatLng location;
	long id;
	String name;

	public int compareByName(CityItem city) {	return name.compareTo(city.name); }
	@Override
	public int compareTo(Object o) { return compareByName((CityItem) o); }
}
