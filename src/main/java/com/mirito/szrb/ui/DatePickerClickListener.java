/*
 * Opens the page-layout date picker and, when a date has already been chosen, moves the picker to
 * that date.
 */
package com.mirito.szrb.ui;

import android.view.View;

class DatePickerClickListener implements View.OnClickListener {
    final PageLayoutActivity activity;

    DatePickerClickListener(PageLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.datePicker.show();
        
        // selectedDate is read as an eight-digit string of year, month and day. The month is
        // lowered by one because DatePicker counts months from zero. With no date chosen, the
        // picker keeps its own initial date.
        if (activity.selectedDate != null) {
            activity.datePicker.updateDate(Integer.parseInt(activity.selectedDate.substring(0, 4)),
                    Integer.parseInt(activity.selectedDate.substring(4, 6)) - 1,
                    Integer.parseInt(activity.selectedDate.substring(6, 8)));
        }
    }
}
