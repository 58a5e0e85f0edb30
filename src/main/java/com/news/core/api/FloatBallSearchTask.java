/*
 * Sends a GET request to AppConfig.adCompletePath with parameters built from the stored
 * AdResponse, and passes the parsed reply to the stored callback. doWork pairs a hook (timeouts,
 * JSON content type and parameters) with a response callback and hands both to HttpUtil.doRequest.
 * Each outcome is wrapped in a TaskRunner.ParamTask and run via runOnMainThread. The success
 * branch parses the body with GoldResultParser and reports a null parse as a failure.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.ad.popup.request.AdResponse;
import com.news.core.json.GoldResultParser;
import com.news.core.request.ChildRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class FloatBallSearchTask
  extends TaskRunner.ParamTask
{
  final HttpUtil.ResponseCallback callback;
  /**
   * Passed to ChildRequest when parameters are requested; FloatBallBanTask builds its parameters
   * the same way but sends them to adLimitPath.
   */
  final AdResponse adResponse;
  
  public FloatBallSearchTask(HttpUtil.ResponseCallback callback, AdResponse adResponse)
  {
    this.callback = callback;
    this.adResponse = adResponse;
  }
  
  @Override
  public final void doWork(Object... args)
  {
    HttpUtil.HttpRequestHook hook = new HttpUtil.HttpRequestHook()
    {
      @Override
      public final HttpURLConnection configure(HttpURLConnection connection)
      {
        // Read and connect limits of 10 seconds each.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        return new ChildRequest(FloatBallSearchTask.this.adResponse).buildParams("上报悬浮随机搜");
      }
    };
    HttpUtil.doRequest(AppConfig.adCompletePath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        // Code and message are final so that the posted task can still read them when it runs
        // later.
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            FloatBallSearchTask.this.callback.onFailure(code, message);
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
            // The label here matches the one passed to buildParams above.
            ServerResponse response = new GoldResultParser().parse(data.toString(), "上报悬浮随机搜");
            if (response == null)
            {
              // Code 0 with a fixed message marks a body that the parser could not turn into a
              // response.
              FloatBallSearchTask.this.callback.onFailure(0, "上报悬浮随机搜解析失败");
              return;
            }
            FloatBallSearchTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
