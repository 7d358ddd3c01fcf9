/*
 * Wraps android.util.Log behind one static switch. Each logging method writes only while enabled
 * is true, and enabled starts as false, so nothing is logged until setEnabled(true) is called. The
 * switch applies to the whole process and to all tags.
 */
package com.ixnelio.framework.log;

import android.util.Log;

public class Logger
{
    
    /**
     * debug flag
     */
    private static boolean enabled = false;
    
    /**
     * set the debug flag
     * 
     * @param enabled
     */
    public static void setEnabled(boolean enabled)
    {
        Logger.enabled = enabled;
    }
    
    public static void debug(String tag, String msg)
    {
        if (enabled)
        {
            Log.d(tag, msg);
        }
    }
    
    public static void info(String tag, String msg)
    {
        if (enabled)
        {
            Log.i(tag, msg);
        }
    }
    
    public static void error(String tag, String msg)
    {
        if (enabled)
        {
            Log.e(tag, msg);
        }
    }
    
    public static void error(String tag, String msg, Throwable throwable)
    {
        // Delegates to errorWithThrowable, so both overloads obey the same enabled flag.
        errorWithThrowable(tag, msg, throwable);
    }
    
    public static void errorWithThrowable(String tag, String msg,
            Throwable throwable)
    {
        if (enabled)
        {
            Log.e(tag, msg, throwable);
        }
    }
    
    public static void debugWithThrowable(String tag, String msg,
            Throwable throwable)
    {
        if (enabled)
        {
            Log.d(tag, msg, throwable);
        }
    }
}
