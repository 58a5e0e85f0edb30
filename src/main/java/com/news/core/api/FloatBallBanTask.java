/*
 * Sends a GET request to AppConfig.adLimitPath whose JSON parameters come from a ChildRequest
 * wrapping the stored AdResponse, then relays the result to the stored callback. The anonymous
 * hook sets the timeouts and the content type and builds the parameters. HttpUtil.doRequest then
 * calls the anonymous response callback, and each of its two methods posts a task to the main
 * thread. On success, the string form of the body is parsed by GoldResultParser.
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

public final class FloatBallBanTask
  extends TaskRunner.ParamTask
{
  final HttpUtil.ResponseCallback callback;
  /**
   * Ad data wrapped into a new ChildRequest on each getParams call.
   */
  final AdResponse adResponse;
  
  public FloatBallBanTask(HttpUtil.ResponseCallback callback, AdResponse adResponse)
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
        // Both timeouts are 10000 ms (10 seconds).
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        return new ChildRequest(FloatBallBanTask.this.adResponse).buildParams("上报悬浮随机搜封禁");
      }
    };
    HttpUtil.doRequest(AppConfig.adLimitPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        // The failure is forwarded unchanged, but from a task run through runOnMainThread rather
        // than directly from the request callback.
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            FloatBallBanTask.this.callback.onFailure(code, message);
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
            ServerResponse response = new GoldResultParser().parse(data.toString(), "上报悬浮随机搜封禁");
            if (response == null)
            {
              // A body that cannot be parsed becomes a failure with code 0 instead of a success
              // carrying null.
              FloatBallBanTask.this.callback.onFailure(0, "上报悬浮随机搜解析失败封禁");
              return;
            }
            FloatBallBanTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
