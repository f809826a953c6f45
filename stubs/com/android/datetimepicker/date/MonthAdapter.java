// Stand-in for the datetimepicker library's com.android.datetimepicker.date.MonthAdapter: only its
// CalendarDay, the day a DatePickerDialog has selected.
package com.android.datetimepicker.date;

public class MonthAdapter {

    public static class CalendarDay {
        public int year;
        public int month;
        public int day;

        public CalendarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }
    }
}
