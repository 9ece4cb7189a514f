/*
 * Shows one registration in detail, taken either from a Reservation parcelable extra or fetched
 * from the server by a flow string. The user can enlarge its QR code, open the condition statement
 * screen or delete the record. bindData fills the common fields, then picks one of three layouts
 * from the record's state: await, today or end. History records always go to end. A successful
 * delete returns RESULT_CODE_DELET to the caller started with REQUEST_CODE, which MyGuaHaoActivity
 * uses to refresh its history tab.
 */
package com.prirator.mm.module;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.dialog.CommonDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.ShowBigImageDialog;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.activity.ConditionStatementActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;
import com.torlevio.zxing.UtilQRCode;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyGuaHaoDetailActivity extends BasicActivity {
  /**
   * Value 5 is the request code that MyGuaHaoActivity's onActivityResult checks to refresh its
   * tabs.
   */
  public static final int REQUEST_CODE = 5;
  public static final int REQUEST_CODE_PAY = 3;
  /**
   * Set as the result after the server confirms a delete; the list screen then refreshes its
   * history tab.
   */
  public static final int RESULT_CODE_DELET = 2;


  @BindView(R.id.iv_back) ImageView ivBack;
  @BindView(R.id.iv_news) ImageView ivNews;
  @BindView(R.id.iv_status) ImageView ivStatus;
  @BindView(R.id.iv_doc_head) ImageView ivDocHead;
  @BindView(R.id.tv_doc_name) TextView tvDocName;
  @BindView(R.id.tv_doc_dec) TextView tvDocDec;
  @BindView(R.id.tv_doc_title) TextView tvDocTitle;
  @BindView(R.id.tv_status) TextView tvStatus;
  @BindView(R.id.tv_type) TextView tvType;
  @BindView(R.id.tv_time) TextView tvTime;
  @BindView(R.id.tv_tip) TextView tvTip;
  @BindView(R.id.tv_pay) TextView tvPay;
  @BindView(R.id.tv_patient_name) TextView tvPatientName;
  @BindView(R.id.tv_patient_id) TextView tvPatientId;
  @BindView(R.id.tv_patient_card) TextView tvPatientCard;
  @BindView(R.id.tv_patient_phone_num) TextView tvPatientPhoneNum;
  @BindView(R.id.tv_get_time) TextView tvGetTime;
  @BindView(R.id.tv_number) TextView tvNumber;
  @BindView(R.id.tv_code) TextView tvCode;
  @BindView(R.id.ll_gh_news) LinearLayout llGhNews;
  @BindView(R.id.ll_tip) LinearLayout llTip;
  @BindView(R.id.ll_number) LinearLayout llNumber;
  @BindView(R.id.ll_code) LinearLayout llCode;
  @BindView(R.id.iv_QR) ImageView ivQR;
  @BindView(R.id.bt_zhifu) Button btZhifu;
  @BindView(R.id.cl_get_time) ConstraintLayout clGetTime;
  @BindView(R.id.cl_patient_card) ConstraintLayout clPatientCard;
  @BindView(R.id.cl_patient_phone) ConstraintLayout clPatientPhone;
  @BindView(R.id.cl_after_pay) ConstraintLayout clAfterPay;
  @BindView(R.id.prompt_content_title) TextView promptContentTitle;


  private Reservation mReservation;
  private boolean isNeedRefresh = false;
  /**
   * Defaults to 7 when no typeId extra was given; passed unchanged to ConditionStatementActivity.
   */
  private int typeId = 7;

  /**
   * 我的挂号
   * @param activity
   * @param reservation
   */
  public static void start(Activity activity, Reservation reservation) {
    MobclickAgent.onEvent(activity, "myregister_detail_eid");
    Intent intent = new Intent(activity, MyGuaHaoDetailActivity.class);
    intent.putExtra("reservation_diagnose_detail", reservation);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  /**
   * Same as the two-argument start, but also forwards typeId.
   */
  public static void start(Activity activity, Reservation reservation, int typeId) {
    MobclickAgent.onEvent(activity, "myregister_detail_eid");
    Intent intent = new Intent(activity, MyGuaHaoDetailActivity.class);
    intent.putExtra("reservation_diagnose_detail", reservation);
    intent.putExtra("typeId", typeId);
    activity.startActivityForResult(intent, REQUEST_CODE);
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_guahao_detail);
    ButterKnife.bind(this);
    AppUtil.setWindowStatusBarColor(this, com.cynerio.newlib.R.color.theme_text_theme);
    initData();
  }

  /**
   * A reservation extra wins over a flow extra. With neither, or with an empty flow, bindData
   * never runs.
   */
  private void initData() {
    if(getIntent().hasExtra("reservation_diagnose_detail")) {
      mReservation = getIntent().getParcelableExtra("reservation_diagnose_detail");
      typeId = getIntent().getIntExtra("typeId", 7);
      initView();
    } else if(getIntent().hasExtra("flow")){
      String flow = getIntent().getStringExtra("flow");
      if(!AppUtil.isEmpty(flow)){
        requestReservationAndDiagnoseData(flow);
      }
    }
  }

  /**
   * 通过flow获取挂号详情
   */
  private void requestReservationAndDiagnoseData(String flow) {
    String hospital_code = "23101";
    // The hospital code defaults to 23101 unless a HOSPITAL_CODE extra is present.
    if(getIntent().hasExtra("HOSPITAL_CODE")) hospital_code = getIntent().getStringExtra("HOSPITAL_CODE");
    MmApplication.getInstance().showProgressDialog(this);
    // Queries by the current user's ID number, session and flow; only the first reservation in the
    // returned body is displayed.
    mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterInfoReq(hospital_code, mLoginEvent.getCurrentUser().getIdNo(),"", 0, mLoginEvent.getCurrentUser().getSessionId(), flow, "", "1", "10"), ReservationReceiver.class, new OnResponseListener(){

      @Override public void onResponseSuccess(Object response, int code, String msg) {
          if (1 == code) {
            ReservationReceiver receiver = (ReservationReceiver) response;
            List<Reservation> reservations = receiver.getBody();
            // A null or empty body means the record is gone: the user is told, the screen
            // finishes, and mReservation stays null.
            if(reservations != null && reservations.size() !=0) {
              mReservation = reservations.get(0);
            } else {
              AbToastUtil.showToast(MyGuaHaoDetailActivity.this, "信息可能已被删除");

              finish();
            }
          } else {
            //接口异常
            MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
          }
          // Runs for every code. initView only binds when mReservation was set, now or earlier, so
          // error paths leave the fields unfilled.
          initView();
      }

      @Override public void onResponseFailure(HttpException e, String msg) {
        // With no reservation loaded, initView does nothing, so a network failure only shows the
        // error toast.
        initView();
        AbToastUtil.showToast(MyGuaHaoDetailActivity.this, MyGuaHaoDetailActivity.this.getResources().getString(com.cynerio.newlib.R.string.net_error_msg));

      }
    });
  }

  private void initView() {
    if(mReservation != null) bindData(mReservation);
  }

  private void bindData(Reservation reservation) {
    if(reservation == null) return;

    // This status colour is provisional: await, today and end each set tvStatus again.
    tvStatus.setText(reservation.tipStatus(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme)));
    BitmapHelpUtil.getBitmapUtils(MmApplication.getInstance(), R.drawable.bg_doctor_default).display(ivDocHead, reservation.getImgUrl());
    tvCode.setText(reservation.getVerifyCode());

    tvDocName.setText(reservation.getExpertName());
    tvDocDec.setText(reservation.getDepartmentName());
    tvDocTitle.setText(reservation.getExpertTitle());
    tvPatientName.setText(reservation.getName());
    tvTime.setText(reservation.time());

    // An empty fetch time, card number or phone hides the whole row instead of showing an empty
    // value.
    String fetchTimeFormat = reservation.getFetchTimeFormat();
    if (TextUtils.isEmpty(fetchTimeFormat)) {
      clGetTime.setVisibility(View.GONE);
    } else {
      tvGetTime.setText(fetchTimeFormat);
    }
    tvPay.setText(reservation.getTotalFee() + "元");

    tvPatientId.setText(CheckUtil.checkPersonalInfo(reservation.getIdNo(), true));
    String cardNo = reservation.getCardNo();
    if (TextUtils.isEmpty(cardNo)) {
      clPatientCard.setVisibility(View.GONE);
    } else {
      tvPatientCard.setText(cardNo);
    }
    String phone = reservation.getPhone();

    if (TextUtils.isEmpty(phone)) {
      clPatientPhone.setVisibility(View.GONE);
    } else {
      tvPatientPhoneNum.setText(phone);
    }

    try {
      // The QR code encodes the card number at 200 dp converted to pixels. Any exception is
      // printed and leaves ivQR's image unchanged.
      Bitmap bitmap = UtilQRCode.createQRCode(this, reservation.getCardNo(), AppUtil.dip2px(this, 200));
      ivQR.setImageBitmap(bitmap);
    } catch (Exception e) {
      e.printStackTrace();
    }
    // A blank expert id after trimming means a regular clinic (普通门诊); otherwise it is an expert
    // clinic (专家门诊).
    if (reservation.getExpertId().trim().isEmpty()) {
      tvType.setText("普通门诊");
    } else {
      tvType.setText("专家门诊");
    }

    Reservation.State state = mReservation.state();
    setTips();

    // 有排队号且尚未结束时显示排队号
    if (TextUtils.isEmpty(mReservation.getOrderNo())||state.getProgress()>1){
      llNumber.setVisibility(View.GONE);
    } else {
      llNumber.setVisibility(View.VISIBLE);
      tvNumber.setText(mReservation.getOrderNo());
    }
    // History records skip the state dispatch below and always use the ended layout.
    if (mReservation.getIsHistory()) {
      end(state);
      return;
    }

    // The 挂号成功 state is checked first and uses the same-day layout whatever its progress. Other
    // states go by progress: below 0 to await, 0 to today, above 0 to end. For example, progress
    // -1 shows the waiting layout.
    if (state == Reservation.State.挂号成功) {
      today(state);
    } else if (state.getProgress() < 0) {
      await(state);
    } else if (state.getProgress() == 0) {
      today(state);
    } else {
      end(state);
    }

  }

  private void setTips() {
    // Fills the reminder text from tipRemin with the theme colour; skipped when no reservation is
    // loaded.
    if(mReservation != null) promptContentTitle.setText(mReservation.tipRemin(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme)));

  }

  /**
   * 待就诊状态
   *
   * @param state
   */
  private void await(Reservation.State state) {
    // The after-pay block is hidden here. Without a fetch time, the status is drawn green with a
    // check icon; otherwise it uses the state's own colour and the waiting icon.
    tvTip.setText("就诊当日可支付挂号费");
    clAfterPay.setVisibility(View.GONE);
    if (TextUtils.isEmpty(mReservation.getFetchTimeFormat())) {
      tvStatus.setText(mReservation.tipStatus(getResources().getColor(com.cynerio.newlib.R.color.normal_greens)));
      ivStatus.setImageResource(R.drawable.ic_ok_green);
    } else {
      tvStatus.setText(mReservation.tipStatus(getResources().getColor(state.getColor())));
      ivStatus.setImageResource(R.drawable.icon_gh_wait);
    }
  }

  /**
   * 就诊当日的状态
   *
   * @param state
   */
  private void today(Reservation.State state) {
    // The pay tip names the fetch time; for the 挂号成功 state it is replaced with the visit address
    // and the code row is hidden.
    tvStatus.setText(mReservation.tipStatus(getResources().getColor(com.cynerio.newlib.R.color.calendar_title_text)));
    ivStatus.setImageResource(R.drawable.icon_gh_today);
    tvTip.setText("请于" + mReservation.getFetchTimeFormat() + "支付挂号费");
    if (mReservation.showPay()) {
      clAfterPay.setVisibility(View.GONE);
    }

    if (state == Reservation.State.挂号成功) {
      tvTip.setText("就诊地址：" + mReservation.getPosition());
      llCode.setVisibility(View.GONE);
    }

    // Hospital 23101 hides the after-pay block whatever showPay() returned.
    if ("23101".equals(mReservation.getHospitalCode())) {
      clAfterPay.setVisibility(View.GONE);
    }
  }

  /**
   * 已结束的状态
   *
   * @param state
   */
  private void end(Reservation.State state) {
    // The status text is the enum constant's name. The exception is the 挂号成功 state, which reads
    // 已就诊, shows the address and news row, and hides the code and after-pay blocks.
    tvStatus.setText(state.name());
    tvStatus.setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_grey));
    ivStatus.setImageResource(R.drawable.icon_gh_end);
    llGhNews.setVisibility(View.GONE);
    llTip.setVisibility(View.GONE);
    // The news icon is made visible here; tapping it opens the delete menu in onViewClicked.
    ivNews.setVisibility(View.VISIBLE);

    if (state == Reservation.State.挂号成功) {
      tvStatus.setText("已就诊");
      tvTip.setText("就诊地址：" + mReservation.getPosition());
      llGhNews.setVisibility(View.VISIBLE);
      llCode.setVisibility(View.GONE);
      clAfterPay.setVisibility(View.GONE);
    }
  }

  @OnClick({R.id.iv_QR, R.id.iv_back, R.id.cl_patient_phone, R.id.iv_news, R.id.tv_condition_statement})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_QR:
        // Enlarges only when the drawable is a BitmapDrawable, such as the one set from the
        // generated QR bitmap.
        if (view instanceof ImageView) {
          Drawable drawable = ((ImageView) view).getDrawable();
          if (drawable instanceof BitmapDrawable) {
            Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
            new ShowBigImageDialog(view.getContext(), bmp).show();
          }
        }
        break;
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_news:


        // Bottom menu with two options: delete, which goes through a confirmation dialog, and
        // cancel. Each option dismisses the menu.
        final ListBouttonDialog<View> dialog = new ListBouttonDialog<>(this);
        //底部项目
        dialog.addView("删除", com.cynerio.newlib.R.color.theme_text_black, new View.OnClickListener() {
          @Override public void onClick(View v) {
            showDelDialog(mReservation);
            dialog.dismiss();
          }
        });

        dialog.addView("取消", com.cynerio.newlib.R.color.theme_text_theme, new View.OnClickListener() {
          @Override public void onClick(View v) {
            dialog.dismiss();
          }
        });
        dialog.show();

        break;

      case R.id.tv_condition_statement:
        // Passes the current reservation and typeId; mReservation may still be null if no record
        // was loaded.
        ConditionStatementActivity.start(this, mReservation, typeId);
        break;

    }
  }

  /**
   * 删除挂号
   */
  public void showDelDialog(final Reservation reservation) {
    final CommonDialog dialog = new CommonDialog(this);
    dialog.setCallBack(new CommonDialog.CallBack() {
      @Override
      public void cancel() {
        dialog.dismiss();
      }

      @Override
      public void confirm() {
        delete(reservation);
        dialog.dismiss();
      }
    });
    dialog.show();
    dialog.ishowImage(false, 0);
    dialog.ishowTitle(false, null);
    dialog.setContent("您确定要删除此条记录吗？");
  }

  private void delete(final Reservation reservation) {
    MmApplication.getInstance().showProgressDialog(this);
    // Deletes by session, hospital code and register flow.
    mHttpEvent.impDecodePosReq(new ReqParamHelper().delUserRegisterInfo(mLoginEvent.getCurrentUser().getSessionId(), reservation.getHospitalCode(),
        reservation.getRegisterFlow()), NullResult.class, new OnResponseListener() {

      @Override public void onResponseSuccess(Object response, int code, String msg) {
        // Code 1 sets RESULT_CODE_DELET before finishing, so the caller's onActivityResult can
        // refresh. Any other code shows the server message and leaves the screen open.
        if (1 == code) {
          setResult(RESULT_CODE_DELET);

          finish();
          AbToastUtil.showToast(MmApplication.getInstance(), "删除成功");
        } else {

          AbToastUtil.showToast(MmApplication.getInstance(), msg);
        }
      }

      @Override public void onResponseFailure(HttpException e, String msg) {

        // A network failure only shows the error toast; the record stays on screen.
        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
      }
    });
  }


}
