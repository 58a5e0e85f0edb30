/*
 * Wraps the app's server calls as static methods that all follow one pattern. Each method queues a
 * task with TaskRunner.execute, and inside it HttpUtil.doRequest issues a GET. The request's JSON
 * parameters come from a request object's buildParams, and its connection gets 10 second read and
 * connect timeouts and a JSON content type. Both outcomes from HttpUtil are re-posted through
 * TaskRunner.runOnMainThread. There a successful response is parsed by a parser chosen for that
 * endpoint, and a null parse result becomes onFailure with code 0. The class has no fields, so
 * this side keeps nothing between calls.
 */
package com.news.core.api;

import com.news.core.AppConfig;
import com.news.core.model.AdInfo;
import com.news.core.model2.ChannelType;
import com.news.core.api.request.TaskListRequest;
import com.news.core.request.TaskIdRequest;
import com.news.core.request.AdResultRequest;
import com.news.core.request.ChannelUserRequest;
import com.news.core.request.FreezeRequest;
import com.news.core.request.AppmidRequest;
import com.news.core.api.request.CashGoldConfigRequest;
import com.news.core.request.WifiRequest;
import com.news.core.request.WifiIdRequest;
import com.news.core.api.request.GradeConfigRequest;
import com.news.core.request.IdTypeRequest;
import com.news.core.request.LookRequest;
import com.news.core.request.AdOperatorRequest;
import com.news.core.request.HighIdRequest;
import com.news.core.json.GoldTaskParser;
import com.news.core.json.GoldInfoParser;
import com.news.core.json.TaskListParser;
import com.news.core.json.TaskStatusParser;
import com.news.core.json.ResultCodeParser;
import com.news.core.json.StatusResultParser;
import com.news.core.json.SubmitResultParser;
import com.news.core.json.WithdrawOptionsParser;
import com.news.core.json.TaskResultParser;
import com.news.core.json.LevelRuleListParser;
import com.news.core.json.RewardListParser;
import com.news.core.json.ReadTaskParser;
import com.news.core.json.ReadStatusParser;
import com.news.core.json.AdConfigParser;
import com.news.core.json.BannerParser;
import com.news.core.json.ActivityParser;
import com.news.core.json.FreezeParser;
import com.news.core.json.GoldBalanceParser;
import com.news.core.framwork.http.ServerResponse;
import com.news.core.framwork.http.HttpUtil;
import com.news.core.framwork.http.HttpUtil.HttpRequestHook;
import com.news.core.framwork.http.HttpUtil.ResponseCallback;
import com.news.core.util.TaskRunner;

import java.net.HttpURLConnection;

import org.json.JSONObject;

/**
 * Contains only static methods and declares no fields. Every method is void, so results reach the
 * caller only through the ResponseCallback it passes. Most methods differ only in three choices:
 * the URL (an AppConfig path or a caller-supplied url), the request class built in getParams, and
 * the parser used in onSuccess.
 */
public final class NewsApi {

    /**
     * Requests AppConfig.taskListPath with parameters from TaskListRequest and delivers the
     * TaskListParser result. The caller gets exactly one callback per outcome HttpUtil reports:
     * onSuccess with the parsed ServerResponse, or onFailure with either HttpUtil's code and
     * message or code 0 and an empty message when parsing yields null.
     */
    public static void getTaskList(final ResponseCallback callback) {
        // The HTTP call is made from inside this queued task, not from the body of getTaskList
        // itself. The anonymous callback and hook below capture the final parameter callback,
        // which is why it must be declared final.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Arguments in order: target URL, HTTP method, outcome callback, and the hook that
                // both configures the connection and supplies the parameters.
                HttpUtil.doRequest(AppConfig.taskListPath,
                        "GET",
                        new ResponseCallback() {
                            // response is consumed only through toString(), so whatever object
                            // HttpUtil passes must render as the response text for the parser to
                            // read it.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing happens inside the posted task, so it runs wherever
                                // runOnMainThread executes its tasks rather than on the thread
                                // that delivered the response.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // The second argument to parse is a label string; this
                                        // endpoint passes an empty one.
                                        ServerResponse taskResult = new TaskListParser().parse(response.toString(), "");
                                        // A null result is the only case treated as a parse
                                        // failure here. For example, if TaskListParser cannot
                                        // build a ServerResponse from the text, the caller sees
                                        // onFailure(0, "") instead of onSuccess.
                                        if (taskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(taskResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failures bypass parsing entirely. The code and message are
                            // forwarded unchanged, so their meaning is whatever HttpUtil assigns.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Failures are re-posted the same way as successes, so both
                                // outcomes reach the caller through runOnMainThread.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Sets both timeouts to 10000 milliseconds and returns the same
                            // connection object. Per HttpURLConnection, the connect limit covers
                            // establishing the connection and the read limit applies to each
                            // blocking read, so a slow response can take longer than 20 seconds in
                            // total before it fails.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                // Declares a JSON content type even though the method is GET; the
                                // hook sets this on every connection it configures.
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // getParams is called by HttpUtil when it needs the parameters, so
                            // buildParams runs at that point rather than when getTaskList was
                            // called.
                            @Override
                            public JSONObject getParams() {
                                // TaskListRequest takes no constructor arguments, so the
                                // parameters depend only on what buildParams itself produces.
                                return new TaskListRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Sends taskId to AppConfig.taskDoJobPath and delivers the TaskStatusParser result.
     * completeTask is identical apart from its path, so the two endpoints share one request class
     * and one parser.
     */
    public static void doTask(final long taskId, final ResponseCallback callback) {
        // The final taskId and callback are captured by the anonymous classes nested inside this
        // task.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Written with the fully qualified name of the same HttpUtil class that is
                // imported above, so this behaves exactly like the shorter HttpUtil.doRequest
                // calls.
                com.news.core.framwork.http.HttpUtil.doRequest(AppConfig.taskDoJobPath,
                        "GET",
                        new ResponseCallback() {
                            // Called by HttpUtil with the raw response; parsing is deferred to the
                            // posted task below.
                            @Override
                            public void onSuccess(final Object response) {
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // TaskStatusParser turns the response text into a
                                        // ServerResponse; the empty label matches the one given to
                                        // buildParams.
                                        ServerResponse doTaskResult = new TaskStatusParser().parse(response.toString(), "");
                                        // Parse failure maps to code 0 with an empty message,
                                        // which callers cannot tell apart from a real failure that
                                        // uses the same code and message.
                                        if (doTaskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(doTaskResult);
                                        }
                                    }
                                });
                            }

                            // Forwards the HTTP layer's failure unchanged; no parsing is
                            // attempted.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Keeps the failure path on the same runOnMainThread route as the
                                // success path.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Same connection settings as every other method: 10 second read and
                            // connect timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Supplies the parameters HttpUtil sends with this request.
                            @Override
                            public JSONObject getParams() {
                                // taskId is a final parameter captured here, so the value sent is
                                // the one passed to doTask even though this runs later, inside the
                                // queued task.
                                return new TaskIdRequest(taskId).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Sends taskId to AppConfig.taskCompleteJobPath. It reuses TaskIdRequest and TaskStatusParser
     * from doTask, so a change to either class affects both calls.
     */
    public static void completeTask(final long taskId, final ResponseCallback callback) {
        // Queued the same way as doTask; this method itself makes no network call.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Fully qualified HttpUtil again; this is the same method as the imported
                // HttpUtil.doRequest.
                com.news.core.framwork.http.HttpUtil.doRequest(AppConfig.taskCompleteJobPath,
                        "GET",
                        new ResponseCallback() {
                            // Entry point for a successful HTTP result; the response object is
                            // read only through toString() below.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and callback both happen inside this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // The local keeps the name doTaskResult from doTask; it
                                        // holds the TaskStatusParser output for the completion
                                        // path.
                                        ServerResponse doTaskResult = new TaskStatusParser().parse(response.toString(), "");
                                        // Null from the parser is reported as onFailure(0, "").
                                        if (doTaskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(doTaskResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failures are passed through with their original code and
                            // message.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered through runOnMainThread like every other outcome in
                                // this class.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Connection settings identical to doTask.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built from the same captured taskId.
                            @Override
                            public JSONObject getParams() {
                                // Same request shape as doTask; only the path chosen above
                                // differs.
                                return new TaskIdRequest(taskId).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.queryReadStatusPath with parameters from ReadStatusRequest and delivers
     * the ReadStatusParser result.
     */
    public static void getReadStatus(final ResponseCallback callback) {
        // No arguments are captured besides callback, since the request needs no caller input.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Uses the imported HttpUtil directly.
                HttpUtil.doRequest(AppConfig.queryReadStatusPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response arrives here and is parsed only after being re-posted.
                            @Override
                            public void onSuccess(final Object response) {
                                // The posted task does both the parse and the callback.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // ReadStatusParser is used only by this method in this
                                        // class.
                                        ServerResponse readStatusResult = new ReadStatusParser().parse(response.toString(), "");
                                        // A null parse result becomes a failure with code 0 and no
                                        // message.
                                        if (readStatusResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(readStatusResult);
                                        }
                                    }
                                });
                            }

                            // Transport or server failure reported by HttpUtil; forwarded as is.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as the success branch.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second read and connect limits and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Builds parameters at send time.
                            @Override
                            public JSONObject getParams() {
                                // ReadStatusRequest is referenced by its full name because it is
                                // not among the imports.
                                return new com.news.core.api.request.ReadStatusRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.cashGoldConfigPath with CashGoldConfigRequest parameters and delivers the
     * WithdrawOptionsParser result.
     */
    public static void getCashGoldConfig(final ResponseCallback callback) {
        // Only callback is captured; the request carries no caller-supplied values.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured path.
                HttpUtil.doRequest(AppConfig.cashGoldConfigPath,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil; parsing follows on the posted task.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing and delivery are both done inside this task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // WithdrawOptionsParser also serves
                                        // getCashGoldChangeConfig, so both calls yield results
                                        // built by the same parser.
                                        ServerResponse cashGoldConfigInfo = new WithdrawOptionsParser().parse(response.toString(), "");
                                        // Null means the parser could not produce a result; it is
                                        // reported with code 0.
                                        if (cashGoldConfigInfo == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(cashGoldConfigInfo);
                                        }
                                    }
                                });
                            }

                            // Forwarded without parsing.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same runOnMainThread route as the success case.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings for this class.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Builds the request parameters.
                            @Override
                            public JSONObject getParams() {
                                // The same request class is used by getCashGoldChangeConfig.
                                return new CashGoldConfigRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Identical to getCashGoldConfig except for the target, AppConfig.cashGoldChangeConfigPath. It
     * sends the same CashGoldConfigRequest parameters and parses with the same
     * WithdrawOptionsParser.
     */
    public static void getCashGoldChangeConfig(final ResponseCallback callback) {
        // Queued like the other calls.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // The only difference from getCashGoldConfig is this path.
                HttpUtil.doRequest(AppConfig.cashGoldChangeConfigPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response handed in by HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Work deferred to runOnMainThread.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // Same parser as getCashGoldConfig; the local name
                                        // cashGoldConfigInfo is reused from there.
                                        ServerResponse cashGoldConfigInfo = new WithdrawOptionsParser().parse(response.toString(), "");
                                        // Parse failure mapped to code 0 and an empty message.
                                        if (cashGoldConfigInfo == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(cashGoldConfigInfo);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered on the same route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second timeouts and a JSON content type, as everywhere in this
                            // class.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built when HttpUtil asks for them.
                            @Override
                            public JSONObject getParams() {
                                // Same parameters as getCashGoldConfig, so the server tells the
                                // two calls apart only by path.
                                return new CashGoldConfigRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Sends appmid to AppConfig.topHandShakeMotionPath and delivers the SubmitResultParser result.
     * Unlike most methods here, it passes one non-empty label string to both buildParams and
     * parse.
     */
    public static void topHandShake(final long appmid, final ResponseCallback callback) {
        // appmid is a final long captured for use in getParams.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Fully qualified HttpUtil, identical to the imported class.
                com.news.core.framwork.http.HttpUtil.doRequest(AppConfig.topHandShakeMotionPath,
                        "GET",
                        new ResponseCallback() {
                            // Success path; the response is parsed after re-posting.
                            @Override
                            public void onSuccess(final Object response) {
                                // The parse runs inside this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // The label given here is the same text passed to
                                        // buildParams below, so both steps are tagged alike.
                                        ServerResponse doTaskResult = new SubmitResultParser().parse(response.toString(), "唤醒徒弟握手");
                                        // Even with a label, a null parse still yields
                                        // onFailure(0, "") with an empty message.
                                        if (doTaskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(doTaskResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as the success branch.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard 10 second limits and JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built from the captured appmid.
                            @Override
                            public JSONObject getParams() {
                                // AppmidRequest receives the same label string as the parser
                                // above.
                                return new AppmidRequest(appmid).buildParams("唤醒徒弟握手");
                            }
                        });
            }
        });
    }

    /**
     * The only method that builds no request itself. It hands TaskRunner.execute a NodeStatsLoader
     * made from its arguments, so the HTTP call, parsing and thread of the callback are decided by
     * NodeStatsLoader. The constructor order is url, callback, wifiId, nodeId, steady, which
     * differs from this method's own parameter order; keep that in mind if either signature
     * changes.
     */
    public static void loadNodeStats(final String url, final String wifiId, final String nodeId, final String steady, final ResponseCallback callback) {
        TaskRunner.execute(new NodeStatsLoader(url, callback, wifiId, nodeId, steady));
    }

    /**
     * Requests the caller-supplied url, not an AppConfig path, with WifiRequest parameters built
     * from wifiInfo and steady. The reply is parsed with GoldInfoParser under a label, and a parse
     * failure carries a non-empty message rather than an empty one.
     */
    public static void getNodeStats(final String url, final com.news.core.model2.ChannelInfo wifiInfo, final String steady, final ResponseCallback callback) {
        // url, wifiInfo, steady and callback are all final so the nested classes can capture them.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // The target comes straight from the caller, so whatever url holds is requested as
                // given.
                HttpUtil.doRequest(url,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil; parsing is deferred.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and callback run together in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // GoldInfoParser is shared with getLook and operateAd;
                                        // here it gets the same label that buildParams receives
                                        // below.
                                        ServerResponse nodeStatsResult = new GoldInfoParser().parse(response.toString(), "看看赚节点统计");
                                        // A null parse result is the only failure this branch
                                        // produces.
                                        if (nodeStatsResult == null) {
                                            // Unlike most methods, the failure message is
                                            // non-empty, so a caller logging errMsg sees text even
                                            // when the code is 0.
                                            callback.onFailure(0, "看看赚节点统计解析失败");
                                        } else {
                                            callback.onSuccess(nodeStatsResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure, forwarded with its original code and message.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Failure is re-posted like the success result.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second read and connect timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built lazily from the captured wifiInfo and steady.
                            @Override
                            public JSONObject getParams() {
                                // WifiRequest takes the whole ChannelInfo plus steady. The label
                                // matches the one passed to the parser above.
                                return new WifiRequest(wifiInfo, steady).buildParams("看看赚节点统计");
                            }
                        });
            }
        });
    }

    /**
     * Requests the caller-supplied url with LookRequest parameters built from pair and steady, and
     * parses with GoldInfoParser using an empty label.
     */
    public static void getLook(final String url, final ChannelType pair, final String steady, final ResponseCallback callback) {
        // pair and steady are captured for getParams; url is captured for doRequest.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Target taken from the caller, as in getNodeStats.
                HttpUtil.doRequest(url,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing is done in the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // Same parser as getNodeStats, but with an empty label
                                        // here.
                                        ServerResponse lookResult = new GoldInfoParser().parse(response.toString(), "");
                                        // A parse failure gives onFailure(0, "") here, unlike
                                        // getNodeStats, which supplies a message.
                                        if (lookResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(lookResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded as is.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Connection configured exactly as in the other methods.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Built when HttpUtil requests the parameters.
                            @Override
                            public JSONObject getParams() {
                                // LookRequest is constructed from the ChannelType and steady
                                // values captured above.
                                return new LookRequest(pair, steady).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests the caller-supplied url with AdOperatorRequest parameters built from ad and steady.
     * The reply is parsed with GoldInfoParser, as in getLook and getNodeStats.
     */
    public static void operateAd(final String url, final AdInfo.AdItem ad, final String steady, final ResponseCallback callback) {
        // ad, steady, url and callback are captured by the nested classes.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Target URL is supplied by the caller.
                HttpUtil.doRequest(url,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing and delivery run in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // Third use of GoldInfoParser, so its output type is
                                        // shared by getNodeStats, getLook and this method.
                                        ServerResponse operateAdResult = new GoldInfoParser().parse(response.toString(), "");
                                        // Parse failure is reported with code 0 and an empty
                                        // message.
                                        if (operateAdResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(operateAdResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered via runOnMainThread like the success path.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second limits and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built from the captured ad item and steady.
                            @Override
                            public JSONObject getParams() {
                                // AdOperatorRequest receives the AdItem as passed in.
                                return new AdOperatorRequest(ad, steady).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests the caller-supplied url with AdResultRequest parameters built from ad, res and
     * backUrl, and parses the reply with ResultCodeParser.
     */
    public static void adResult(final String url, final AdInfo.AdItem ad, final String res, final String backUrl, final ResponseCallback callback) {
        // All four inputs are final so the nested classes can read them.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Caller-chosen target URL.
                HttpUtil.doRequest(url,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing happens in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // ResultCodeParser is used only here in this class.
                                        ServerResponse adResultResult = new ResultCodeParser().parse(response.toString(), "");
                                        // On a null parse the failure message is non-empty, so it
                                        // is distinguishable by text from an HTTP failure that
                                        // reports code 0.
                                        if (adResultResult == null) {
                                            callback.onFailure(0, "错误日志解析失败");
                                        } else {
                                            callback.onSuccess(adResultResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure passed through with its own code and message.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Builds the parameters at send time.
                            @Override
                            public JSONObject getParams() {
                                // Argument order for AdResultRequest is ad, res, then backUrl,
                                // matching this method's parameter order.
                                return new AdResultRequest(ad, res, backUrl).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.gradeConfigPath with GradeConfigRequest parameters and delivers the
     * LevelRuleListParser result.
     */
    public static void getGradeConfig(final ResponseCallback callback) {
        // Only callback is captured.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured grade path.
                HttpUtil.doRequest(AppConfig.gradeConfigPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and callback are deferred together.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // LevelRuleListParser is used only by this method.
                                        ServerResponse gradeConfigResult = new LevelRuleListParser().parse(response.toString(), "");
                                        // Null from the parser becomes onFailure(0, "").
                                        if (gradeConfigResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(gradeConfigResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered through runOnMainThread.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second read and connect timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built when HttpUtil asks.
                            @Override
                            public JSONObject getParams() {
                                // GradeConfigRequest takes no arguments, so the parameters depend
                                // only on its buildParams.
                                return new GradeConfigRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.adShowNumPath with AdShowNumRequest parameters and delivers the
     * AdConfigParser result.
     */
    public static void getAdShowNum(final ResponseCallback callback) {
        // No caller input is captured besides callback.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured path.
                HttpUtil.doRequest(AppConfig.adShowNumPath,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing runs inside the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // AdConfigParser is used only here.
                                        ServerResponse adShowNumResult = new AdConfigParser().parse(response.toString(), "");
                                        // Parse failure mapped to code 0 and an empty message.
                                        if (adShowNumResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(adShowNumResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded as is.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Built at send time.
                            @Override
                            public JSONObject getParams() {
                                // AdShowNumRequest is named in full because it is not imported.
                                return new com.news.core.api.request.AdShowNumRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.readDetailPath with ReadDetailRequest parameters and delivers the
     * RewardListParser result.
     */
    public static void getReadDetail(final ResponseCallback callback) {
        // Only callback is captured.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured read-detail path.
                HttpUtil.doRequest(AppConfig.readDetailPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing is deferred to the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // The local is named cashInfo, but it holds the
                                        // RewardListParser output for the read-detail path.
                                        ServerResponse cashInfo = new RewardListParser().parse(response.toString(), "");
                                        // Null is reported as onFailure(0, "").
                                        if (cashInfo == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(cashInfo);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as the success branch.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second limits and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built lazily.
                            @Override
                            public JSONObject getParams() {
                                // ReadDetailRequest is referenced by its full name since it is not
                                // imported.
                                return new com.news.core.api.request.ReadDetailRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.wfInfoUrl and delivers a BannerParser result. typeId is used twice: it
     * constructs the ChannelUserRequest parameters and the BannerParser itself, so changing it
     * changes both what is sent and how the reply is parsed.
     */
    public static void getWfInfo(final String typeId, final ResponseCallback callback) {
        // typeId and callback are captured by the nested classes.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // Fully qualified HttpUtil, the same class as the import.
                com.news.core.framwork.http.HttpUtil.doRequest(AppConfig.wfInfoUrl,
                        "GET",
                        true,
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing happens in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // A new BannerParser is built per response, carrying the
                                        // same typeId that was sent in the request.
                                        ServerResponse bannerResult = new BannerParser(typeId).parse(response.toString(), "");
                                        // Null from the parser is reported with code 0 and an
                                        // empty message.
                                        if (bannerResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(bannerResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded with its original values.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered like successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard 10 second timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built from the captured typeId.
                            @Override
                            public JSONObject getParams() {
                                // ChannelUserRequest receives the same typeId as the parser above.
                                return new ChannelUserRequest(typeId).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.activityInfoPath with ActivityInfoRequest parameters and delivers the
     * ActivityParser result. One label string is given to both buildParams and parse.
     */
    public static void getActivityInfo(final ResponseCallback callback) {
        // Only callback is captured.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured activity path.
                HttpUtil.doRequest(AppConfig.activityInfoPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and delivery are deferred together.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // The label passed here matches the one given to
                                        // ActivityInfoRequest below.
                                        ServerResponse activityConfigResult = new ActivityParser().parse(response.toString(), "活动配置拉取");
                                        // Despite the label, a parse failure still carries an
                                        // empty message and code 0.
                                        if (activityConfigResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(activityConfigResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built at send time.
                            @Override
                            public JSONObject getParams() {
                                // ActivityInfoRequest is fully qualified because it is not
                                // imported, and it receives the same label as the parser.
                                return new com.news.core.api.request.ActivityInfoRequest().buildParams("活动配置拉取");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.cashUserStatusPath with FreezeRequest parameters and delivers the
     * FreezeParser result.
     */
    public static void getCashUserStatus(final ResponseCallback callback) {
        // Only callback is captured; the request value is fixed below.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured cash-user path.
                HttpUtil.doRequest(AppConfig.cashUserStatusPath,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing happens in the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // FreezeParser is used only by this method.
                                        ServerResponse cashUserResult = new FreezeParser().parse(response.toString(), "");
                                        // Parse failure gives onFailure(0, "").
                                        if (cashUserResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(cashUserResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded as is.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered through runOnMainThread like the success path.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second read and connect timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built lazily.
                            @Override
                            public JSONObject getParams() {
                                // The FreezeRequest argument is fixed at 0, and this method takes
                                // no parameter that could change it.
                                return new FreezeRequest(0).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.searchConfigPath with SearchConfigRequest parameters and delivers the
     * GoldTaskParser result. getSearchCount sends the same parameters and uses the same parser,
     * differing only in path.
     */
    public static void getSearchConfig(final ResponseCallback callback) {
        // Only callback is captured.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the search configuration path.
                HttpUtil.doRequest(AppConfig.searchConfigPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and callback run in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // GoldTaskParser is shared with getSearchCount.
                                        ServerResponse searchConfigResult = new GoldTaskParser().parse(response.toString(), "");
                                        // Null is reported as code 0 with an empty message.
                                        if (searchConfigResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(searchConfigResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built when HttpUtil asks.
                            @Override
                            public JSONObject getParams() {
                                // SearchConfigRequest is fully qualified because it is not
                                // imported.
                                return new com.news.core.api.request.SearchConfigRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.searchCountPath. It reuses SearchConfigRequest and GoldTaskParser from
     * getSearchConfig, so a change to either class affects both methods.
     */
    public static void getSearchCount(final ResponseCallback callback) {
        // Only callback is captured.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // The path is the only difference from getSearchConfig.
                HttpUtil.doRequest(AppConfig.searchCountPath,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing deferred to the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // Same parser as getSearchConfig.
                                        ServerResponse searchCountResult = new GoldTaskParser().parse(response.toString(), "");
                                        // Parse failure mapped to onFailure(0, "").
                                        if (searchCountResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(searchCountResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded as is.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered like the success case.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Built at send time.
                            @Override
                            public JSONObject getParams() {
                                // Same request class as getSearchConfig; the server tells the two
                                // apart only by path.
                                return new com.news.core.api.request.SearchConfigRequest().buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.lookCountPath with WifiIdRequest parameters built from wifiInfo and
     * delivers the TaskResultParser result.
     */
    public static void getLookCount(final com.news.core.model2.ChannelInfo wifiInfo, final ResponseCallback callback) {
        // wifiInfo and callback are captured for the nested classes.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured look-count path.
                HttpUtil.doRequest(AppConfig.lookCountPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing happens in the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // TaskResultParser is used only here.
                                        ServerResponse taskResult = new TaskResultParser().parse(response.toString(), "");
                                        // Null is reported with code 0 and an empty message.
                                        if (taskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(taskResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built from the captured ChannelInfo.
                            @Override
                            public JSONObject getParams() {
                                // WifiIdRequest takes the whole ChannelInfo, unlike WifiRequest in
                                // getNodeStats, which also takes steady.
                                return new WifiIdRequest(wifiInfo).buildParams("");
                            }
                        });
            }
        });
    }

    /**
     * Sends columnId to AppConfig.columnCountPath and delivers the ReadTaskParser result. One
     * label string is given to both the request builder and the parser.
     */
    public static void getColumnCount(final int columnId, final ResponseCallback callback) {
        // columnId is a final int captured for getParams.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured column-count path.
                HttpUtil.doRequest(AppConfig.columnCountPath,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and delivery run in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // The label here matches the one passed to ColumnIdRequest
                                        // below.
                                        ServerResponse readTaskResult = new ReadTaskParser().parse(response.toString(), "上报阅读次数");
                                        // A null parse still yields an empty message with code 0.
                                        if (readTaskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(readTaskResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded as is.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered through runOnMainThread.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second read and connect timeouts and a JSON content type.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Built at send time from the captured columnId.
                            @Override
                            public JSONObject getParams() {
                                // ColumnIdRequest is named in full because it is not imported.
                                return new com.news.core.request.ColumnIdRequest(columnId).buildParams("上报阅读次数");
                            }
                        });
            }
        });
    }

    /**
     * Sends wifiId and limitType to AppConfig.lookLimitPath and delivers the StatusResultParser
     * result, tagging both steps with the same label.
     */
    public static void reportLookLimit(final int wifiId, final int limitType, final ResponseCallback callback) {
        // Both int arguments are final so getParams can read them later.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured look-limit path.
                HttpUtil.doRequest(AppConfig.lookLimitPath,
                        "GET",
                        new ResponseCallback() {
                            // Raw response from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parsing deferred to the posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // StatusResultParser is used only here; its label matches
                                        // the one given to IdTypeRequest.
                                        ServerResponse taskResult = new StatusResultParser().parse(response.toString(), "上报看看赚封禁");
                                        // Parse failure mapped to onFailure(0, "").
                                        if (taskResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(taskResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded unchanged.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Same delivery route as successes.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // Standard connection settings.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built lazily.
                            @Override
                            public JSONObject getParams() {
                                // Argument order is wifiId first, then limitType; swapping them
                                // would compile but send the values in each other's places.
                                return new IdTypeRequest(wifiId, limitType).buildParams("上报看看赚封禁");
                            }
                        });
            }
        });
    }

    /**
     * Requests AppConfig.highCompletePath with HighIdRequest parameters built from pair and
     * delivers the GoldBalanceParser result.
     */
    public static void getHighComplete(final ChannelType pair, final ResponseCallback callback) {
        // pair and callback are captured for the nested classes.
        TaskRunner.execute(new TaskRunner.ParamTask(){
            @Override
            public void doWork(Object... params) {
                // GET to the configured path.
                HttpUtil.doRequest(AppConfig.highCompletePath,
                        "GET",
                        new ResponseCallback() {
                            // Success from HttpUtil.
                            @Override
                            public void onSuccess(final Object response) {
                                // Parse and callback run in this posted task.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        // GoldBalanceParser is used only by this method.
                                        ServerResponse highResult = new GoldBalanceParser().parse(response.toString(), "");
                                        // Null is reported as code 0 with an empty message.
                                        if (highResult == null) {
                                            callback.onFailure(0, "");
                                        } else {
                                            callback.onSuccess(highResult);
                                        }
                                    }
                                });
                            }

                            // HTTP failure forwarded with its original values.
                            @Override
                            public void onFailure(final int code, final String errMsg) {

                                // Delivered like the success branch.
                                TaskRunner.runOnMainThread(new TaskRunner.ParamTask() {
                                    @Override
                                    public void doWork(Object... params) {
                                        callback.onFailure(code, errMsg);
                                    }
                                });
                            }
                        },
                        new HttpRequestHook() {
                            // 10 second timeouts and a JSON content type, as in every method.
                            @Override
                            public HttpURLConnection configure(HttpURLConnection urlConnection) {
                                urlConnection.setReadTimeout(10000);
                                urlConnection.setConnectTimeout(10000);
                                urlConnection.setRequestProperty("Content-Type", "application/json");
                                return urlConnection;
                            }

                            // Parameters are built when HttpUtil asks for them.
                            @Override
                            public JSONObject getParams() {
                                // HighIdRequest takes the ChannelType alone, while getLook's
                                // LookRequest takes the same type plus steady.
                                return new HighIdRequest(pair).buildParams("");
                            }
                        });
            }
        });
    }
}
