// Stand-in for the datetimepicker library's com.android.datetimepicker.date.DatePickerDialog: a
// DialogFragment with an android.widget.DatePicker and a Done button (id R.id.done), laid out in
// res/layout/date_picker_dialog.xml. Every day change goes through onDayOfMonthSelected; Done
// reports the day to the OnDateSetListener and closes the dialog.
package com.android.datetimepicker.date;

import android.app.DialogFragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.telnetro.chattable.R;

import java.util.Calendar;

public class DatePickerDialog extends DialogFragment
        implements View.OnClickListener, DatePicker.OnDateChangedListener {

    public interface OnDateSetListener {
        void onDateSet(DatePickerDialog dialog, int year, int monthOfYear, int dayOfMonth);
    }

    private OnDateSetListener callBack;
    private int year;
    private int month;
    private int day;
    private int minYear = 1900;
    private int maxYear = 2100;

    public void initialize(OnDateSetListener callBack, int year, int monthOfYear, int dayOfMonth) {
        this.callBack = callBack;
        this.year = year;
        this.month = monthOfYear;
        this.day = dayOfMonth;
    }

    /**
     * Unlike the library, which throws IllegalArgumentException when endYear is not above
     * startYear, this stub accepts any pair, and a picker already shown keeps its old range.
     */
    public void setYearRange(int startYear, int endYear) {
        minYear = startYear;
        maxYear = endYear;
    }

    public void setOnDateSetListener(OnDateSetListener listener) {
        callBack = listener;
    }

    public void onDayOfMonthSelected(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public MonthAdapter.CalendarDay getSelectedDay() {
        return new MonthAdapter.CalendarDay(year, month, day);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            year = savedInstanceState.getInt("year");
            month = savedInstanceState.getInt("month");
            day = savedInstanceState.getInt("day");
            minYear = savedInstanceState.getInt("year_start");
            maxYear = savedInstanceState.getInt("year_end");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.date_picker_dialog, container, false);
        DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(minYear, Calendar.JANUARY, 1);
        datePicker.setMinDate(calendar.getTimeInMillis());
        calendar.set(maxYear, Calendar.DECEMBER, 31);
        datePicker.setMaxDate(calendar.getTimeInMillis());
        datePicker.init(year, month, day, this);
        view.findViewById(R.id.done).setOnClickListener(this);
        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("year", year);
        outState.putInt("month", month);
        outState.putInt("day", day);
        outState.putInt("year_start", minYear);
        outState.putInt("year_end", maxYear);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        onDayOfMonthSelected(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onClick(View v) {
        // Unlike the library, which skips the callback when no listener is set, this stub calls it
        // unchecked, so Done throws NullPointerException without an OnDateSetListener.
        callBack.onDateSet(this, year, month, day);
        dismiss();
    }
}
