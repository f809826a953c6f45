/*
 * Raw comparator that orders Person objects by name with String.compareTo, so the order is
 * case-sensitive; a non-Person argument throws ClassCastException.
 */
package com.telnetro.chattable;

import com.telnetro.chattable.comm.Person;

import java.util.Comparator;

final class PersonNameComparator implements Comparator {
	@Override
	public int compare(Object object, Object object2) {
		return compareByName((Person) object, (Person) object2);
	}

	public int compareByName(Person a, Person b) {
		return a.name.compareTo(b.name);
	}
}
