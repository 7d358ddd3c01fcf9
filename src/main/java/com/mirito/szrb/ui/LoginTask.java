/*
 * Logs in with a phone number and verification code in the background, with the activity's
 * progress dialog shown for the duration. A response code of "0" treats the response message as
 * the user id and chains to FetchUserInfoTask, which finishes the login. Any other code shows the
 * server's description. A null response, including one from a caught exception, or a missing code
 * only dismisses the dialog, with no toast.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.service.SocialService;

class LoginTask extends AsyncTask<Void, Void, Response> {
    
    final LoginActivity activity;

    String phone;
    String password;
    
    public LoginTask(LoginActivity activity, String phone, String pass) {
        this.activity = activity;
        this.phone = phone;
        this.password = pass;
    }
    
    protected Response login(Void... params) {
        Response response = null;
        try {
            response = SocialService.userLogin(phone, password);
        } catch (Exception e) {
            Logger.errorWithThrowable(LoginActivity.TAG, "", e);
        }
        return response;
    }
    
    protected void showLoginResult(Response p) {
        super.onPostExecute(p);
        activity.progressDialog.dismiss();
        // Both the response and its code must be present before the code string is compared with
        // "0".
        if (p != null && p.getResponseCode() != null) {
            if ("0".equals(p.getResponseCode().getCode())){
                // The progress dialog is already dismissed here; FetchUserInfoTask shows the
                // separate loading dialog while it runs.
                FetchUserInfoTask task = new FetchUserInfoTask(activity, p.getMessage());
                task.execute();
            } else {
                Toast2.show(p.getResponseCode().getDescription());
            }
        }
    }

    @Override
    protected Response doInBackground(Void... params) {
        return login(params);
    }
    
    @Override
    protected void onPostExecute(Response r) {
        showLoginResult(r);
    }
    
    @Override
    protected void onPreExecute() {
        activity.progressDialog.show();
        super.onPreExecute();
    }
}
