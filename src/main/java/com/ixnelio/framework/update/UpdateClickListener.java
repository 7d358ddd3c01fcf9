/*
 * Opens the download location of a new version when the user accepts the update dialog, using the
 * url from VersionInfo. Any failure to start the activity is logged.
 */
package com.ixnelio.framework.update;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.ixnelio.framework.log.Logger;
import com.ixnelio.framework.util.StringUtils;

class UpdateClickListener implements DialogInterface.OnClickListener
{
    final UpdateChecker checker;
    
    private final VersionInfo info;
    
    UpdateClickListener(UpdateChecker checker, VersionInfo info)
    {
        this.checker = checker;
        this.info = info;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        try
        {
            String url = info.url;
            if (StringUtils.isEmpty(url))
            {
                url = "market://details?id=" + checker.context.getPackageName();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            checker.context.startActivity(intent);
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(checker.TAG, e.getMessage(), e);
        }
    }
}
