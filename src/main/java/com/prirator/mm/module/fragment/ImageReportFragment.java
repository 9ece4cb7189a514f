/*
 * Shows a patient's image report as a web page inside the fragment. The page address is an
 * overridable base plus the Base64 of the id code. It is loaded once the view exists, and again
 * whenever reFresh supplies new identifiers. A key listener lets the back key step through page
 * history before leaving the screen, and onDestroy wipes cookies and cache and detaches the web
 * view's clients.
 */
package com.prirator.mm.module.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.view.JsWebView;
import com.prirator.mm.module.BasicFragment;
import com.prirator.mmgl.R;
import com.thoughtworks.xstream.core.util.Base64Encoder;

public class ImageReportFragment extends BasicFragment {

    private static final String BASEURL = "http://203.0.113.10:8200/cloudfilm/innaiReport/ReportList.html?";

    private View imageReportView;
    private JsWebView webView;


    private String idCode;
    private String phoneNum;
    private String hosCode;
    private String webUrl;

    private boolean isPressed = false;
    private boolean isSuccess = false;
    private boolean isError = false;

    public static ImageReportFragment newInstance(String idCode,String phoneNum,String hosCode) {
        Bundle args = getBundle(idCode, phoneNum, hosCode);
        ImageReportFragment fragment = new ImageReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Keys must match the ones onViewCreated reads back; any value may be null, but a null idCode
     * makes load fail.
     */
    @NonNull
    public static Bundle getBundle(String idCode,String phoneNum,String hosCode) {
        Bundle args = new Bundle();
        args.putString("idCode",idCode);
        args.putString("phoneNum",phoneNum);
        args.putString("hosCode",hosCode);
        return args;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        imageReportView = inflater.inflate(R.layout.fragment_image_report,container,false);
        return imageReportView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are required here: a fragment not built through newInstance or getBundle has
        // none, and reading from the bundle would throw.
        Bundle bundle = getArguments();
        idCode = bundle.getString("idCode");
        phoneNum = bundle.getString("phoneNum");
        hosCode = bundle.getString("hosCode");
        webView = (JsWebView)imageReportView.findViewById(R.id.web_view);
        noDataTx = (TextView)imageReportView.findViewById(R.id.no_data_tx);
        noDataImg = (ImageView)imageReportView.findViewById(R.id.iv_no_data);
        networkErrorImg=(ImageView)imageReportView.findViewById(R.id.iv_network_error);
        networkErrorTx=(TextView)imageReportView.findViewById(R.id.tv_network_error);
        load();
    }

    private void load() {
        hideNoData();
        webView.setVisibility(View.VISIBLE);
        // A system property can replace the base address; the base ends with '?', so a replacement
        // must end with a query separator too. Example: idCode "123" gives the bytes 31 32 33 in
        // the platform default charset and appends idnum=MTIz.
        webUrl = System.getProperty("mmgl.imagereport.url", BASEURL) + "idnum=" + new Base64Encoder().encode(idCode.getBytes());
        webView.loadUrl(webUrl);
        // The listener is set again on every load, replacing the previous one. Only ACTION_DOWN of
        // the back key with history is consumed; returning false passes the key on to the host.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Only idCode changes the page; phoneNum and hosCode are just stored. Calling this before
     * onViewCreated fails because load needs webView.
     */
    public void reFresh(String idCode,String phoneNum,String hosCode) {
        this.idCode = idCode;
        this.phoneNum = phoneNum;
        this.hosCode = hosCode;
        load();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // CookieSyncManager must be created before getInstance is used; removeAllCookie empties
        // the process-wide cookie store, not only this page's cookies.
        CookieSyncManager.createInstance(getContext());
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();
        // Dropping the clients and JavaScript stops callbacks into this fragment after
        // destruction; clearCache(true) also deletes the disk cache.
        webView.setWebChromeClient(null);
        webView.setWebViewClient(null);
        webView.getSettings().setJavaScriptEnabled(false);
        webView.clearCache(true);
    }
}
