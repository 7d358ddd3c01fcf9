/*
 * Turns a date picked in the dialog into the selectedDate string and reloads the pages for that
 * date.
 */
package com.mirito.szrb.ui;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixnelio.framework.log.Logger;

class PageLayoutDateSetListener implements DatePickerDialog.OnDateSetListener {
    final PageLayoutActivity activity;

    PageLayoutDateSetListener(PageLayoutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        try {
            // monthOfYear counts from zero, hence the +1. The string is the year followed by the
            // padZero results for month and day.
            String date = Integer.toString(year) + activity.padZero(Integer.toString(monthOfYear + 1))
                    + activity.padZero(Integer.toString(dayOfMonth));
            if (date != null) {
                // Dates are compared as integers, so picking the date already shown starts no new
                // LoadPagesTask. Any exception, such as a stored date that does not parse, is
                // logged and nothing is loaded.
                if (activity.selectedDate == null || Integer.parseInt(activity.selectedDate) != Integer.parseInt(date)) {
                    activity.selectedDate = date;
                    LoadPagesTask loader = new LoadPagesTask(activity);
                    loader.execute();
                }
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(activity.tag, e.getMessage(), e);
        }
    }
}
