/*
 * Records the checked radio button as the activity's gender code: 0 for male, 1 for female. These
 * are the codes the OAuth login listeners also store. Any other id leaves gender as it was.
 */
package com.mirito.szrb.ui;

import android.widget.RadioGroup;

import com.mirito.szrb.R;

class GenderCheckListener implements RadioGroup.OnCheckedChangeListener {
    
    final LoginEditPersonalActivity activity;
    
    GenderCheckListener(LoginEditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup arg0, int arg1) {
        switch (arg1)
        {
        case R.id.male:
            activity.gender = 0;
            break;
        case R.id.female:
            activity.gender = 1;
            break;
        }
    }
}
