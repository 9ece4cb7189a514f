/*
 * Lets the user link a visit card to a patient by picking a card type, filling in a card number
 * and saving it to the server. Button taps pass through checkInput, then fire one of three async
 * requests: the hospital's card types, the patient's existing card numbers, or the save itself.
 * Replies fill the selectors through a list dialog. If no matching number exists, an input dialog
 * offers typing one or opening CardSocialActivity or CardMedicalActivity. The fields hosCode,
 * cardType and cardName are shared by every request and dialog, and a successful save or
 * sub-screen completion finishes this screen with result 777.
 */
package com.prirator.mm.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.InputCardDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.hosdata.Hos;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CardAddActivity extends BasicActivity {

    @BindView(R.id.add_card_hos_selector)
    TextView hosSelector;
    @BindView(R.id.add_card_type_selector)
    TextView cardTypeSelector;
    @BindView(R.id.add_card_no_input)
    TextView cardNoInputEt;
    @BindView(R.id.view_reminder_tips_title)
    TextView tipsTitle;
    @BindView(R.id.view_reminder_tips_content)
    TextView tipsContent;

    /**
     * Preset to a non-empty code, so the hospital check in checkInput passes before any hospital
     * is picked from onActivityResult.
     */
    private String hosCode = "23101";
    /**
     * Starts as the 医疗卡 type, so a card-number lookup works without first choosing a type; emptied
     * when the hospital changes.
     */
    private String cardType = CardResult.Card.Type.医疗卡.getType();
    /**
     * Filled only when a type is picked in initSelectDialog; until then the empty name is what
     * goes to InputCardDialog and the card sub-screens.
     */
    private String cardName = "";
    private PatientInfo patientInfo;

    /**
     * Uses request code 1, and the caller gets 777 back only after a card is saved here or in a
     * sub-screen.
     */
    public static void startForResult(CommUsedPatientDetailActivity activity, PatientInfo patientInfo) {
        Intent intent = new Intent(activity, CardAddActivity.class);
        intent.putExtra("patient_info", patientInfo);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_card);
        ButterKnife.bind(this);
        // Sets up the title bar before initData, which needs the bound views.
        initViewHasRightText();
        initData();
    }

    private void initData() {
        if (getIntent().hasExtra("patient_info")) {
            // Left null when the extra is missing; initHttpReq and initCardHttpReq both read its
            // patient ID.
            patientInfo = getIntent().getParcelableExtra("patient_info");
        }
        initView();
    }

    private void initView() {
        tipsContent.setText(getString(R.string.add_card_remind_tips));

        hosSelector.setText("南京鼓楼医院");
    }

    @Override
    protected void initViewHasRightText() {
        super.initViewHasRightText();
        tv_title_name.setText(R.string.app_title_addcard);
        reg_title_right.setText("保存");
    }

    @OnClick(R.id.reg_title_right_tx)
    public void onConfirm(View view) {
        if (checkInput(R.id.reg_title_right_tx)) {
            initHttpReq();
        }
    }

    /**
     * Builds the save request and sends the trimmed number in exactly one of two slots. Example:
     * type 医保卡 with "0000123456789012" (16 chars, "0000" prefix) goes as medicalCardNo with
     * socialCardNo empty, while type 医保卡 with "12345" goes as socialCardNo. The shown type name is
     * sent next to the card type code.
     */
    private void initHttpReq() {
        MmApplication.getInstance().showProgressDialog(this);
        String inputNo = cardNoInputEt.getText().toString().trim();
        String medicalCardNo = "", socialCardNo = "";
        // A social-insurance card number is sent as such unless it has the 16-digit "0000" form
        if (CardResult.Card.Type.医保卡.getType().equals(cardType) && (inputNo.length() != 16 || !inputNo.startsWith("0000"))) {
            socialCardNo = inputNo;
        } else {
            medicalCardNo = inputNo;
        }
        mHttpEvent.impDecodePosReq(new ReqParamHelper().addUserRegisterCardNew(hosCode, "", socialCardNo
                , medicalCardNo, cardType, cardTypeSelector.getText().toString().trim()
                , mLoginEvent.getCurrentUser().getIdNo(), patientInfo.getPatientID(), mLoginEvent.getCurrentUser().getSessionId())
                , NullResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object t, int code, String msg) {
                        // A code of 1 means success; any other code shows the server's message and
                        // keeps the screen open so the user can retry.
                        if (code == 1) {
                            AbToastUtil.showToast(MmApplication.getInstance(), "保存成功");
                            // 777 is the same result onActivityResult returns when a sub-screen
                            // completes, so the caller sees one outcome for both paths.
                            setResult(777);
                            finish();
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * Fetches the card types for the current hosCode and lists them; a pick updates cardType,
     * cardName and the type selector in initSelectDialog.
     */
    private void initCardTypeHttpReq() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getHosCardTypeList(hosCode)
                , CardResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object t, int code, String msg) {
                        if (code == 1) {
                            CardResult cartdResult = (CardResult) t;
                            initSelectDialog(cartdResult.getBody(), cardTypeSelector, "暂无可选就诊卡类型");
                        } else {
                            AbToastUtil.showToast(MmApplication.getInstance(), msg);
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String err_Msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), getString(com.cynerio.newlib.R.string.net_error_msg));
                    }
                });
    }

    /**
     * Looks up the patient's existing card numbers at this hospital and keeps only those matching
     * the current cardType. If any remain, the user picks one from a list. If none remain, or the
     * reply code is not 1, an InputCardDialog opens instead.
     */
    private void initCardHttpReq() {
        MmApplication.getInstance().showProgressDialog(this);
        mHttpEvent.impDecodePosReq(new ReqParamHelper().searchCardNoByConfig(hosCode, patientInfo.getPatientID())
                , CardResult.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object t, int code, String msg) {
                        if (code == 1) {
                            CardResult cartdResult = (CardResult) t;
                            ArrayList<CardResult.Card> bodys=cartdResult.getBody();
                            // Walks backwards so that removing index i never shifts an item not
                            // yet checked. Example: with types [A, B, A] and cardType A, index 1
                            // is removed and the two A cards stay.
                            for (int i=bodys.size()-1;i>-1;i--){
                                if (!bodys.get(i).getCardNoType().equals(cardType)){
                                    bodys.remove(i);
                                }
                            }
                            if (bodys.size()>0) {
                                initSelectDialog(cartdResult.getBody(), cardNoInputEt, "暂无关联卡号");
                                return;
                            }

                        }
                        InputCardDialog inputCardDialog = new InputCardDialog(CardAddActivity.this, cardType, cardName, cardNoInputEt.getText().toString());
                        inputCardDialog.setStartActivityListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String type = (String) v.getTag();
                                // This local cardType comes from the tapped view's tag and hides
                                // the field of the same name within this method.
                                CardResult.Card.Type cardType = CardResult.Card.Type.toType(type);
                                // Only the two listed types open a sub-screen; any other type does
                                // nothing. Their results come back through onActivityResult.
                                switch (cardType) {
                                    case 医保卡:
                                        CardSocialActivity.start(CardAddActivity.this, patientInfo,hosCode,cardName);
                                        break;
                                    case 医疗卡:
                                        CardMedicalActivity.start(CardAddActivity.this, patientInfo,hosCode,cardName);
                                        break;
                                }
                            }
                        }).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A number chosen or typed in the dialog comes back as the view's
                                // tag and is copied straight into the card-number field.
                                cardNoInputEt.setText((String) v.getTag());
                            }
                        }).show();
                    }

                    @Override
                    public void onResponseFailure(HttpException error, String err_Msg) {
                        AbToastUtil.showToast(MmApplication.getInstance(), com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @OnClick({R.id.add_card_hos_selector, R.id.add_card_type_selector, R.id.add_card_no_input})
    public void onSelectorClick(View view) {
        switch (view.getId()) {
            // Tapping the hospital selector does nothing; hosCode changes only through
            // onActivityResult with request code 55.
            case R.id.add_card_hos_selector:
                break;
            case R.id.add_card_type_selector:
                if (checkInput(view.getId())) {
                    initCardTypeHttpReq();
                }
                break;
            case R.id.add_card_no_input:
                if (checkInput(view.getId())) {
                    initCardHttpReq();
                }
                break;
        }
    }

    /**
     * The type string does two jobs: it is the toast shown for an empty or null list, and it picks
     * what a tap does. The type-list text updates cardType, cardName and the selector; the
     * linked-number text fills the number field with the card's number or patient ID.
     */
    private void initSelectDialog(final List<CardResult.Card> cards, final TextView targetView, final String type) {
        if (cards == null || cards.size() == 0) {
            AbToastUtil.showToast(this, type);
        } else {
            final ListBouttonDialog cardDialog = new ListBouttonDialog(CardAddActivity.this, com.cynerio.newlib.R.color.theme_text_theme);
            cardDialog.setListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CardResult.Card card = cards.get(position);
                    if ("暂无可选就诊卡类型".equals(type)) {
                        // Switching to a different type clears the entered number, since it may
                        // not suit the new type; picking the same type keeps it.
                        if (cardType != null && !cardType.equals(card.getCardNoType())) {
                            cardNoInputEt.setText("");
                        }
                        cardName = card.getCardName();
                        targetView.setText(cardName);
                        cardType = card.getCardNoType();
                    } else if ("暂无关联卡号".equals(type)) {
                        targetView.setText(card.getCardNoOrPatientId());
                    }
                    cardDialog.dismiss();
                }
            });
            cardDialog.addView("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cardDialog.dismiss();
                }
            });
            cardDialog.setData(cards);
            cardDialog.show();
        }
    }

    /**
     * Checks run in a fixed order and stop at the tapped view's level. The type selector needs
     * only a hospital, the number field also needs a card type, and saving needs all three plus a
     * non-blank number. Example: tapping the number field with cardType empty shows the card-type
     * toast and returns false.
     */
    private boolean checkInput(int resId) {
        if (AppUtil.isEmpty(hosCode)) {
            AbToastUtil.showToast(this, "请先选择医院");
            return false;
        }
        if (resId == R.id.add_card_type_selector) {
            return true;
        }
        if (AppUtil.isEmpty(cardType)) {
            AbToastUtil.showToast(this, "请先选择就诊卡类型");
            return false;
        }
        if (resId == R.id.add_card_no_input) {
            return true;
        }
        if (AppUtil.isEmpty(cardNoInputEt.getText().toString().trim())) {
            AbToastUtil.showToast(this, "请先输入正确的卡号");
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A hospital coming back under request 55 resets the card type and number, because both
        // were chosen for the previous hosCode.
        if (requestCode == 55) {
            if (data != null && data.hasExtra("hos_info")) {
                Hos hos = data.getParcelableExtra("hos_info");
                hosCode = hos.getHospitalCode();
                hosSelector.setText(hos.getHospitalName());
                cardTypeSelector.setText("请选择");
                cardType = "";
                cardNoInputEt.setText("");
            }
        }
        // Completion codes from the card sub-screens (9622 is CardMedicalActivity's result) close
        // this screen as well and report 777 upward.
        if (resultCode == 8412 || resultCode == 9622) {
            setResult(777);
            finish();
        }
    }

    @OnClick(R.id.img_title_back)
    public void back(View view) {
        finish();
    }

    /**
     * Gives PopupDialog row titles: just the card name for the type list, or "number(name)" for
     * the linked-number list. It is keyed by the same two strings initSelectDialog uses.
     */
    public class MyIopencloseOper implements PopupDialog.IOpenCloseOper {
        public static final String TYPE_CARD_TYPE = "暂无可选就诊卡类型";
        public static final String TYPE_CARD_NO = "暂无关联卡号";
        List<CardResult.Card> dataList = null;
        String type = "";

        public MyIopencloseOper(List<CardResult.Card> dataList, String type) {
            this.dataList = dataList;
            this.type = type;
        }

        @Override
        public String setTitleContent(int position) {
            String str = "";
            switch (type) {
                case TYPE_CARD_TYPE:
                    str = dataList.get(position).getCardName();
                    break;
                case TYPE_CARD_NO:
                    str = dataList.get(position).getCardNoOrPatientId() + "(" + dataList.get(position).getCardName() + ")";
                    break;
            }
            return str;
        }

        /**
         * Selected and unselected rows are set to the same theme color, so choosing a row does not
         * change its look.
         */
        @Override
        public void dealChoose(Object viewHolder) {
            ((PopupDialog.popDiaAdapter.ViewHolder) viewHolder).title_tv.
                    setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        }

        @Override
        public void dealNotChoose(Object viewHolder) {
            ((PopupDialog.popDiaAdapter.ViewHolder) viewHolder).title_tv.
                    setTextColor(getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
        }

        @Override
        public void dealClose() {

        }

        @Override
        public void dealOpen() {

        }
    }
}
