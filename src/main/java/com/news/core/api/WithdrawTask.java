/*
 * Sends a GET request to AppConfig.cashDrawPath with parameters from an ItemIdRequest for the
 * stored itemId, and reports the parsed answer to the stored callback. doWork wires a hook for
 * timeouts, content type and parameters into HttpUtil.doRequest together with a response callback.
 * That callback re-posts each outcome via TaskRunner.runOnMainThread. ModifyResultParser handles
 * the success body. WithdrawVerifyTask and WithdrawZeroTask follow the same steps with other paths
 * and labels.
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

public final class WithdrawTask
  extends TaskRunner.ParamTask
{
  final HttpUtil.ResponseCallback callback;
  /**
   * Item identifier placed into the request parameters by ItemIdRequest.
   */
  final int itemId;
  
  public WithdrawTask(HttpUtil.ResponseCallback callback, int itemId)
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
        // Each timeout is 10000 ms.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        return new ItemIdRequest(WithdrawTask.this.itemId).buildParams("提现");
      }
    };
    HttpUtil.doRequest(AppConfig.cashDrawPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        // Failure code and message reach the stored callback only from the main-thread task.
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            WithdrawTask.this.callback.onFailure(code, message);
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
            // Parsed on the main thread with the same label used for the request.
            ServerResponse response = new ModifyResultParser().parse(data.toString(), "提现");
            if (response == null)
            {
              // A null from ModifyResultParser becomes onFailure with code 0.
              WithdrawTask.this.callback.onFailure(0, "提现解析失败");
              return;
            }
            WithdrawTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
