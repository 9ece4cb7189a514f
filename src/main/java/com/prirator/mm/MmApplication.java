package com.prirator.mm;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import com.cynerio.umeng.UMengApplication;
import com.torlevio.db.BaseDB;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用：全局实例、打开的页面、全局进度框和提示
 */
public class MmApplication extends UMengApplication {

    private static MmApplication instance;
    /** 当前显示的页面 */
    public static Activity curActivity;

    private final List<Activity> activityList = new ArrayList<Activity>();
    private ProgressDialog progressDialog;

    public static MmApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 清单中的广播接收者在 onCreate 之前就可能创建，它们的成员初始化时已要用到实例
        instance = this;
    }

    @Override
    public void onCreate() {
        BaseDB.init(this);
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                curActivity = activity;
            }

            @Override
            public void onActivityPaused(Activity activity) {
                if (curActivity == activity) {
                    curActivity = null;
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                removeActivity(activity);
            }
        });
        super.onCreate();
    }

    public void addActivity(Activity activity) {
        if (!activityList.contains(activity)) {
            activityList.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有页面，退出应用
     */
    public void exit() {
        dismissProgressDialog();
        for (Activity activity : new ArrayList<Activity>(activityList)) {
            activity.finish();
        }
        activityList.clear();
    }

    public void showToast(String msg, int duration) {
        Toast.makeText(this, msg, duration).show();
    }

    public void showProgressDialog(Context context) {
        showProgressDialog(context, "加载中...", true);
    }

    public void showProgressDialog(int msgRes, Context context) {
        showProgressDialog(context, getString(msgRes), true);
    }

    /**
     * 不可取消的进度框（上传等不能中断的操作）
     */
    public void showNormalProgressDialog(Context context) {
        showProgressDialog(context, "请稍候...", false);
    }

    private void showProgressDialog(Context context, String msg, boolean cancelable) {
        dismissProgressDialog();
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(cancelable);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            try {
                progressDialog.dismiss();
            } catch (RuntimeException e) {
                // 所在页面已关闭
            }
            progressDialog = null;
        }
    }
}
