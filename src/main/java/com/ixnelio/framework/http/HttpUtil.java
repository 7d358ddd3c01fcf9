/*
 * Sends HTTP GET and PUT requests through Apache HttpClient and returns the raw HttpResponse, or
 * null when execution throws. get and getWithHeaders build an HttpGet and allow up to three
 * attempts, while put builds an HttpPut and goes through execute, which allows up to two. Both
 * paths end in executeWithRetry, which makes a fresh client from newClient for each call, so no
 * connection or cookie state carries over between requests. getString and isSuccessful use
 * ResponseUtils on top of get to read the body or to test for status 200.
 */
package com.ixnelio.framework.http;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;

import com.ixnelio.framework.log.Logger;

public class HttpUtil
{
    private static final String TAG = HttpUtil.class.getSimpleName();
    
    private static ThreadLocal sessionHolder = new ThreadLocal();
    
    /**
     * Shared handler with no state of its own; a failing request runs at most three times in total
     * under it.
     */
    private static HttpRequestRetryHandler retryThreeTimesHandler = new RetryThreeTimesHandler();
    
    private static HttpRequestRetryHandler retryOnceHandler = new RetryOnceHandler();
    
    public static HttpResponse get(String url)
    {
        return getWithHeaders(url, null);
    }
    
    public static HttpResponse getWithHeaders(String url, Header[] headers)
    {
        HttpGet get = new HttpGet(url);
        
        // A null array sends the request with only the client's default headers.
        if (headers != null)
        {
            get.setHeaders(headers);
        }
        return executeWithRetry(get, retryThreeTimesHandler);
    }
    
    public static HttpResponse put(String url, Header[] headers,
            HttpEntity content)
    {
        HttpPut put = new HttpPut(url);
        if (headers != null)
        {
            put.setHeaders(headers);
        }
        // A null entity sends the PUT with no body.
        if (content != null)
        {
            put.setEntity(content);
        }
        return execute(put);
    }
    
    protected static HttpResponse execute(HttpUriRequest request)
    {
        return executeWithRetry(request, retryOnceHandler);
    }
    
    protected static HttpResponse executeWithRetry(HttpUriRequest request,
            HttpRequestRetryHandler retryHandler)
    {
        HttpResponse response = null;
        try
        {
            DefaultHttpClient httpClient = newClient();
            // A null handler falls back to retryOnceHandler, so the request then gets at most one
            // retry.
            if (retryHandler != null)
            {
                httpClient.setHttpRequestRetryHandler(retryHandler);
            }
            else
            {
                httpClient.setHttpRequestRetryHandler(retryOnceHandler);
            }
            response = httpClient.execute(request);
        }
        catch (Exception e)
        {
            // Any exception, including a timeout once the retries are used up, is only logged, so
            // callers receive null and must check for it.
            Logger.errorWithThrowable(TAG, e.getMessage(), e);
        }
        return response;
    }
    
    protected static DefaultHttpClient newClient()
    {
        BasicHttpParams params = new BasicHttpParams();
        
        // Waits up to 60000 ms (60 seconds) for data once connected, while the connect itself is
        // limited to 10000 ms on the next line.
        HttpConnectionParams.setSoTimeout(params, 60000);
        HttpConnectionParams.setConnectionTimeout(params, 10000);
        
        DefaultHttpClient httpClient = new DefaultHttpClient(params);
        return httpClient;
    }
    
    public static String getString(String url)
    {
        // Null when the request fails or the status is not 200.
        HttpResponse response = get(url);
        
        return ResponseUtils.readString(response);
    }
    
    public static boolean isSuccessful(String url)
    {
        // False both for a failed request and for any status other than 200.
        HttpResponse response = get(url);
        return ResponseUtils.isStatusOk(response);
    }
    
}
