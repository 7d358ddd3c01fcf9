/*
 * Registers the OAuth user with the fields the login listeners left in the activity. On the UI
 * thread it then saves the returned user id and ends the login screen with RESULT_OK. After a
 * successful registration, the background step also copies the account's head image: it downloads
 * the bytes from headImageUrl, uploads them under a fresh file name and, if that upload succeeds,
 * sets the file as the user's icon. LoginHandler starts this task after a successful platform
 * login.
 */
package com.mirito.szrb.ui;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.http.HttpUtil;
import com.ixnelio.framework.http.ResponseUtils;
import com.ixnelio.framework.util.PrefsHelper;
import com.ixnelio.framework.view.Toast2;
import com.mirito.szrb.R;
import com.mirito.szrb.model2.Response;
import com.mirito.szrb.service.SocialService;

import java.util.UUID;

class RegisterTask extends AsyncTask<Void, Void, Response> {
    
    final LoginActivity activity;
    
    RegisterTask(LoginActivity activity) {
        this.activity = activity;
    }
    
    protected Response register(Void... arg0) {
        Response res = null;
        try {
            res = SocialService.uploadOAuthUserInfo(activity.nickname, activity.openId,
                    activity.oauthPlatform, activity.headImageUrl, activity.gender, activity.description);
            // res is assigned before the icon steps, so a failure while downloading or uploading
            // the image is caught below and the registration result is still returned.
            if (res != null) {
                if (res.getResponseCode() != null && "0".equals(res.getResponseCode().getCode())) {
                    Logger.debug(LoginActivity.TAG, "User Icon: " + activity.headImageUrl);
                    String userId = res.getMessage();
                    byte[] icon = ResponseUtils.readBytes(HttpUtil.get(activity.headImageUrl));
                    if (icon != null) {
                        // A random UUID plus ".jpg" gives each uploaded picture its own name,
                        // making clashes between uploads unlikely.
                        String fileName = UUID.randomUUID().toString();
                        fileName = fileName + ".jpg";
                        boolean result = SocialService.uploadPictureBytes(userId, fileName, icon);
                        if (result) {
                            // 保存用户头像
                            SocialService.updateUserIcon(userId, fileName);
                        }
                    }
                }                
            }
        } catch (Exception e) {
            Logger.errorWithThrowable(LoginActivity.TAG, "", e);
        }
        return res;
    }
    
    protected void showRegisterResult(Response t) {
        super.onPostExecute(t);
        activity.progressDialog.dismiss();
        // Code "0" is success, and the message carries the user id, stored under the same
        // "user_id" key that FetchUserInfoTask uses.
        if (t != null && t.getResponseCode() != null) {
            if ("0".equals(t.getResponseCode().getCode())){
                PrefsHelper.putString(activity, "user_id", t.getMessage());
                Toast2.show(activity.getString(R.string.login_succ));
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            } else {
                Toast2.show(t.getResponseCode().getDescription());
            }
        } else {
            // A null response, or one without a code, shows the generic registration error.
            Toast2.show(R.string.error_register);
        }
    }
    
    @Override
    protected Response doInBackground(Void... params) {
        return register(params);
    }
    
    @Override
    protected void onPostExecute(Response r) {
        showRegisterResult(r);
    }
    
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.progressDialog.show();
    }
}
