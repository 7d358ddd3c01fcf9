/*
 * Checks whether a newer app version has been published and offers to open it. The constructor
 * reads the installed versionCode and versionName from PackageManager. checkUpdate starts a
 * CheckVersionTask only when a network connection is active, and that task calls back into
 * showUpdateDialog with the remote VersionInfo. UpdateClickListener and CancelClickListener handle
 * the dialog's buttons, and each holds this checker.
 */
package com.ixnelio.framework.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixnelio.framework.log.Logger;

public class UpdateChecker
{
    /**
     * Package-private because the task and the click listener log under this same tag.
     */
    final String TAG = getClass().getSimpleName();
    
    public Context context = null;
    
    /**
     * Stays 0 if the package lookup fails, so any remote code above zero then counts as newer.
     */
    public int versionCode = 0;
    
    public String versionName = "";
    
    /**
     * When true, a check that finds no newer version shows a message instead of staying silent.
     */
    boolean showResultWhenLatest = false;
    
    public UpdateChecker(Context ctx, boolean showResultWhenLatest)
    {
        this.context = ctx;
        loadLocalVersion();
        this.showResultWhenLatest = showResultWhenLatest;
    }
    
    /**
     * 网络是否可用
     */
    public static boolean isNetworkAvailable(Context context)
    {
        boolean networkAvailable = false;
        try
        {
            ConnectivityManager conntManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = conntManager.getActiveNetworkInfo();
            // No active network, or one that is not connected, counts as unavailable, and any
            // exception from the lookup also gives false.
            if (activeNetInfo != null && activeNetInfo.isConnected())
            {
                networkAvailable = true;
            }
        }
        catch (Exception e)
        {
            networkAvailable = false;
        }
        return networkAvailable;
    }
    
    public void loadLocalVersion()
    {
        // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
        try
        {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    0);
            versionCode = info.versionCode;
            versionName = info.versionName;
            Logger.debug(TAG, "versionCode : " + versionCode);
            Logger.debug(TAG, "versionName : " + versionName);
            
        }
        catch (PackageManager.NameNotFoundException e)
        {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
    }
    
    public void showUpdateDialog(VersionInfo info)
    {
        // The positive button opens the new version through UpdateClickListener, and the negative
        // button only cancels.
        new AlertDialog.Builder(context).setTitle("版本更新")
                .setMessage("发现新版本，是否现在更新?")
                .setPositiveButton("更新", new UpdateClickListener(this, info))
                .setNegativeButton("取消", new CancelClickListener(this))
                .show();
    }
    
    public void checkUpdate(String url)
    {
        // Without a connection the check is skipped and no message is shown, even with
        // showResultWhenLatest.
        if (isNetworkAvailable(context))
        {
            new CheckVersionTask(this, url).execute();
        }
    }
}
