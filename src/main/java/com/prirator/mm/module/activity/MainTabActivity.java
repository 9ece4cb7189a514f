/*
 * Hosts the app's four main screens as child activities in a TabHost and keeps a bottom RadioGroup
 * in step with the shown tab. onCreate builds the tabs through initSetUpView and then applies any
 * navigation target in the launching intent through turnToWhere; onNewIntent repeats both,
 * rebuilding every tab. Switching is mostly driven through the radio listener: checkLastTab checks
 * a button, and the listener shows the matching tab and records lastTag. The message tab may first
 * route to login, and the result arrives back in onActivityResult. The class also handles the
 * double-press back exit, runtime permissions for feedback and the indoor map, and logout and
 * refresh broadcasts.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ab.util.AbToastUtil;
import com.daoyixun.ipsmap.IpsMapSDK;
import com.daoyixun.ipsmap.ShareToWechatListener;
import com.prirator.mm.LogoutDiaActivity;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.view.dialog.AgreeTipDialog;
import com.prirator.mm.common.view.dialog.UpDateDialog;
import com.prirator.mm.constant.ComConstant;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.eventdispatch.i.ILogicEvent;
import com.prirator.mm.eventdispatch.i.ILoginEvent;
import com.prirator.mm.eventdispatch.imp.ImpIntentEvent;
import com.prirator.mm.eventdispatch.imp.ImpLogicEvent;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.baidu.push.service.MyPushMessageReceiver;
import com.cynerio.umeng.util.UtilConfig;
import com.cynerio.umeng.util.UtilShare;
import com.torlevio.baselib.widget.refresh.GifHeader;
import com.torlevio.bd.push.PushReceiver;
import com.umeng.analytics.MobclickAgent;

public class MainTabActivity extends ActivityGroup implements ShareToWechatListener {
    public static final String HOME_TAB = "home";
    public static final String HOS_TAB = "hospitalization";
    public static final String MEMBER_TAB = "member";
    public static final String MSG_TAB = "msg";
    /**
     * Reset to false on every tab rebuild and set to true when the hospitalization button is
     * chosen; being public static, it can be read by other classes.
     */
    public static boolean tabSwitch;
    private TabHost tabHost;
    /**
     * Tag of the tab the listener last showed; it is used to put the button back when the message
     * tab is not opened because login is needed.
     */
    private String lastTag = HOME_TAB;
    /**
     * True only during the first initSetUpView call from onCreate, so tabs are not cleared before
     * any exist; later rebuilds from onNewIntent clear them first.
     */
    private boolean firstInit = true;

    static {
        // Runs once when the class is loaded, before any instance is created.
        GifHeader.init();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainTabActivity.class);
        // CLEAR_TASK with NEW_TASK makes this screen the root of a fresh task, and lets the call
        // work from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Registered in onCreate and unregistered in onDestroy. NEW_TASK is set because the receiver's
     * context need not be an activity.
     */
    private BroadcastReceiver logoutReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.app.logout".equals(intent.getAction())) {
                Intent i = new Intent(context, LogoutDiaActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab);
        ButterKnife.bind(this);
        // The listener is attached before the tabs are built, so a button checked during setup
        // goes through the same switch logic.
        mainGroup.setOnCheckedChangeListener(listener);
        // Any Throwable from the map SDK setup is caught so it cannot stop this screen from
        // opening; the map is used only by hosGps.
        try {
            IpsMapSDK.init(new IpsMapSDK.Configuration.Builder(getApplication())
                    .appKey(getString(R.string.DYX_APPKEY)) //设置appKey
                    .debug(UtilConfig.isDebug(this)) //设置debug模式
                    .shareToWechatListener(this) //设置分享至微信的监听器
                    .build()
            );
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // These helpers must exist before the steps below, because initBaiDuPush, turnToWhere, the
        // agreement check and the radio listener all call them.
        mLogicEvent = new ImpLogicEvent(getApplication());
        mLoginEvent = new ImpLoginEvent(getApplication());
        mIntentEvent = new ImpIntentEvent(getApplication());
        // Message 5 shows the progress dialog. Message 0 dismisses it, and that message is sent
        // when the "action.home.hoslist.refresh" broadcast arrives.
        if (HSPSServiceHttp.isLoadFinish == false) {
            mHandler.sendEmptyMessage(5);
        }
        initSetUpView(getIntent());
        firstInit = false;
        initBaiDuPush();
        initHosListRefreshReceiveBoardcast();
        turnToWhere(getIntent());
        // The dialog appears while isAgreedUserAgreement() reports true; its click stores false,
        // so later launches skip it.
        if (mLogicEvent.isAgreedUserAgreement()) {
            AgreeTipDialog dialog = new AgreeTipDialog(this);
            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLogicEvent.setAgreedUserAgreement(false);
                }
            });
            dialog.show();
        }
        UpDateDialog up = new UpDateDialog(this);
        up.show();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.app.logout");
        registerReceiver(logoutReceiver, filter);
    }

    /**
     * Only INTENT_HOME_ME and INTENT_BAIDU_FLAG move the selection; INTENT_REMIND_FLAG (a tapped dose
     * reminder) opens my medicines over it. Any other value, or a missing extra, leaves the home tab
     * that initSetUpView selected.
     */
    private void turnToWhere(Intent intent) {
        if (intent.hasExtra("INTENT_TURNTO_WHERE")) {
            ComConstant.LocalPush.Arg at = (ComConstant.LocalPush.Arg) intent.getSerializableExtra("INTENT_TURNTO_WHERE");
            switch (at) {
                case INTENT_HOME_ME:
                    // Checking the button lets the radio listener switch the tab and update
                    // lastTag.
                    checkLastTab(MEMBER_TAB);
                    break;
                case INTENT_BAIDU_FLAG:
                    checkLastTab(MSG_TAB);
                    break;
                case INTENT_REMIND_FLAG:
                    startActivity(new Intent(this, MyMedicineActivity.class));
                    break;
            }
        }
    }

    private void initHosListRefreshReceiveBoardcast() {
        IntentFilter afilter = new IntentFilter();
        afilter.addAction("action.home.hoslist.refresh");
        // The receiver is created once and reused; onDestroy unregisters it.
        if (mBaseInfoReciver == null)
            mBaseInfoReciver = new ReceiveBaseHosInfoReciver();
        registerReceiver(mBaseInfoReciver, afilter);
    }

    @Override
    protected void onDestroy() {
        if (mBaseInfoReciver != null) {
            unregisterReceiver(mBaseInfoReciver);
        }
        unregisterReceiver(logoutReceiver);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rebuilds all four tabs from the new intent, which resets to home, and then applies its
        // navigation target. The home-button branch of the listener also calls this directly, to
        // rebuild home without the reservation extra.
        initSetUpView(intent);
        turnToWhere(intent);
    }

    private void initBaiDuPush() {
        // The listener is keyed by this class's simple name; binding to push happens only when
        // isNeedPush() is true.
        PushReceiver.addPushListener(this.getClass().getSimpleName(), new MyPushMessageReceiver());
        if (mLogicEvent.isNeedPush())
            mIntentEvent.bindBaiDuPush();

    }

    /**
     * The intent the tabs were last built from. The listener reads it to see whether the home tab
     * still carries the reservation extra.
     */
    private Intent curIntent = null;

    private void initSetUpView(Intent intent) {
        curIntent = intent;
        tabSwitch = false;
        tabHost = (TabHost) findViewById(android.R.id.tabhost);
        Log.d("aaa", "firstInit:" + firstInit);
        if (!firstInit) {
            // Without clearing, re-adding tabs under the same four tags would duplicate them.
            tabHost.clearAllTabs();
        }
        // Setting up with the LocalActivityManager lets each tab's Intent content run as a child
        // activity of this ActivityGroup.
        tabHost.setup(getLocalActivityManager());
        Intent f = new Intent();
        f.setClass(this, HomeActivity.class);
        // Only the home tab receives the reservation extra from the incoming intent.
        if (curIntent.hasExtra("reservation_diagnose_detail")) {
            f.putExtra("reservation_diagnose_detail", curIntent.getStringExtra("reservation_diagnose_detail"));
        }

        TabHost.TabSpec tab1 = tabHost.newTabSpec(HOME_TAB).setIndicator(HOME_TAB).setContent(f);
        tabHost.addTab(tab1);

        Intent h = new Intent();
        h.setClass(this, MineHospitalizationActivity.class);
        h.putExtra("&home=1", true);
        TabHost.TabSpec tab2 = tabHost.newTabSpec(HOS_TAB).setIndicator(HOS_TAB).setContent(h);
        tabHost.addTab(tab2);

        Intent f1 = new Intent().setClass(this, MessageCenterActivity.class);
        TabHost.TabSpec tab3 = tabHost.newTabSpec(MSG_TAB).setIndicator(MSG_TAB).setContent(f1);
        tabHost.addTab(tab3);

        Intent f2 = new Intent().setClass(this, MemberCenterActivity.class);
        TabHost.TabSpec tab4 = tabHost.newTabSpec(MEMBER_TAB).setIndicator(MEMBER_TAB).setContent(f2);
        tabHost.addTab(tab4);

        // Every rebuild ends on the home tab, and both the TabHost and the first button are set to
        // match.
        tabHost.setCurrentTabByTag(HOME_TAB);
        ((RadioButton) mainGroup.getChildAt(0)).setChecked(true);
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    // 时间间隔
    private static final int INTERVAL = 2000;
    // 记录时间
    private long mExitTime;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Both the down and the up back events are consumed. Only the first down event (repeat
        // count 0) counts as a press, so holding the key does not exit.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
                exitApp();
            }
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    private void exitApp() {
        // For example, the first press at 10000 ms with mExitTime 0 gives a difference over 2000,
        // so the toast shows and mExitTime becomes 10000. A press at 11500 gives a difference of
        // 1500, so the app exits. A press at 12500 would instead show the toast again and restart
        // the window.
        if ((System.currentTimeMillis() - mExitTime) > INTERVAL) {
            Toast.makeText(this, "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT)
                    .show();
            mExitTime = System.currentTimeMillis();
        } else {
            finish();
            MmApplication.getInstance().exit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // "msg".hashCode() is 108417, so the message tab's request code is 8417. With result 999,
        // that request code shows the message tab, and any other request code restores lastTag's
        // button.
        if (resultCode == 999) {
            if (requestCode == MSG_TAB.hashCode() % 10000) {
                lastTag = MSG_TAB;
                tabHost.setCurrentTabByTag(MSG_TAB);
            } else
                checkLastTab(lastTag);
        }
        // When logged in, the button for lastTag is checked again, and after the branch above that
        // is the message tab.
        if (mLoginEvent.isLogin()) {
            checkLastTab(lastTag);
        }
    }

    /**
     * Maps a tag to button index 0 to 3, and an unknown tag does nothing. Checking a button that
     * is already checked fires no change, so the listener only runs when the selection actually
     * moves.
     */
    private void checkLastTab(String tag) {
        switch (tag) {
            case HOME_TAB:
                ((RadioButton) mainGroup.getChildAt(0)).setChecked(true);
                break;
            case HOS_TAB:
                ((RadioButton) mainGroup.getChildAt(1)).setChecked(true);
                break;
            case MSG_TAB:
                ((RadioButton) mainGroup.getChildAt(2)).setChecked(true);
                break;
            case MEMBER_TAB:
                ((RadioButton) mainGroup.getChildAt(3)).setChecked(true);
                break;
        }
    }

    private RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (group.getId() == R.id.main_tab_group) {
                int id = checkedId;
                switch (id) {
                    case R.id.main_tab_home:
                        lastTag = HOME_TAB;
                        // While the reservation extra is still present, it is removed and all tabs
                        // are rebuilt, so the home screen restarts without it. Later taps then
                        // just switch tabs.
                        if (curIntent.hasExtra("reservation_diagnose_detail")) {
                            curIntent.removeExtra("reservation_diagnose_detail");
                            onNewIntent(curIntent);
                        } else
                            tabHost.setCurrentTabByTag(HOME_TAB);
                        break;
                    case R.id.main_tab_hos:
                        lastTag = HOS_TAB;
                        tabSwitch = true;
                        tabHost.setCurrentTabByTag(HOS_TAB);
                        break;
                    case R.id.main_tab_find:
                        // When this returns true, the previous button is checked again and the
                        // message tab is not shown; the outcome comes back through
                        // onActivityResult with request code 8417.
                        if (mLogicEvent
                                .turnToLoginForResult(MainTabActivity.this, MSG_TAB.hashCode() % 10000)) {
                            checkLastTab(lastTag);
                        } else {
                            lastTag = MSG_TAB;
                            tabHost.setCurrentTabByTag(MSG_TAB);
                        }
                        break;
                    case R.id.main_tab_mine:
                        lastTag = MEMBER_TAB;
                        tabHost.setCurrentTabByTag(MEMBER_TAB);
                        break;
                }
            }
        }
    };
    /**
     * Request codes for the two permission-gated actions; onRequestPermissionsResult matches them
     * to resume the action that asked.
     */
    private int feedBack = 5145;
    private int hosGps = 9428;

    /**
     * Returns true on API levels below 23, or when every listed permission is already granted,
     * including an empty list. Otherwise it requests the whole list and returns false, and the
     * caller resumes from onRequestPermissionsResult.
     */
    public boolean getPermission(int permissionCode, String... permission) {
        // 判断当前Activity是否已经获得了该权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flag = true;
            for (String per : permission) {
                if (checkSelfPermission(per) == PackageManager.PERMISSION_GRANTED) {

                } else {
                    flag = false;
                }
            }
            if (!flag) {
                //如果没有授予该权限，就去提示用户请求
                requestPermissions(permission, permissionCode);
            } else {
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 通过遍历看看是否有没有允许过的权限
        if (grantResults == null || grantResults.length == 0) {
            AbToastUtil.showToast(this, "请求权限失败");
            return;
        }

        for (int gResult : grantResults) {
            if (gResult != PackageManager.PERMISSION_GRANTED) {
                AbToastUtil.showToast(this, "请求权限失败");
                return;
            }
        }
        if (requestCode == feedBack) {
            // The retry calls getPermission again, which now returns true and starts the action.
            feedBack();
        } else if (requestCode == hosGps) {
            hosGps();
        }

    }

    public void feedBack() {
        if (getPermission(feedBack, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            startActivity(new Intent(this, FeedbackMainActivity.class));
        }
    }

    public void hosGps() {
        if (getPermission(hosGps, Manifest.permission.BLUETOOTH,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            IpsMapSDK.openIpsMapActivity(this, getString(R.string.MAP_ID));
        }
    }


    /**
     * The hospital-list refresh broadcast dismisses the progress dialog shown during onCreate, by
     * sending message 0.
     */
    public class ReceiveBaseHosInfoReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.home.hoslist.refresh")) {
                mHandler.sendEmptyMessage(0);
            }

        }
    }

    private ReceiveBaseHosInfoReciver mBaseInfoReciver;
    private IIntentEvent mIntentEvent;
    private ILoginEvent mLoginEvent;
    private ILogicEvent mLogicEvent;

    @BindView(R.id.main_tab_group)
    RadioGroup mainGroup;
    /**
     * This Handler has no explicit Looper, so it runs on the thread that constructs the activity.
     * It handles only what 0 (dismiss) and 5 (show) and ignores every other value.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MmApplication.getInstance().dismissProgressDialog();
                    break;
                case 5:
                    MmApplication.getInstance().showProgressDialog(MainTabActivity.this);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void shareToWechat(String title, String content, String extra, Bitmap thumb) {
        UtilShare.share(this, extra, thumb,
                title, content, null);
    }
}
