/*
 * Requests records from AppConfig.cashDrawChangeRecordsPath with a GET request whose parameters
 * come from a WithdrawRecordRequest that takes no arguments, and returns the parsed result to the
 * stored callback. The hook passed to HttpUtil.doRequest configures the connection and supplies
 * the parameters. The response callback moves both outcomes onto the main thread through
 * TaskRunner.runOnMainThread. WithdrawRecordsParser converts the success body, and a null result
 * is turned into a failure.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.json.WithdrawRecordsParser;
import com.news.core.api.request.WithdrawRecordRequest;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

public final class WithdrawRecordTask
  extends TaskRunner.ParamTask
{
  /**
   * The task's only state; each onFailure or onSuccess from HttpUtil leads to exactly one call on
   * it.
   */
  final HttpUtil.ResponseCallback callback;
  
  public WithdrawRecordTask(HttpUtil.ResponseCallback callback)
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
        // 10-second read and connect timeouts.
        connection.setReadTimeout(10000);
        connection.setConnectTimeout(10000);
        connection.setRequestProperty("Content-Type", "application/json");
        return connection;
      }
      
      @Override
      public final JSONObject getParams()
      {
        // The same label is passed to WithdrawRecordsParser.parse below.
        return new WithdrawRecordRequest().buildParams("提现记录（零钱）");
      }
    };
    HttpUtil.doRequest(AppConfig.cashDrawChangeRecordsPath, "GET", new HttpUtil.ResponseCallback()
    {
      @Override
      public final void onFailure(final int code, final String message)
      {
        TaskRunner.runOnMainThread(new TaskRunner.ParamTask()
        {
          @Override
          public final void doWork(Object... args)
          {
            WithdrawRecordTask.this.callback.onFailure(code, message);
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
            ServerResponse response = new WithdrawRecordsParser().parse(data.toString(), "提现记录（零钱）");
            if (response == null)
            {
              // Code 0 signals a parse failure, as opposed to a failure reported by the HTTP
              // layer.
              WithdrawRecordTask.this.callback.onFailure(0, "提现记录（零钱）解析失败");
              return;
            }
            WithdrawRecordTask.this.callback.onSuccess(response);
          }
        });
      }
    }, hook);
  }
}
