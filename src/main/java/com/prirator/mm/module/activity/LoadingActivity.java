/*
 * Splash screen that decides where the app starts. It shows a splash bitmap, sets a 3-second
 * marker message, and fetches service addresses once phone-state permission is held. When the
 * address observer fires with at least one core service, it starts the sign-key, GIF-switch and
 * banner requests and schedules checkEntry. checkEntry reads gifOpen and list, which those
 * asynchronous replies may or may not have filled by then, starts MainTabActivity,
 * WelcomeGifActivity or GuangGaoActivity, and finishes. With no core service it shows a toast and
 * retries every second.
 */
package com.prirator.mm.module.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.api.GlGetSignKey;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CacheUtils;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.entity.BannerInfo;
import com.prirator.mm.entity.Drug;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.ProductParam;
import com.prirator.mm.entity.Response;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.http.HSPSServiceHttp;
import com.prirator.mm.http.HSPSServiceReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.cynerio.newlib.entity.ApiEntity;
import com.cynerio.newlib.http.CallBack;
import com.cynerio.newlib.utils.UtilApp;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LoadingActivity extends BasicActivity {

    private Intent mIntent;
    private View tempView;
    private IDbEvent mDbEvent;
    /**
     * Holds the advert banners from initBannerReq. When it is empty, checkEntry skips the advert
     * screen.
     */
    private ArrayList<BannerInfo.Banner> list = new ArrayList<BannerInfo.Banner>();
    private Bitmap bgDrawable;
    @BindView(R.id.loading_bg)
    ImageView bg;

    //是否开启gif
    private boolean gifOpen;

    private static final int MSG_TO_MAIN = 0;
    /**
     * Pending drug reminders to resend, each local record paired with its drug.
     * uploadMedicineRemind sends one request per entry.
     */
    private Map<MedicineRemind, Drug> localDrugUploadIndexMap = new HashMap<MedicineRemind, Drug>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        ButterKnife.bind(this);
        // The message id is this activity's hashCode, which handleMessage ignores. The message
        // only marks whether 3 seconds have passed since start, and it is checked with hasMessages
        // once addresses arrive.
        skipHandler.sendEmptyMessageDelayed(hashCode(), 3000L);

        showBackground();
        mLoginEvent.recallActiveUser();
        //上传用药提醒信息
        uploadMedicineRemind();

        //权限判断
        if (getPermission(Math.abs(hashCode() % 1000), Manifest.permission.READ_PHONE_STATE)) {
        	// Reached only when getPermission returns true. Otherwise onSuccessPermissions starts
        	// the fetch once permission is granted.
        	getHttpUrls();
        }
    }

    /**
     * 获取地址
     */
    private void getHttpUrls() {
        // Each call, including each retry, builds a new request object. Its completion is seen
        // through the CacheUtils observer registered under the key HSPSServiceHttp.
        HSPSServiceHttp serviceHttp = new HSPSServiceHttp(LoadingActivity.this,
        		mHttpEvent, mDbEvent, mLoginEvent, "");
        serviceHttp.initRequest();
        CacheUtils.getInstance().registObserver("HSPSServiceHttp", serviceHttp,
        		new CacheUtils.IMyObserverUpdate() {

            @Override
            public void observerUpdate() {
            	new HSPSServiceReceiver().onReceive(LoadingActivity.this);
                // The observer is removed on its first update so a later cache change does not
                // rerun this flow. A retry registers a fresh observer.
                CacheUtils.getInstance().removeObserver("HSPSServiceHttp");
                ApiEntity entity = (ApiEntity) new ApiEntity().read();
                // Only with at least one core service address are the follow-up requests sent and
                // entry scheduled.
                if (entity.getCoreservice().size() > 0) {
                	initSignKey();
                	initSwitch();
                	initBannerReq();
	                //启动页计时未结束则延后进入，否则立即进入
	                if (skipHandler.hasMessages(LoadingActivity.this.hashCode())) {
	                    // Example: if addresses arrive 1 s after start, the 3 s marker is still
	                    // pending, so entry waits 2 s more, about 3 s in total. If they arrive at
	                    // 4 s, the marker is gone and entry happens at once.
	                    skipHandler.sendEmptyMessageDelayed(MSG_TO_MAIN, 2000);
	                } else {
	                    skipHandler.sendEmptyMessage(MSG_TO_MAIN);
	                }
                } else {
                	UtilApp.showToast("请检查网络");
                	// Each retry calls getHttpUrls again after 1 s, building a new request and
                	// observer each time.
                	skipHandler.postDelayed(new Runnable() {

                		@Override
                		public void run() {
                			getHttpUrls();
                		}
                	}, 1000);
                }
            }
        });
    }

    /**
     * <p>加载背景</p>
     */
    private void showBackground(){
        bgDrawable = BitmapFactory.decodeResource(getResources(), R.drawable.splash);
        bg.setImageBitmap(bgDrawable);
    }

    /**
     * 初始化签名key
     */
    private void initSignKey() {
    	new GlGetSignKey().post(new CallBack() {

			@Override
			protected void onResponse(Response response) {
				// The key goes into HomeActivity's static signKey field. A failed request leaves
				// that field unchanged.
				HomeActivity.signKey = response.keyString("signKey");
			}
    		@Override
    		public void onEnd() {
    			super.onEnd();
    		}
    	});

    }

    /**
     * 加载GIF开关
     */
    private void initSwitch() {
        // 获取gif显示开关
        mHttpEvent.impDecodePosReq(new ReqParamHelper()
                .getProductParam("welcome_gif_switch"), ProductParam.class,
        		new OnResponseListener() {
            @Override
            public void onResponseSuccess(Object data, int statusCode, String msg) {
                // On a status-1 reply, gifOpen becomes true only on the app's first entry when the
                // param value is the string 1, and false otherwise. Any other status or a failure
                // leaves it unchanged.
                if (statusCode == 1) {
                	ProductParam productParam = (ProductParam) data;
                	gifOpen = (mLogicEvent.isFirstEntryApp() && "1".equals(productParam.getParamValue()) ? true : false);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
            }
        });
    }

    /**
     * 广告页图片请求
     */
    private void initBannerReq() {
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getBanner(BannerInfo.BannerType.广告页.getType()),
                BannerInfo.class,
                new OnResponseListener() {
                    @Override
                    protected void onResponseSuccess(Object o, int statusCode, String msg) {
                        if (statusCode == 1) {
                            // Only advert-page banners are kept, and that list replaces the field
                            // that checkEntry reads.
                            list = ((BannerInfo) o).getList(BannerInfo.BannerType.广告页);
                            if (list.size() > 0) {
                                // Starts fetching the first banner's image through the shared
                                // BitmapUtils into an ImageView that is never shown.
                                BitmapHelpUtil.getBitmapUtils().display(new ImageView(LoadingActivity.this), list.get(0).getBannerUrl());
                            }
                        }
                    }

                    @Override
                    protected void onResponseFailure(HttpException e, String s) {

                    }
                });
    }

    @Override
    public void onSuccessPermissions(int requestCode) {
    	getHttpUrls();
    }

    @Override
    public void onErrPermissions(int requestCode) {
    	super.onErrPermissions(requestCode);
    	// Asks again after each denial, so the screen waits until permission is granted. The
    	// request code stays within 0..999: a hashCode of -12345 gives -345, then 345.
    	getPermission(Math.abs(hashCode() % 1000), Manifest.permission.READ_PHONE_STATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (skipHandler != null) {
            // Drops pending entry messages and retries so checkEntry cannot start another activity
            // after this one is destroyed.
            skipHandler.removeCallbacksAndMessages(null);
        }
        // Also removes the address observer, so it cannot call back into this destroyed activity.
        CacheUtils.getInstance().removeObserver("HSPSServiceHttp");
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mDbEvent = (IDbEvent) this.getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    protected void finishHttp() {
    }

    /**
     * Acts only on MSG_TO_MAIN; the hashCode marker falls to the default case. Returning false
     * lets the Handler's own handleMessage run, which does nothing for a plain Handler.
     */
    private Handler skipHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TO_MAIN:
                    checkEntry();
                    break;
                default:
                    break;
            }
            return false;
        }
    });

    /**
     * <p>处理入口</p>
     */
    private void checkEntry() {
        //判断是否通过intent传递过来页面
        boolean flag = getIntent().hasExtra("INTENT_TURNTO_WHERE");
        boolean isMsg = Intent.ACTION_VIEW.equals(getIntent().getAction());
        // Order of precedence: an INTENT_TURNTO_WHERE extra or a VIEW link goes straight to
        // MainTabActivity. Otherwise the welcome GIF shows if gifOpen is set, then the advert
        // screen if banners loaded, and finally MainTabActivity.
        if (flag || isMsg) {
            //通过点击push传递的消息，直接进入mainactivity
            mIntent = new Intent(LoadingActivity.this, MainTabActivity.class);
            if (flag) {
                mIntent.putExtra("INTENT_TURNTO_WHERE",getIntent().getSerializableExtra("INTENT_TURNTO_WHERE"));
            }
            if(isMsg){
                // For a VIEW intent, the full data URI is passed on as reservation_diagnose_detail
                // when it is not empty.
                String url = getIntent().getData().toString();
                if(!AppUtil.isEmpty(url)){
                    mIntent.putExtra("reservation_diagnose_detail", url);
                }
            }
            startActivity(mIntent);
            finish();
        }else{
            //判断首次用户是否进入过app
        	if (gifOpen) {
        		startActivity(new Intent(this, WelcomeGifActivity.class));
                finish();
        	}else{
	            if (list.size() > 0) {
	                mIntent = new Intent(LoadingActivity.this, GuangGaoActivity.class);
	                // The ArrayList goes into the intent as a Serializable extra.
	                mIntent.putExtra(GuangGaoActivity.DATA, list);
	                startActivity(mIntent);
	                finish();
	            } else {
	                mIntent = new Intent(LoadingActivity.this, MainTabActivity.class);
	                startActivity(mIntent);
	                finish();
	            }
        	}
        }
    }

    /**
     * <p>
     * 此方法描述的是：提交编辑请求到服务器
     * 新增一条药物提醒
     * </p>
     *
     * @param mr
     * @param drug
     */
    private void requestToEditDrug(final MedicineRemind mr, Drug drug) {
        Log.w("my", "LoadingActivity  requestToEditDrug!!!");
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addDrug(mLoginEvent.getCurrentUser().getIdNo(),
                mLoginEvent.getCurrentUser().getSessionId(), drug.getDrugId(), drug.getDrugName(),
                drug.getDrugMethods(), drug.getRemindFlag(), drug.getRemindTimes(), drug.getRemindStartTime(),
                drug.getRepeatTimes(), drug.getPatientName().trim(), drug.getDrugNumber().trim(),
                drug.getDrugUnit().trim(), drug.getEatReason().trim(), drug.getEatDesc().trim(), ""),
                NullResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object o, int statusCode, String msg) {
                        // Any status other than 1 counts as failure. The local reminder is kept,
                        // and a toast shows the server message.
                        if (statusCode != 1) {
                            Toast.makeText(LoadingActivity.this, "用药提醒数据上传失败" + msg, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The local record is deleted only after the server accepts the drug.
                        MedicineRemindDao.delete(mr);
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String msg) {
                        Toast.makeText(LoadingActivity.this, "上传用药提醒数据遇到网络障碍！" + msg, Toast.LENGTH_SHORT).show();
                    }

                });
    }

    /**
     * <p>
     * 此方法描述的是：用药提醒模块对之前上传失败的进行再次上传
     * </p>
     */
    private void uploadMedicineRemind() {
        // All entries are sent at once without waiting, and each reply is handled on its own.
        if (localDrugUploadIndexMap != null && localDrugUploadIndexMap.size() > 0) {
            Iterator<Map.Entry<MedicineRemind, Drug>> entrys = localDrugUploadIndexMap.entrySet().iterator();
            while (entrys.hasNext()) {
                Map.Entry<MedicineRemind, Drug> entry = entrys.next();
                requestToEditDrug(entry.getKey(), entry.getValue());
            }
        }
    }

}
