/*
 * Shows one patient passed in through the Intent and lists the cards registered to that patient,
 * letting the user add a card, delete one, choose the default card or reset the phone number.
 * onCreate binds the views, then initData fills the name, ID and phone text from the PatientInfo
 * extra and calls initView, which sets up the swipe list and calls initHttpReq to load the cards;
 * every load ends in setAdapter. Deletes and default changes go through mHttpEvent and report back
 * with toasts, and a successful delete reruns initData, which reloads the list. The card list,
 * delete and set-default requests all send patientId, so it must be read before any of them. Any
 * call to finish sets result 777 first.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ab.util.AbToastUtil;
import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.entity.CardResult;
import com.prirator.mm.entity.NullResult;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.cardmanager.UserCardInfo;
import com.prirator.mm.http.OnResponseListener;
import com.prirator.mm.http.ReqParamHelper;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenu;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuCreator;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.List;

public class CommUsedPatientDetailActivity extends BasicActivity {

    @BindView(R.id.comm_patient_detail_card_lv)
    SwipeMenuListView cardLv;
    @BindView(R.id.comm_patient_detail_name_tx)
    TextView patientNameTx;
    @BindView(R.id.comm_patient_detail_id_tx)
    TextView patientIdTx;
    @BindView(R.id.comm_patient_detail_phone_tx)
    TextView patientPhoneTx;
    @BindView(R.id.comm_patient_detail_phone_reset)
    TextView resetBtn;

    /**
     * Created by the first setAdapter call and kept afterwards, so later loads swap its list
     * instead of installing a new adapter.
     */
    private MyAdapter adpt;
    private SwipeMenuCreator creator;
    /**
     * Null when the Intent has no patient_info extra; addCardClick, resetPhoneClick and
     * onActivityResult use it as is.
     */
    private PatientInfo patientInfo;
    /**
     * Stays empty until initData reads the extra; it is sent as the patient key in the card list,
     * delete and set-default requests.
     */
    private String patientId = "";
    private String patientName = "";
    private String patientPhone = "";

    /**
     * Opens the screen without asking for a result, so the 777 set in finish reaches no caller.
     */
    public static void start(Context context, PatientInfo info) {
        Intent localIntent = new Intent(context,CommUsedPatientDetailActivity.class);
        localIntent.putExtra("patient_info",info);
        context.startActivity(localIntent);
    }

    /**
     * Opens the screen for a result; the caller gets 777 when it closes, whatever was changed
     * here.
     */
    public static void start(Activity context, PatientInfo info,int requestCode) {
        Intent localIntent = new Intent(context,CommUsedPatientDetailActivity.class);
        localIntent.putExtra("patient_info",info);
        context.startActivityForResult(localIntent,requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set and bound before initData writes to the bound TextViews.
        setContentView(R.layout.activity_common_used_patient_detail);
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        tv_title_name.setText("就诊人详情");
        initData();
    }



    /**
     * 初始化数据
     */
    private void initData() {
        // Also rerun after each successful delete: the extra is read again from the same Intent,
        // so the header is rebuilt from the original data and the cards are fetched anew through
        // initView.
        Intent localIntent = getIntent();
        if (localIntent.hasExtra("patient_info")) {
            patientInfo  = localIntent.getParcelableExtra("patient_info");
            patientName = patientInfo.getPatientName();
            patientNameTx.setText(patientName);
            patientId = patientInfo.getPatientID();
            // The text views get the display forms from the getShow methods, while the raw ID and
            // phone are kept in the fields for requests.
            patientIdTx.setText(patientInfo.getShowPatientID());
            patientPhone = patientInfo.getPatientPhoneNum();
            patientPhoneTx.setText(patientInfo.getShowPatientPhoneNum());
        }

        initView();
    }



    /**
     * 初始化控件
     */
    private void initView() {
        // step 1. create a MenuCreator
        creator = new SwipeMenuCreator() {
            // No items are added, so the swipe menu stays empty.
            @Override
            public void create(SwipeMenu menu) {
            }
        };
        // The listener does nothing and returns false for every item.
        cardLv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                return false;
            }
        });
        cardLv.setMenuCreator(creator);
        initHttpReq();
    }

    /**
     * 初始化数据
     */
    private void initHttpReq() {
        // Asks for the patient's registered cards with the fixed code "23101", the patient ID and
        // the logged-in user's ID number; the reply is decoded as UserCardInfo.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().getUserRegisterCardList("23101", patientId, mLoginEvent.getCurrentUser().getIdNo()),
                UserCardInfo.class, new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object json, int status, String msg) {
                        // Stays null on any status other than 1 or on a null body, so setAdapter
                        // then shows an empty list.
                        ArrayList<UserCardInfo.UserCard> userCards = null;
                        if(status != 1){
                            AbToastUtil.showToast(MmApplication.getInstance() , msg);
                        } else{
                            if(json != null) {
                                UserCardInfo cardInfo = (UserCardInfo) json;
                                userCards = cardInfo.getBody();
                            }
                        }
                        // Called on every success path, so a failed status also clears cards left
                        // from an earlier load.
                        setAdapter(userCards);
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String content) {
                        // A network failure empties the list as well before the error toast.
                        setAdapter(null);
                        AbToastUtil.showToast(MmApplication.getInstance() , com.cynerio.newlib.R.string.net_error_msg);

                    }
                });
    }

    /**
     * 初始化Adapter
     *
     * @param cardList
     */
    private void setAdapter(List<UserCardInfo.UserCard> cardList) {
        // Null becomes an empty list so getCount never sees null. Example: a failed request passes
        // null, the adapter gets a new ArrayList and the list shows zero rows.
        if(cardList == null){
            cardList = new ArrayList<>();
        }
        if (adpt == null) {
            adpt = new MyAdapter(cardList);
            cardLv.setAdapter(adpt);
        } else {
            adpt.setmObjs(cardList);
            adpt.notifyDataSetChanged();
        }

    }


    @OnClick(R.id.comm_patient_detail_add_card_btn)
    void addCardClick(View view){
        // Passes patientInfo, including any phone number stored into it by the reset screen's
        // result.
        CardAddActivity.startForResult(this,patientInfo);
    }


    /**
     * 刪除卡片
     * @param cardInfo
     */

    private void deletUserCard(final UserCardInfo.UserCard cardInfo) {
        // Identifies the card by its own patient ID, sbNo, card number and card type, along with
        // the screen's patientId and the user's ID number; NullResult means no body is read.
        mHttpEvent.impDecodePosReq(new ReqParamHelper().delUserRegisterCardNew(patientId, mLoginEvent.getCurrentUser().getIdNo(), cardInfo.getPatientId(),
                        cardInfo.getSbNo(), cardInfo.getCardNo(), cardInfo.getCardNoType()), NullResult.class

                , new OnResponseListener() {
                    @Override
                    public void onResponseSuccess(Object json, int status, String msg) {
                        if(status != 1){
                            AbToastUtil.showToast(MmApplication.getInstance() , msg);
                        } else{
                            AbToastUtil.showToast(MmApplication.getInstance() , "删除成功");
                            // The list is refreshed by initData, which reaches initHttpReq through
                            // initView, rather than by removing the row locally.
                            initData();
                        }
                    }

                    @Override
                    public void onResponseFailure(HttpException e, String content) {
                        AbToastUtil.showToast(MmApplication.getInstance() , com.cynerio.newlib.R.string.net_error_msg);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 is the phone-reset screen. A 777 result reloads the cards. RESULT_OK carries
        // the new phone, which is shown masked and kept in patientInfo for the card screens.
        if(requestCode == 1) {
            if (resultCode == 777) {
                initHttpReq();
            } else if(resultCode == RESULT_OK){
                // data is read without a null check, so a RESULT_OK from the reset screen must
                // come with an Intent carrying reset_patient_info.
                String phone = data.getStringExtra("reset_patient_info");
                patientInfo.setPatientPhoneNum(phone);
                // Masking happens after the raw number is stored, so patientInfo keeps the
                // unmasked phone.
                phone = CheckUtil.checkPersonalInfo(phone,true);
                patientPhoneTx.setText(phone);
            }
        }
    }

    @OnClick(R.id.comm_patient_detail_phone_reset)
    public void resetPhoneClick(View view){
        Intent localIntent = new Intent(this,ResetPhoneActivity.class);
        // The whole PatientInfo goes out under the same key the result later uses for the new
        // phone string.
        localIntent.putExtra("reset_patient_info",patientInfo);
        startActivityForResult(localIntent, 1);
    }

    /**
     * Each row's delete icon and check box carry their position as a tag, which the shared
     * listeners use to find the card in cardList.
     */
    class MyAdapter extends BaseAdapter {
        private List<UserCardInfo.UserCard> cardList = new ArrayList<>();
        private  View.OnClickListener delListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) v.getTag();
                // A tag that is missing or outside the current list, for instance after setmObjs
                // swapped in a shorter list, is ignored.
                if (pos == null || pos >= cardList.size() || pos<0) {
                    return;
                }
                UserCardInfo.UserCard cardInfo = cardList.get(pos);
                deletUserCard(cardInfo);
            }
        };
        private View.OnClickListener cbListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer pos = (Integer) v.getTag();
                // By the time this runs the click has already checked the box, so it shows the
                // default label at once; the redraw after setDefault's reply then sets the box
                // from the stored flag again.
                UserCardInfo.UserCard cardInfo = cardList.get(pos);
                CheckBox mCircleButto = (CheckBox) v;
                setDefault(mCircleButto , cardInfo);


            }
        };
        /**
         * Keeps the box's label and clickability in step with its state: a checked box reads as
         * default and cannot be clicked again, an unchecked one is blank and clickable.
         */
        private CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    buttonView.setText("默认");
                    buttonView.setClickable(false);
                } else {
                    buttonView.setText("");
                    buttonView.setClickable(true);
                }
            }
        };
        public MyAdapter(List<UserCardInfo.UserCard> cards) {
            cardList = cards;
        }

        @Override
        public int getCount() {
            return cardList.size();
        }

        @Override
        public Object getItem(int position) {
            return cardList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (null == convertView) {
                holder = new Holder(parent.getContext(), R.layout.view_item_patient_card_lv);
                convertView = holder.root;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            UserCardInfo.UserCard cardInfo = cardList.get(position);
            // Cards of the record-number type show only the card's patient ID, with the prefix
            // hidden.
            if (CardResult.Card.Type.病历号.getType().equals(cardInfo.getCardNoType())) {
                holder.cardPre.setVisibility(View.GONE);
                holder.cardAft.setText("" + cardInfo.getPatientId());
            } else {
                // For other types the prefix view shows only when sbNo is non-empty.
                if (TextUtils.isEmpty(cardInfo.getSbNo())) {
                    holder.cardPre.setVisibility(View.GONE);
                } else {
                    holder.cardPre.setVisibility(View.VISIBLE);
                }
                holder.cardPre.setText("" + cardInfo.getSbNo());
                holder.cardAft.setText("" + cardInfo.getCardNo());
                holder.name.setText("" + cardInfo.getCardName());
            }
            // Tags and listeners are set on every bind because recycled rows move to new
            // positions.
            holder.delete.setTag(position);
            holder.delete.setOnClickListener(delListener);
            holder.cb.setTag(position);
            // The checked-change listener is attached before setChecked so the label and
            // clickability follow the card's stored default flag.
            holder.cb.setOnCheckedChangeListener(listener);
            holder.cb.setOnClickListener(cbListener);
            holder.cb.setChecked(cardInfo.isDefault());
            return convertView;
        }

        public List<UserCardInfo.UserCard> getmObjs() {
            return cardList;
        }

        public void setmObjs(List<UserCardInfo.UserCard> mObjs) {
            this.cardList = mObjs;
        }

        /**
         * Shows a progress dialog, then sends this card's identifiers as the new default. On
         * status 1 the local flags are rewritten; on any other status or a network failure the
         * rows are only redrawn, which returns the box to its stored flag.
         */
        private void setDefault(final CheckBox buttonView,final UserCardInfo.UserCard userCard) {
            MmApplication.getInstance().showProgressDialog(CommUsedPatientDetailActivity.this);
            mHttpEvent.impDecodePosReq(new ReqParamHelper().setUserRegisterCardIsDefault(patientId, mLoginEvent.getCurrentUser().getIdNo(), userCard.getPatientId(),
                    userCard.getSbNo(), userCard.getCardNo(), userCard.getCardNoType()), NullResult.class

                    , new OnResponseListener() {
                        @Override
                        public void onResponseSuccess(Object json, int status, String msg) {
                            if (status != 1) {
                                AbToastUtil.showToast(MmApplication.getInstance(), msg);
                                notifyDataSetChanged();
                            } else {
                                // Clears every card before marking the chosen one. Example: with A
                                // as default and B chosen, A becomes "0", B becomes "1" and the
                                // redraw checks only B.
                                for (UserCardInfo.UserCard card : cardList) {
                                    card.setIsDefault("0");
                                }
                                userCard.setIsDefault("1");
                                notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onResponseFailure(HttpException e, String content) {
                            AbToastUtil.showToast(MmApplication.getInstance() , com.cynerio.newlib.R.string.net_error_msg);
                            notifyDataSetChanged();
                        }
                    });
        }

        /**
         * Inflates a row once and caches its child views, so getView looks them up only for new
         * rows.
         */
        class Holder {
            private View root;
            private TextView cardPre;
            private TextView cardAft;
            private TextView name;
            private CheckBox cb;
            private ImageView delete;


            public Holder(Context ctx, int layoutId) {
                root = View.inflate(ctx, layoutId, null);
                cardPre = (TextView) root.findViewById(R.id.item_card_no_pre);
                cardAft = (TextView) root.findViewById(R.id.item_card_no_aft);
                name = (TextView) root.findViewById(R.id.item_card_type);
                cb = (CheckBox) root.findViewById(R.id.radioButton);
                delete = (ImageView) root.findViewById(R.id.delete_iv);
            }

        }
    }

    @OnClick(R.id.img_title_back)
    public void back(View v) {
       finish();
    }

    @Override
    public void finish() {
        // Runs on any call to finish, including the title back button, so the caller always sees
        // 777 and can treat it as a cue to reload.
        setResult(777);
        super.finish();
    }
}
