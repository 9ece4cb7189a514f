/*
 * Runs requests on a shared okhttp client. request builds a POST to toUrl with the encoded
 * toString body. post executes it on the AsyncTask pool on Android, or inline elsewhere. The
 * callback parses the reply on that worker thread; a runnable on the handler thread then routes
 * res to onResponse, logout or onFail and calls onEnd, while exceptions go to onFailure instead.
 * The handler set by setHandler is used if present, otherwise the shared main-thread one.
 */
package com.cynerio.newlib.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.cynerio.newlib.config.AppConfig;
import com.cynerio.newlib.env.AppEnv;
import com.cynerio.newlib.utils.UtilApp;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttp extends ImpHttp {
    protected static Handler mHandler;
    private Handler current;
    protected static OkHttpClient okHttpClient;

    static {
        // Off Android no main handler exists, so replies can only be dispatched after setHandler
        // has been called.
        if (AppConfig.isAndroid()) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // One client serves all requests, with 30-second timeouts and a 1 MiB cache under the app
        // cache dir; building it needs AppEnv's context when the class loads.
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(30, TimeUnit.SECONDS)//设置读取超时时间
                .writeTimeout(30, TimeUnit.SECONDS)//设置写的超时时间
                .connectTimeout(30, TimeUnit.SECONDS)//设置连接超时时间
                .cache(new Cache(new File(AppEnv.getAppCtx().getCacheDir(), "http"), 1024 * 1024))
                .build();
    }

    /**
     * Returns this so the call can chain into post.
     */
    public OkHttp setHandler(Handler handler) {
        current = handler;
        return this;
    }

    protected static MediaType mediaType = MediaType.parse("text/plain; charset=utf-8");

    public Request request() {
        String url = toUrl();
        // A method with no entry in coreservice fails here; post catches the exception, shows its
        // message and calls onFailure with a null call and a null exception.
        if (url == null) {
            throw new RuntimeException("接口：" + paramMethod() + " 没有配置");
        }
        Log.e("url_", "" + url);
        return new Request.Builder().url(url)
                .post(RequestBody.create(mediaType, this.encode(this.toString())))
                .cacheControl(new CacheControl.Builder().build())
                .build();
    }

    public void postDelay(final CallBack callBack, int delayMillis) {
        handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The delay elapses on the handler thread, and post then moves the work to the
                // background.
                post(callBack);
            }
        }, delayMillis);
    }

    /**
     * 在后台线程执行请求，结果回调到 handler 所在线程
     */
    public void post(final CallBack callBack) {
        Runnable run = new Runnable() {
            Call call = null;

            @Override
            public void run() {
                try {
                    call = okHttpClient.newCall(request());
                    Response execute = call.execute();
                    // Without a callback, the response is closed and nothing is dispatched.
                    if (callBack != null) {
                        // This fills callBack.res before the posted runnable reads it.
                        callBack.onResponse(call, execute);

                        handler().post(new Runnable() {
                            @Override
                            public void run() {
                                // isOk is checked before isLogout, and onEnd runs after whichever
                                // branch is taken.
                                if (callBack.res.isOk()) {
                                    callBack.onResponse(callBack.res);
                                } else if (callBack.res.isLogout()) {
                                    // Plain OkHttp subclasses do nothing here, while BaseHttp
                                    // broadcasts a logout.
                                    logout(callBack.res.getRspCode());
                                } else {
                                    callBack.onFail(callBack.res);
                                }
                                callBack.onEnd();
                            }
                        });
                    } else {
                        execute.close();
                        return;
                    }
                    execute.close();
                } catch (final IOException e) {
                    e.printStackTrace();
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack == null) {
                                return;
                            }
                            callBack.onFailure(call, e);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    if (e != null) {
                        UtilApp.showToast(e.getMessage() + "");
                    }

                    // Non-IO errors, such as a RuntimeException from request, reach onFailure with
                    // a null exception, so CallBack only runs onEnd.
                    handler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack == null) {
                                return;
                            }
                            callBack.onFailure(call, null);
                        }
                    });
                }
            }
        };
        // Off Android, the request runs synchronously on the caller's thread.
        if (AppConfig.isAndroid()) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(run);
        } else {
            run.run();
        }
    }

    protected Handler handler() {
        if (current != null) {
            return current;
        }
        return mHandler;
    }

    public void logout(int rspCode) {
    }


}
