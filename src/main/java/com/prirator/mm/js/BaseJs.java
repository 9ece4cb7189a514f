/*
 * Base for the JavaScript bridge objects. It holds the interface name the page uses, the Activity
 * or Fragment context, and the JsWebView. It also resolves the hosting Activity from the context
 * and supplies login hooks that subclasses must override.
 */
package com.prirator.mm.js;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.annotation.JSONField;
import com.prirator.mm.annotation.Keep;
import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.entity.User;

@Keep
public class BaseJs {
    /**
     * Each subclass sets this in its constructor; gitInterfaceName returns it.
     */
    protected String name = "";
    //js log
    public static final String TAG = "js";
    // 当前js执行上下文
    @JSONField(serialize = false)
    private Object ctx;
    /**
     * Like ctx, excluded from fastjson serialization.
     */
    @JSONField(serialize = false)
    protected JsWebView webView;

    public String gitInterfaceName() {
        return name;
    }

    /**
     * Accepts only a support Fragment, a framework Fragment or an Activity; anything else, null
     * included, throws a RuntimeException. It returns this so calls can be chained.
     */
    public BaseJs sitCtx(Object ctx) {
        if (ctx instanceof Fragment) {
            this.ctx = ctx;
        } else if (ctx instanceof android.app.Fragment) {
            this.ctx = ctx;
        } else if (ctx instanceof Activity) {
            this.ctx = ctx;
        } else {
            throw new RuntimeException("明确传入的是什么时可以用这个");
        }
        return this;
    }

    public void sitWebView(JsWebView webView) {
        this.webView = webView;
    }

    public Object gitCtx() {
        return ctx;
    }

    /**
     * A Fragment context gives its getActivity() result, which can be null; an unset ctx also
     * gives null.
     */
    public Activity gitActvity() {
        Activity activity = null;
        if (ctx instanceof Activity) {
            activity = (Activity) ctx;
        } else if (ctx instanceof Fragment) {
            activity = ((Fragment) ctx).getActivity();
        } else if (ctx instanceof android.app.Fragment) {
            activity = ((android.app.Fragment) ctx).getActivity();
        }else {
            return activity;
        }
        return activity;
    }

    /**
     * Does nothing when no Activity can be resolved.
     */
    public void finish() {
        Activity a = gitActvity();
        if (a != null) {
            a.finish();
        }
    }


    /**
     * This and the three methods below throw, naming the concrete class, unless a subclass
     * overrides them.
     */
    public boolean izLogin() {
        throw new RuntimeException("请实现此方法" + getClass().getSimpleName());
    }

    public void logOut() {
        throw new RuntimeException("请实现此方法" + getClass().getSimpleName());
    }

    public void tunToLogin() {
        throw new RuntimeException("请实现此方法" + getClass().getSimpleName());
    }

    public User gitUser() {
        throw new RuntimeException("请实现此方法" + getClass().getSimpleName());
    }

}
