/*
 * Sends the activity's user id, description, nickname and gender to SocialService in the
 * background. On a success code it stores the returned message as the user id and closes the
 * screen with RESULT_OK.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.service.SocialService;

class LoginTask2 extends AsyncTask<Void, Void, Response> {
    final LoginEditPersonalActivity activity;

    LoginTask2(LoginEditPersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Response doInBackground(Void... params) {
        Response result = null;
        try {
            result = SocialService.updateUserInfo(activity.userId, activity.description, activity.nickname, activity.gender);
        } catch (Exception ex) {
            Logger.error(activity.tag, ex.toString());
        }
        return result;
    }

    @Override
    protected void onPostExecute(Response result) {
        super.onPostExecute(result);
        // A null response or a missing response code, as after a logged exception, ends the task
        // without any message.
        if (result != null && result.getResponseCode() != null) {
            // Code "0" is success; any other code shows the server's description and keeps the
            // screen open for another try.
            if ("0".equals(result.getResponseCode().getCode())) {
                PrefsHelper.putString(activity, "user_id", result.getMessage());
                Toast2.show(activity.getString(2131099670));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast2.show(result.getResponseCode().getDescription());
            }
        }
    }
}
