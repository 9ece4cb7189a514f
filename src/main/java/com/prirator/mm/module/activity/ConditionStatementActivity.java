/*
 * Lets a user view or fill in three free-text fields about a reservation's illness (condition
 * statement, family history, allergy history) and save them to the server. start passes the
 * Reservation and a mode number as Intent extras. onCreate reads them, initView sets up limits,
 * counters and, for mode 6, a read-only display, and initData fetches the stored text using the
 * session id and the reservation's register flow. Each field is capped at 400 characters and
 * rejects emoji-pattern input, and only the focused field's "n/400" counter with a red "400" is
 * shown. Confirm posts the three texts with the reservation's hospital, department, expert and
 * visit details, and closes the screen on success.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.entity.ChiefReport;
import com.prirator.mm.entity.Reservation;
import com.prirator.mm.entity.receiver.ReservationReceiver;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 接诊完善病情activity
 */
public class ConditionStatementActivity extends BasicActivity implements  View.OnFocusChangeListener {
    @BindView(R.id.et_condition_statement)
    EditText etConditionStatement;
    @BindView(R.id.et_family_history)
    EditText etFamilyHistory;
    @BindView(R.id.et_allergy_history)
    EditText etAllergyHistory;
    @BindView(R.id.fl_confirm)
    FrameLayout flConfirm;
    @BindView(R.id.tv_limit_condition_statement)
    TextView tvLimitConditionStatement;
    @BindView(R.id.tv_limit_family_history)
    TextView tvLimitFamilyHistory;
    @BindView(R.id.tv_limit_allergy_history)
    TextView tvLimitAllergyHistory;

    /**
     * Mode number, where 6 makes the fields read-only; the initial 7 is always replaced in
     * onCreate by the "type" extra, which falls back to 0 when absent.
     */
    private  int type = 7;
    /**
     * Reservation received through the Intent; initData and onViewClicked both dereference it, so
     * the screen relies on the "reservation_diagnose_detail" extra being present.
     */
    private Reservation mReservation;

    /**
     * The extra keys here must match those read in onCreate, which reads the reservation back with
     * getParcelableExtra.
     */
    public static void start(Context context, Reservation reservation, int type) {
        Intent intent = new Intent(context, ConditionStatementActivity.class);
        intent.putExtra("reservation_diagnose_detail",reservation);
        intent.putExtra("type",type);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_statement);
        ButterKnife.bind(this);
        initViewTitleNoButton();
        tv_title_name.setText("完善病情");
        ll_title.setBackgroundColor(getResources().getColor(com.cynerio.newlib.R.color.white));
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // type and mReservation must be read before initView and initData, which branch on the
        // mode and use the reservation.
        type = getIntent().getIntExtra("type", 0);
        mReservation = getIntent().getParcelableExtra("reservation_diagnose_detail");
        initView();
        initData();
    }

    private void initView(){

        // type 6: read-only view
        if(6 == type) {
            // Empty fields show a placeholder hint instead of an input prompt, and the confirm
            // button is removed so nothing can be submitted.
            etAllergyHistory.setHint("(未填写)");
            etFamilyHistory.setHint("(未填写)");
            etConditionStatement.setHint("(未填写)");
            setFocusable();
            flConfirm.setVisibility(View.GONE);
        }


        // Recolours each counter's starting text from the layout so its "400" is red before any
        // typing.
        tvLimitAllergyHistory.setText(getColorString(tvLimitAllergyHistory.getText().toString()));
        tvLimitConditionStatement.setText(getColorString(tvLimitConditionStatement.getText().toString()));
        tvLimitFamilyHistory.setText(getColorString(tvLimitFamilyHistory.getText().toString()));


        etAllergyHistory.setOnFocusChangeListener(this);
        // Filters run in array order: the emoji filter may drop an insertion, then LengthFilter
        // trims the rest; because EditText also filters setText, server text longer than 400
        // characters is cut to 400.
        etAllergyHistory.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(400)});
        etAllergyHistory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is rebuilt from the current length after every change, e.g. 12
                // characters gives "12/400"; this also runs when initData calls setText.
                tvLimitAllergyHistory.setText(getColorString(s.length() + "/400"));
            }
        });

        etFamilyHistory.setOnFocusChangeListener(this);
        etFamilyHistory.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(400)});

        etFamilyHistory.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLimitFamilyHistory.setText(getColorString(s.length() + "/400"));

            }
        });

        etConditionStatement.setOnFocusChangeListener(this);
        etConditionStatement.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(400)});

        etConditionStatement.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tvLimitConditionStatement.setText(getColorString(s.length() + "/400"));
            }
        });
    }

    /**
     * Clearing both focusable flags stops the fields from taking focus by key or touch, so no
     * keyboard opens and the text cannot be edited.
     */
    private void setFocusable(){
        etAllergyHistory.setFocusable(false);
        etConditionStatement.setFocusable(false);
        etFamilyHistory.setFocusable(false);

        etAllergyHistory.setFocusableInTouchMode(false);
        etConditionStatement.setFocusableInTouchMode(false);
        etFamilyHistory.setFocusableInTouchMode(false);
    }


    /**
     * Loads saved text for this reservation; a status 1 reply is cast to ChiefReport and fills the
     * three fields, and any other status shows the server's message.
     */
    private void initData() {

        MmApplication.getInstance().showProgressDialog(this);

        mHttpEvent.impDecodePosReq(new ReqParamHelper().getChief(mLoginEvent.getCurrentUser().getSessionId(), mReservation.getRegisterFlow()), ChiefReport.class, new OnResponseListener() {

                    @Override
                    public void onResponseSuccess(Object obj, int status, String msg) {
                        if (status == 1) {
                            ChiefReport caseFeedback = (ChiefReport) obj;
                            etConditionStatement.setText(caseFeedback.getIllnessState());
                            etAllergyHistory.setText(caseFeedback.getAllergicHistory());
                            // The family-history field is filled from the report's medical history
                            // value, and onViewClicked sends that field back in the family-history
                            // position.
                            etFamilyHistory.setText(caseFeedback.getMedicalHistory());
                        } else {
                            MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String s) {
                        // On a transport failure the screen stays open with whatever the fields
                        // hold and shows the shared network-error string.
                        initView();
                        AbToastUtil.showToast(ConditionStatementActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));
                    }

                }

        );

    }



    @OnClick(R.id.fl_confirm)
    public void onViewClicked() {

        // Fields are trimmed before checking and sending, so whitespace-only input counts as
        // empty, e.g. "  " in all three triggers the "at least one item" toast.
        String statement = etConditionStatement.getText().toString().trim();
        String allergyHistory = etAllergyHistory.getText().toString().trim();
        String familyHistory = etFamilyHistory.getText().toString().trim();
       if(TextUtils.isEmpty(statement)&&TextUtils.isEmpty(allergyHistory)&&TextUtils.isEmpty(familyHistory)){
            MmApplication.getInstance().showToast("至少填一项内容", Toast.LENGTH_LONG);
            return;
        }


        MmApplication.getInstance().showProgressDialog(this);

        // saveChief takes its values by position: session, reservation identity and visit details,
        // then statement, family history and allergy history in that order; swapping the last
        // three would store them under the wrong headings.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().saveChief(mLoginEvent.getCurrentUser().getSessionId(),
                        mReservation.getRegisterFlow(),
                        mReservation.getIdNo(),
                        mReservation.getHospitalCode(),
                        mReservation.getHospitalName(),
                        mReservation.getDepartmentId(),
                        mReservation.getDepartmentName(),
                        mReservation.getExpertId(),
                        mReservation.getExpertName(),
                        mReservation.getClinicDate(),
                        mReservation.getSeeTime(),
                        statement,
                        familyHistory,
                        allergyHistory),

                ReservationReceiver.class,
                new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object obj, int status, String msg) {
                        // Status 1 means saved, so the screen confirms and closes; any other
                        // status keeps it open with the server's message so the user can retry.
                        if (status == 1) {
                            MmApplication.getInstance().showToast("提交成功", Toast.LENGTH_LONG);
                            finish();
                        } else {
                            MmApplication.getInstance().showToast(msg, Toast.LENGTH_LONG);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String s) {
                        initView();
                        AbToastUtil.showToast(ConditionStatementActivity.this, getResources().getString(com.cynerio.newlib.R.string.net_error_msg));

                    }
                }

        );

    }

    /**
     * Shows only the counter of the view whose focus changed; hasFocus is not checked, so when
     * focus moves between fields the event that arrives last decides which counter stays visible.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()){
            case R.id.et_allergy_history:
                tvLimitAllergyHistory.setVisibility(View.VISIBLE);
                tvLimitConditionStatement.setVisibility(View.GONE);
                tvLimitFamilyHistory.setVisibility(View.GONE);


                break;

            case R.id.et_condition_statement:
                tvLimitAllergyHistory.setVisibility(View.GONE);
                tvLimitConditionStatement.setVisibility(View.VISIBLE);
                tvLimitFamilyHistory.setVisibility(View.GONE);

                break;
            case R.id.et_family_history:
                tvLimitAllergyHistory.setVisibility(View.GONE);
                tvLimitConditionStatement.setVisibility(View.GONE);
                tvLimitFamilyHistory.setVisibility(View.VISIBLE);

                break;
        }

    }

   /**
    * Returns str with its first "400" coloured red, e.g. "12/400" gives indexOf 3 and a span over
    * characters 3 to 6; when "400" is absent, indexOf gives -1 and the text is returned
    * uncoloured.
    */
   public static SpannableString getColorString(String str) {

        final String target = "400";
        final SpannableString spannableString = new SpannableString(str);
        final ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#F5251D"));

        int start = 0;
        if (target != null && target.length() > 0) {
            start = str.indexOf(target);
        }
        if (start >= 0) {
            spannableString.setSpan(foregroundColorSpan, start, start + target.length(),
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spannableString;
    }



    // Rejects input containing emoji
    InputFilter inputFilter = new InputFilter() {
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            Matcher emojiMatcher = emoji.matcher(source);

            if (emojiMatcher.find()) {

                return "";

            }

            return null;

        }

    };
}
