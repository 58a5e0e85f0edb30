/*
 * Fetches data from AppConfig.memberInfoPath with a GET request and delivers it to the stored
 * callback as a ServerResponse. The parameters come from a new UserCoinRequest, so the task needs
 * no input beyond the callback. Replies from HttpUtil.doRequest are re-dispatched with
 * TaskRunner.runOnMainThread. The success body is parsed with SignInfoParser.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.SignInfoParser;
import com.news.core.api.request.UserCoinRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class QueryUserCoinTask
  extends TaskRunner.ParamTask
{
  /**
   * Receives either the parsed ServerResponse or a failure code and message, each time from a
   * main-thread task.
   */
  final HttpUtil.ResponseCallback callback;
  
  public QueryUserCoinTask(HttpUtil.ResponseCallback callback)
  {
    this.callback = callback;
  }
  
  @Override
  public final void doWork(Object... args)
  {
    HttpUtil.HttpRequestHook hook = new HttpUtil.HttpRequestHook()
    {
      @Override
      public final HttpURLConnection configure(HttpURLConnection connection)
      {
        // Both timeouts are 10000 ms.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        return new UserCoinRequest().buildParams("查询用户金币");
      }
    };
    HttpUtil.doRequest(AppConfig.memberInfoPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            QueryUserCoinTask.this.callback.onFailure(code, message);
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
            // The body is parsed through data.toString(), so whatever Object the HTTP layer
            // returns is handled by way of its string form.
            ServerResponse response = new SignInfoParser().parse(data.toString(), "查询用户金币");
            if (response == null)
            {
              // A null parse result is reported with code 0 rather than passed on as a success.
              QueryUserCoinTask.this.callback.onFailure(0, "查询用户金币解析失败");
              return;
            }
            QueryUserCoinTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
