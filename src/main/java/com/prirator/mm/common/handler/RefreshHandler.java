/*
 * Turns message codes into UI actions: 0 and 5 hide or show the application's progress dialog, and
 * 3 and 4 tell an IRefreshWebView to refresh with true or false. Both targets are held through
 * weak references, so an action is skipped once its target has been collected.
 */
package com.prirator.mm.common.handler;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.prirator.mm.MmApplication;

import java.lang.ref.WeakReference;

public class RefreshHandler extends Handler {

    private WeakReference<IRefreshWebView> mRefreshWebViewRef;
    /**
     * Only the two-argument constructor sets this, and messages 0 and 5 read it without a null
     * check, so a handler built with one argument must only receive 3 and 4.
     */
    private WeakReference<Activity> mActivityReference;

    public RefreshHandler(IRefreshWebView refreshWebView) {
        this.mRefreshWebViewRef = new WeakReference<IRefreshWebView>(refreshWebView);
    }
    
    public RefreshHandler(IRefreshWebView refreshWebView,Activity activity){
    	 this.mRefreshWebViewRef = new WeakReference<IRefreshWebView>(refreshWebView);
    	 this.mActivityReference = new WeakReference<Activity>(activity);
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
        case 0: {
            if (mActivityReference.get() != null) {
                // Activity引用不为空，关闭进度框
                MmApplication.getInstance().dismissProgressDialog();
            }
            break;
        }
        case 3: {
            refreshWebView(true);
            break;
        }
        case 4: {
            refreshWebView(false);
            break;
        }
        case 5: {
            Activity activity = mActivityReference.get();

            if (activity != null) {
	            MmApplication.getInstance().showProgressDialog(activity);
			}
            break;
        }
        default:
            break;
        }
    }

    private void refreshWebView(boolean result) {
        IRefreshWebView refreshWebView = mRefreshWebViewRef.get();
        if (refreshWebView != null) {
            refreshWebView.refreshWebView(result);
        }
    }

    public interface IRefreshWebView {
        void refreshWebView(boolean result);
    }
}
