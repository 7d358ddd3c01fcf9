/*
 * Cancels the update dialog when the user taps its negative button, without opening any link.
 */
package com.ixnelio.framework.update;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener
{
    final UpdateChecker checker;
    
    CancelClickListener(UpdateChecker checker)
    {
        this.checker = checker;
    }
    
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
    }
}
