/*
 * Fetches the latest version details from a URL on a background thread and then compares them with
 * the installed version on the UI thread. doInBackground calls fetchVersionInfo, which reads the
 * body with HttpUtil.getString and parses it as JSON. onPostExecute passes the result to
 * handleVersionInfo, which shows the update dialog through UpdateChecker or, when asked, a
 * latest-version toast. The URL comes from the constructor, and any execute parameters are
 * ignored.
 */
package com.ixnelio.framework.update;

import android.os.AsyncTask;

import org.json.JSONObject;

import com.ixnelio.framework.http.HttpUtil;
import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.view.Toast2;

class CheckVersionTask extends AsyncTask<String, Integer, VersionInfo>
{
    
    final UpdateChecker checker;
    
    private String url;
    
    public CheckVersionTask(UpdateChecker checker, String url)
    {
        this.checker = checker;
        this.url = url;
    }
    
    /**
     * 调用网络接口获取版本信息
     */
    protected VersionInfo fetchVersionInfo(String... params)
    {
        VersionInfo info = null;
        try
        {
            // A null body, from a failed request or a non-200 status, gives a null VersionInfo.
            String content = HttpUtil.getString(url);
            if (content != null)
            {
                content = content.trim();
                info = new VersionInfo();
                // Needs the keys versioncode, desc and url. A missing key or invalid JSON throws,
                // is logged, and gives null.
                JSONObject json = new JSONObject(content);
                info.versionCode = json.getString("versioncode");
                info.description = json.getString("desc");
                info.url = json.getString("url");
            }
            else
            {
                info = null;
            }
        }
        catch (Exception e)
        {
            info = null;
            Logger.errorWithThrowable(checker.TAG, e.getMessage(), e);
        }
        return info;
    }
    
    /**
     * 处理结果，如果有新版本，则显示更新对话框
     */
    protected void handleVersionInfo(VersionInfo result)
    {
        super.onPostExecute(result);
        
        try
        {
            // A null result ends silently, even when showResultWhenLatest is set.
            if (result != null)
            {
                String versionCode = result.versionCode;
                // Both codes are compared as floats. A remote "12" against a local 11 gives 12.0 >
                // 11.0 and shows the dialog, while "11" does not. A remote code that is not a
                // number throws NumberFormatException, which is logged, and nothing is shown.
                if (versionCode != null
                        && Float.valueOf(versionCode) > Float.valueOf(checker.versionCode))
                {
                    Logger.info(checker.TAG, "Newest Version: " + result + ", Local Version: "
                            + checker.versionName);
                    checker.showUpdateDialog(result);
                }
                else if (this.checker.showResultWhenLatest)
                {
                    Toast2.show(checker.context, "当前已是最新版本");
                }
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(checker.TAG, e.getMessage(), e);
        }
    }
    
    @Override
    protected VersionInfo doInBackground(String... params)
    {
        return fetchVersionInfo(params);
    }
    
    @Override
    protected void onPostExecute(VersionInfo result)
    {
        handleVersionInfo(result);
    }
}
