/*
 * HttpClient passes the number of executions made so far, so returning true only for count 1 means
 * one retry and two attempts in all.
 */
package com.ixnelio.framework.http;

import java.io.IOException;

import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.protocol.HttpContext;

class RetryOnceHandler implements HttpRequestRetryHandler
{
    public boolean retryRequest(IOException exception, int executionCount,
            HttpContext context)
    {
        return executionCount < 2;
    }
}
