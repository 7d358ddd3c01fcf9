/*
 * Turns an HttpResponse into bytes, text or an OK flag, and accepts only status 200 as success.
 * readString decodes what readBytes returns, and each method logs and swallows errors. A null
 * response, a non-200 status or a read failure therefore comes back as null or false instead of an
 * exception.
 */
package com.ixnelio.framework.http;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.util.EntityUtils;

import com.ixnelio.framework.log.Logger;

public class ResponseUtils
{
    private static final String TAG = ResponseUtils.class.getSimpleName();
    
    public static String readString(HttpResponse response)
    {
        return readString(response, null);
    }
    
    public static String readString(HttpResponse response, String charset)
    {
        // With no charset given, the body is decoded as "utf8". An unknown charset name throws,
        // the error is logged, and the method returns null.
        if (charset == null)
        {
            charset = "utf8";
        }
        
        String content = null;
        try
        {
            byte[] bytes = readBytes(response);
            if (bytes != null)
            {
                content = new String(bytes, charset);
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
        return content;
    }
    
    public static byte[] readBytes(HttpResponse response)
    {
        byte[] bytes = null;
        try
        {
            // A 201 or a 204 also counts as failure here, because only SC_OK is accepted.
            if (response != null
                    && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                // Reads the whole entity into memory at once.
                bytes = EntityUtils.toByteArray(response.getEntity());
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
        return bytes;
    }
    
    public static boolean isStatusOk(HttpResponse response)
    {
        boolean ok = false;
        try
        {
            if (response != null
                    && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                ok = true;
            }
        }
        catch (Exception e)
        {
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
        return ok;
    }
    
}
