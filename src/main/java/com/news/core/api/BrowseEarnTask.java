/*
 * Sends one GET request to AppConfig.lookCountPath and passes the parsed outcome to a
 * caller-supplied callback. doWork builds a hook that sets up the connection and supplies JSON
 * parameters made from the stored id. It hands that hook to HttpUtil.doRequest together with a
 * response callback. Both the failure and success paths are re-posted through
 * TaskRunner.runOnMainThread before the stored callback is reached. A success body is turned into
 * a ServerResponse by TaskResultParser.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.TaskResultParser;
import com.news.core.request.IdRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class BrowseEarnTask
  extends TaskRunner.ParamTask
{
  final HttpUtil.ResponseCallback callback;
  /**
   * Identifier copied into a new IdRequest each time getParams is called.
   */
  final int id;
  
  public BrowseEarnTask(HttpUtil.ResponseCallback callback, int id)
  {
    this.callback = callback;
    this.id = id;
  }
  
  @Override
  public final void doWork(Object... args)
  {
    HttpUtil.HttpRequestHook hook = new HttpUtil.HttpRequestHook()
    {
      @Override
      public final HttpURLConnection configure(HttpURLConnection connection)
      {
        // Read and connect timeouts are each 10000 ms, that is 10 seconds.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        return new IdRequest(BrowseEarnTask.this.id).buildParams("浏览赚");
      }
    };
    HttpUtil.doRequest(AppConfig.lookCountPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            BrowseEarnTask.this.callback.onFailure(code, message);
          }
        });
      }
      
      @Override
      public final void onSuccess(final Object data)
      {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            // Parsing runs inside the main-thread task, using the same label string that was given
            // to buildParams.
            ServerResponse response = new TaskResultParser().parse(data.toString(), "浏览赚");
            if (response == null)
            {
              // A null parse result is reported as a failure with code 0, so onSuccess is only
              // reached with a non-null ServerResponse.
              BrowseEarnTask.this.callback.onFailure(0, "浏览赚析失败");
              return;
            }
            BrowseEarnTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
