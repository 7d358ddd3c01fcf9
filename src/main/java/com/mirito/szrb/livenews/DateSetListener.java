/*
 * Builds a yyyyMMdd string from the picked date and loads that paper unless it is already the one
 * shown.
 */
package com.mirito.szrb.livenews;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.ixnelio.framework.log.Logger;

class DateSetListener implements DatePickerDialog.OnDateSetListener {

	final NewsActivity activity;

	DateSetListener(NewsActivity activity) {
		this.activity = activity;
	}

	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		try {
			String date = Integer.toString(year);
			// monthOfYear counts from 0, so 2011, 2, 7 becomes "2011" + "03" + "07" = 20110307.
			date += activity.padTwoDigits(Integer.toString(monthOfYear + 1));
			date += activity.padTwoDigits(Integer.toString(dayOfMonth));
			if (date != null) {
				// A null paperDate always leads to a load; otherwise the two dates are compared as
				// numbers.
				if (activity.paperDate == null
						|| Integer.parseInt(activity.paperDate) != Integer.parseInt(date)) {
					activity.loadPaper(date, false);
				}
			}
		} catch (Exception e) {
			Logger.errorWithThrowable(activity.TAG2, e.getMessage(), e);
		}
	}
}
