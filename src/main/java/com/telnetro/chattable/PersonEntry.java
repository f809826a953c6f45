package com.telnetro.chattable;

import com.telnetro.chattable.comm.Person;

import java.util.ArrayList;
import java.util.List;

/**
 * Entries are ordered by person name only and case-sensitively, so "Zoe" sorts before "adam".
 * Members and count are ignored.
 */
class PersonEntry implements Comparable {
    Person person;
    final List<Person> members = new ArrayList<Person>();
    int count;

    public int compareByName(PersonEntry other) {
        return this.person.name.compareTo(other.person.name);
    }

    @Override
    public int compareTo(Object another) {
        return compareByName((PersonEntry) another);
    }
}
