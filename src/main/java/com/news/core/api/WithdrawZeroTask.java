/*
 * Sends a GET request to AppConfig.cashChangeDrawPath with parameters from an ItemIdRequest for
 * the stored itemId, and hands the parsed reply to the stored callback. A hook sets timeouts and
 * the JSON content type and supplies the parameters. The response callback given to
 * HttpUtil.doRequest wraps each outcome in a task run by TaskRunner.runOnMainThread.
 * ModifyResultParser converts the success body, and a null parse is turned into onFailure.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.ModifyResultParser;
import com.news.core.request.ItemIdRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class WithdrawZeroTask
  extends TaskRunner.ParamTask
{
  final HttpUtil.ResponseCallback callback;
  /**
   * Item identifier sent in the request parameters.
   */
  final int itemId;
  
  public WithdrawZeroTask(HttpUtil.ResponseCallback callback, int itemId)
  {
    this.callback = callback;
    this.itemId = itemId;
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
        return new ItemIdRequest(WithdrawZeroTask.this.itemId).buildParams("提现（零钱）");
      }
    };
    HttpUtil.doRequest(AppConfig.cashChangeDrawPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            // The failure is relayed from the main-thread task, not from the thread that delivered
            // it.
            WithdrawZeroTask.this.callback.onFailure(code, message);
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
            // The body is converted through its string form, using the same label as the request.
            ServerResponse response = new ModifyResultParser().parse(data.toString(), "提现（零钱）");
            if (response == null)
            {
              // If parsing gives null, the callback receives code 0 instead of a success.
              WithdrawZeroTask.this.callback.onFailure(0, "提现（零钱）解析失败");
              return;
            }
            WithdrawZeroTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
