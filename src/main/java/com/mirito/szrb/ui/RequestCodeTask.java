/*
 * Requests an SMS verification code for a phone number in the background. While the request runs,
 * the loading dialog is shown and the code button is disabled so it can't be tapped again.
 * Afterwards the button is enabled, then disabled again only when the response code is "0"; in
 * that case resendTimer is started. Every outcome ends with a toast, and a null response, a caught
 * exception or a missing code all give the failure text.
 */
package com.mirito.szrb.ui;

import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.service.SocialService;

class RequestCodeTask extends AsyncTask<Void, Void, Response> {
    
    final LoginActivity activity;

    String phone;
    
    public RequestCodeTask(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
    
    protected Response requestCode(Void... params) {
        Response response = null;
        try {
            response = SocialService.getVerificationCode(phone);
        } catch (Exception e) {
            Logger.errorWithThrowable(LoginActivity.TAG, "", e);
        }
        return response;
    }
    
    protected void showCodeResult(Response p) {
        super.onPostExecute(p);
        activity.hideLoadingDialog();
        // Enabling first means the button is usable again on any failure path.
        activity.codeButton.setEnabled(true);
        String msg = "获取失败,请重新获取!";
        if (p != null && p.getResponseCode() != null) {
            if ("0".equals(p.getResponseCode().getCode())){
                // Re-disabling here keeps the button off while resendTimer runs.
                activity.codeButton.setEnabled(false);
                activity.resendTimer.start();
                msg = "获取成功, 请注意查收短信。";
            } else {
                msg = "获取失败,请重新获取!";
            }
        }
        Toast2.show(msg);
    }

    @Override
    protected Response doInBackground(Void... params) {
        return requestCode(params);
    }
    
    @Override
    protected void onPostExecute(Response r) {
        showCodeResult(r);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showLoadingDialog();
        activity.codeButton.setEnabled(false);
    }
}
