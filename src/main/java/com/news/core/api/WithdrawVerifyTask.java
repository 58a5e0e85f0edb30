/*
 * Sends a GET request to AppConfig.cashVerifyDrawPath carrying an ItemIdRequest built from the
 * stored itemId, and returns the parsed result to the stored callback. The hook given to
 * HttpUtil.doRequest configures the connection and builds the parameters. The response callback
 * runs both outcomes through TaskRunner.runOnMainThread. Success bodies go through
 * ModifyResultParser, the same parser WithdrawTask uses, and an unparseable body is reported as a
 * failure.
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

public final class WithdrawVerifyTask
  extends TaskRunner.ParamTask
{
  final HttpUtil.ResponseCallback callback;
  /**
   * Item identifier; getParams wraps it in a new ItemIdRequest each time it is called.
   */
  final int itemId;
  
  public WithdrawVerifyTask(HttpUtil.ResponseCallback callback, int itemId)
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
        // Read and connect timeouts of 10 seconds each.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        return new ItemIdRequest(WithdrawVerifyTask.this.itemId).buildParams("提现校验");
      }
    };
    HttpUtil.doRequest(AppConfig.cashVerifyDrawPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            // The original code and message are passed through unchanged.
            WithdrawVerifyTask.this.callback.onFailure(code, message);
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
            // The label matches the one given to buildParams, so both steps use the same text.
            ServerResponse response = new ModifyResultParser().parse(data.toString(), "提现校验");
            if (response == null)
            {
              // Code 0 with a fixed message covers a body that the parser could not read.
              WithdrawVerifyTask.this.callback.onFailure(0, "提现校验解析失败");
              return;
            }
            WithdrawVerifyTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
