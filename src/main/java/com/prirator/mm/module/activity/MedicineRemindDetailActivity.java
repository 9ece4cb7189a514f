/*
 * Shows, creates and edits a single medicine reminder, and saves or deletes it through
 * MedicineRemindDao. onCreate reads a mode and an optional MedicineRemind from the launching
 * Intent, and initView fills the form and enables or disables it for that mode. Row clicks open a
 * time picker, a repeat picker and the system ringtone picker for results. onActivityResult copies
 * what comes back into mTimeList, selectedCode, mRingtoneUri, mRingtoneTitle and the labels, and
 * saveMedicineRemind reads those same fields when the title-bar button saves. The nested receiver
 * turns any broadcast it gets into an AlarmDialogActivity launch.
 */
package com.prirator.mm.module.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.MmApplication;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.common.view.dialog.IDialog_Simple_ButtonDo;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * 提醒详细页
 * 
 */
@ContentView(R.layout.activity_medicine_remind_detail)
public class MedicineRemindDetailActivity extends BasicActivity {

    @ViewInject(R.id.rl_repeat)
    private RelativeLayout rlRepeat;

    @ViewInject(R.id.rl_remind_time)
    private RelativeLayout rlRemindTime;

    @ViewInject(R.id.rl_ring)
    private RelativeLayout rlRing;

    @ViewInject(R.id.tv_remind_time_1)
    private TextView tvRemindTimeFirst;

    @ViewInject(R.id.tv_remind_time_2)
    private TextView tvRemindTimeSecond;

    @ViewInject(R.id.tv_remind_time_3)
    private TextView tvRemindTimeThird;

    @ViewInject(R.id.tv_repeat)
    private TextView tvRepeat;

    @ViewInject(R.id.tv_ring_title)
    private TextView tvRingTitle;

    @ViewInject(R.id.et_medicine_name)
    private EditText etMedicineName;

    @ViewInject(R.id.et_remind_tip)
    private EditText etRemindTip;

    @ViewInject(R.id.et_usage)
    private EditText etUsage;

    @ViewInject(R.id.btn_delete_reminder)
    private Button btnDeleteReminder;
    
    @ViewInject(R.id.img_arrow1)
    private ImageView imgArrow1;
    
    @ViewInject(R.id.img_arrow2)
    private ImageView imgArrow2;
    
    @ViewInject(R.id.img_arrow3)
    private ImageView imgArrow3;

    /**
     * Screen modes, passed in the Intent extra FLAG_MEDICINE_REMIND_DETIAL_TYPE. View mode is
     * read-only, add and edit unlock the form, and of the three only edit shows the delete button.
     */
    static final int TYPE_VIEW = 0;
    static final int TYPE_ADD = 1;
    static final int TYPE_EDIT = 2;

    /**
     * Current mode. The title-bar button moves it from view to edit, and from add or edit back to
     * view just before saving and finishing.
     */
    int mType = 0;

    /**
     * Reminder being shown. initView replaces a null value with a new empty instance, so later
     * handlers such as onActivityResult can call its setters without a check.
     */
    private MedicineRemind mMedicineRemind;
    /**
     * Up to three picked reminder times, in order. It stays null until a time picker result
     * arrives or initData finds times, and saveMedicineRemind writes times only when it is
     * non-null.
     */
    private ArrayList<String> mTimeList;

    /**
     * Comma-separated day numbers, "1" for Monday through "7" for Sunday, e.g. "1,3,5". New
     * reminders default to all seven.
     */
    private String selectedCode;
    private String mRingtoneTitle;
    /**
     * Kept as a string so it can be stored on the reminder and parsed back into a Uri to preselect
     * the sound in the picker.
     */
    private String mRingtoneUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @OnClick handler, so it must run before initView
        // touches any view.
        ViewUtils.inject(this);

        // Base-class title-bar setup, done before initView writes tv_title_name and
        // reg_title_right.
        initViewHasRightText();
        Intent intent = getIntent();
        // A missing extra falls back to view mode.
        mType = intent.getIntExtra("FLAG_MEDICINE_REMIND_DETIAL_TYPE", TYPE_VIEW);

        if (intent.hasExtra("FLAG_MEDICINE_REMIND")) {
            mMedicineRemind = intent.getParcelableExtra("FLAG_MEDICINE_REMIND");
        }

        // initData runs first so mTimeList is ready, and initView then replaces a null
        // mMedicineRemind.
        initData();
        initView(mType);
    }

    /**
     * Applies the mode to the form, then fills it from mMedicineRemind or, when there is none,
     * from defaults, and turns selectedCode into the repeat label. It runs again when view
     * switches to edit, which reloads every field from the current reminder.
     */
    private void initView(int type) {
        switch (type) {
            case TYPE_VIEW:
                tv_title_name.setText("查看提醒");
                etMedicineName.setEnabled(false);
                etRemindTip.setEnabled(false);
                etUsage.setEnabled(false);
                rlRemindTime.setClickable(false);
                rlRepeat.setClickable(false);
                rlRing.setClickable(false);
                btnDeleteReminder.setVisibility(View.GONE);
                reg_title_right.setText("编辑");
                imgArrow1.setVisibility(View.INVISIBLE);
                imgArrow2.setVisibility(View.INVISIBLE);
                imgArrow3.setVisibility(View.INVISIBLE);
                break;
            case TYPE_ADD:
                tv_title_name.setText("新建提醒");
                etMedicineName.setEnabled(true);
                etRemindTip.setEnabled(true);
                isDefaultTips = true;
                etUsage.setEnabled(true);
                rlRemindTime.setClickable(true);
                rlRepeat.setClickable(true);
                rlRing.setClickable(true);
                btnDeleteReminder.setVisibility(View.GONE);
                reg_title_right.setText("保存");
                imgArrow1.setVisibility(View.VISIBLE);
                imgArrow2.setVisibility(View.VISIBLE);
                imgArrow3.setVisibility(View.VISIBLE);
                break;
            case TYPE_EDIT:
                tv_title_name.setText("编辑提醒");
                etMedicineName.setEnabled(true);
                etRemindTip.setEnabled(true);
                etUsage.setEnabled(true);
                rlRemindTime.setClickable(true);
                rlRepeat.setClickable(true);
                rlRing.setClickable(true);
                btnDeleteReminder.setVisibility(View.VISIBLE);
                reg_title_right.setText("保存");
                imgArrow1.setVisibility(View.VISIBLE);
                imgArrow2.setVisibility(View.VISIBLE);
                imgArrow3.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

        // Besides the labels, it also loads the ringtone and repeat code into the fields that
        // saving reads.
        if (mMedicineRemind != null) {
            etMedicineName.setText(mMedicineRemind.getMedicineName());
            etRemindTip.setText(mMedicineRemind.getTips());
            etUsage.setText(mMedicineRemind.getUsage());

            tvRemindTimeFirst.setText(mMedicineRemind.getFirstReminderTime());
            tvRemindTimeSecond.setText(mMedicineRemind.getSecondReminderTime());
            tvRemindTimeThird.setText(mMedicineRemind.getThirdReminderTime());

            tvRingTitle.setText(mMedicineRemind.getReminderRingtoneTitle());
            mRingtoneTitle = mMedicineRemind.getReminderRingtoneTitle();
            mRingtoneUri = mMedicineRemind.getReminderRingtoneUri();
            selectedCode = mMedicineRemind.getReminderRepeat();
        } else {
            // A fresh object lets onActivityResult store picked times without a null check.
            mMedicineRemind = new MedicineRemind();
            etMedicineName.setText("");
            etRemindTip.setText("");
            etUsage.setText("");

            tvRemindTimeFirst.setText("");
            tvRemindTimeSecond.setText("");
            tvRemindTimeThird.setText("");

            // New reminders preselect the device's default alarm sound. If there is none, the
            // ringtone fields stay null and the label is not set.
            Uri pickedUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_ALARM);
            if (pickedUri != null) {
                Ringtone ringtone = RingtoneManager.getRingtone(this, pickedUri);
                mRingtoneUri = pickedUri.toString();
                mRingtoneTitle = ringtone.getTitle(this);
                tvRingTitle.setText(mRingtoneTitle);
            }
            
            selectedCode = "1,2,3,4,5,6,7";
        }

        if (AppUtil.isEmpty(selectedCode)) {
            tvRepeat.setText("");
        } else {
            String[] dateArr = selectedCode.split(",");
            StringBuilder sb = new StringBuilder();
            // Counts Monday-to-Friday entries, so a selection of exactly those five shows the
            // working-days label instead of five names.
            int workingdayFlag = 0;

            // Seven entries show the every-day label without looking at them, and any other count
            // is spelled out day by day. Example: "1,2,3,4,5" gives workingdayFlag 5 and the
            // working-days label, while "1,3,6" gives 2 and three day names joined by spaces.
            if (dateArr.length != 7) {
                for (String str : dateArr) {
                    switch (str) {
                        case "1":
                            sb.append("周一 ");
                            workingdayFlag++;
                            break;
                        case "2":
                            workingdayFlag++;
                            sb.append("周二 ");
                            break;
                        case "3":
                            workingdayFlag++;
                            sb.append("周三 ");
                            break;
                        case "4":
                            workingdayFlag++;
                            sb.append("周四 ");
                            break;
                        case "5":
                            workingdayFlag++;
                            sb.append("周五 ");
                            break;
                        case "6":
                            sb.append("周六 ");
                            break;
                        case "7":
                            sb.append("周日 ");
                            break;
                        // Unknown tokens add nothing to the label.
                        default:
                            break;
                    }
                }

                if (workingdayFlag == 5) {
                    tvRepeat.setText("工作日");
                } else {
                    // trim drops the trailing space left after the last day name.
                    tvRepeat.setText(sb.toString().trim());
                }
            } else {
                tvRepeat.setText("每天");
            }
        }
    }

    /**
     * Builds mTimeList from the non-empty time slots of a reminder passed under the extra key
     * MedicineRemind. Blank slots are skipped, so the list has no gaps. If that extra is present,
     * its reminder also replaces the one read in onCreate; if it is absent, mTimeList stays null.
     */
    private void initData() {
        if (getIntent().hasExtra("MedicineRemind")) {
            mMedicineRemind = getIntent().getParcelableExtra("MedicineRemind");
            if (mMedicineRemind != null) {
                mTimeList = new ArrayList<String>();

                if (!AppUtil.isEmpty(mMedicineRemind.getFirstReminderTime()))
                    mTimeList.add(mMedicineRemind.getFirstReminderTime());

                if (!AppUtil.isEmpty(mMedicineRemind.getSecondReminderTime()))
                    mTimeList.add(mMedicineRemind.getSecondReminderTime());

                if (!AppUtil.isEmpty(mMedicineRemind.getThirdReminderTime()))
                    mTimeList.add(mMedicineRemind.getThirdReminderTime());
            }
        }
    }

    @OnClick({
            R.id.img_title_back, // 返回
            R.id.reg_title_right_tx, // 保存
            R.id.rl_remind_time, // 跳转到自定义提醒时间页面
            R.id.rl_repeat, // 重复，跳转到重复页面
            R.id.rl_ring, // 提醒铃声，跳转到系统的铃声
            R.id.btn_delete_reminder // 删除
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_remind_time:
                Intent intent = new Intent(this, TimePickerActivity.class);
                // Current times go to the picker as one space-separated string, e.g. "08:00
                // 12:00", or as an empty string when none are picked.
                intent.putExtra("tv_medtime", mTimeList == null ? "" : TextUtils.join(" ", mTimeList));
                // The time and repeat results are matched in onActivityResult by their result
                // codes (333 and 222), not by the request codes 100 and 101.
                startActivityForResult(intent, 100);
                break;

            case R.id.rl_repeat:
                Intent intent1 = new Intent(this, MedicineRemindRepeatActivity.class);
                intent1.putExtra("FLAG_MEDICINE_REMIND_REPEAT", selectedCode);
                startActivityForResult(intent1, 101);
                break;

            case R.id.rl_ring:
                chooseRingtone();
                break;

            case R.id.btn_delete_reminder:
                showConfirmDialog();
                break;

            case R.id.img_title_back:
                finish();
                break;

            case R.id.reg_title_right_tx:
                // Saving validates first. On failure the screen keeps its mode and a toast names
                // the first missing field.
                if (TYPE_EDIT == mType || TYPE_ADD == mType) {
                    if (checkInputs()) {
                        mType = TYPE_VIEW;
                        saveMedicineRemind();
                        finish();
                    }
                } else if (mType == TYPE_VIEW) {
                    // In view mode the button switches to edit and re-runs initView, which unlocks
                    // the fields and relabels the button.
                    mType = TYPE_EDIT;
                    initView(mType);
                }

                break;

            default:
                break;
        }
    }

    /**
     * 是否要删除提醒
     */
    public void showConfirmDialog() {
        // The left-button callback is empty. The right button deletes the current reminder and
        // closes the screen.
        Dialog_Simplest testDia_Simplest = new Dialog_Simplest(this, "您确定要删除该提醒吗？", new IDialog_Simple_ButtonDo() {

            @Override
            public void doSthLeft() {

            }

            @Override
            public void doSthRight() {
                if (mMedicineRemind != null) {
                    MedicineRemindDao medicineRemindDao = new MedicineRemindDao();
                    medicineRemindDao.delete(mMedicineRemind);
                }
                finish();
            }
        });
        testDia_Simplest.setLRButtonText("取消", "确定");
        testDia_Simplest.show();
    }

    private boolean isDefaultTips = true;

    /**
     * 简单的输入验证
     * 
     * @return
     */
    private boolean checkInputs() {
        if (etMedicineName.getText().toString().isEmpty()) {
            MmApplication.getInstance().showToast("请输入药品名", 1);
            return false;
        } else if (etUsage.getText().toString().isEmpty()) {
            MmApplication.getInstance().showToast("请输入使用方法", 1);
            return false;
        } else if (tvRemindTimeFirst.getText().equals("") && tvRemindTimeSecond.getText().equals("")
                && tvRemindTimeThird.getText().equals("")) {
            MmApplication.getInstance().showToast("请设置提醒时间", 1);
            return false;
        } else if (AppUtil.isEmpty(selectedCode)) {
            MmApplication.getInstance().showToast("请设置重复方式", 1);
            return false;
        }

        return true;
    }

    /**
     * 记录提醒到DB
     */
    private void saveMedicineRemind() {
        if (mMedicineRemind == null) {
            mMedicineRemind = new MedicineRemind();
        }

        mMedicineRemind.setMedicalName(etMedicineName.getText().toString());
        String tips = etRemindTip.getText().toString();

        // An empty tip is replaced with a fixed default message.
        if (AppUtil.isEmpty(tips)) {
            tips = "现在是吃药时间！";
        }

        mMedicineRemind.setTips(tips);
        mMedicineRemind.setUsage(etUsage.getText().toString());
        // Ties the reminder to the logged-in user's id.
        mMedicineRemind.setUserId(mLoginEvent.getCurrentUser().getIdNo());

        // Times are overwritten only when a list exists; with a null list the reminder keeps the
        // times it already had. Slots past the list size are not cleared here, because
        // onActivityResult already blanks all three when new times arrive.
        if (mTimeList != null) {
            if (mTimeList.size() > 0)
                mMedicineRemind.setFirstReminderTime(mTimeList.get(0));

            if (mTimeList.size() > 1)
                mMedicineRemind.setSecondReminderTime(mTimeList.get(1));

            if (mTimeList.size() > 2)
                mMedicineRemind.setThirdReminderTime(mTimeList.get(2));
        }

        mMedicineRemind.setReminderRepeat(selectedCode);
        mMedicineRemind.setUsable(true);
        mMedicineRemind.setReminderRingtoneTitle(mRingtoneTitle);
        mMedicineRemind.setReminderRingtoneUri(mRingtoneUri);

        MedicineRemindDao medicineRemindDao = new MedicineRemindDao();
        // The same call is used for both new and edited reminders.
        medicineRemindDao.saveOrUpdate(mMedicineRemind);
    }

    /**
     * 提醒铃声
     */
    public void chooseRingtone() {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);// 铃声类型
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "设置通知铃声");
        if (mRingtoneUri != null) {
            intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(mRingtoneUri));
        }
        startActivityForResult(intent, 102);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 333 marks a time picker result, whatever the request code.
        if (resultCode == 333) {
            mTimeList = data.getStringArrayListExtra("FLAG_PICKED_TIME");
        }

        if (102 == requestCode && Activity.RESULT_OK == resultCode) {
            // A null picked URI, the picker's silent choice, throws before any field is assigned,
            // so the catch leaves the previous ringtone in place.
            try {
                Uri pickedUri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                Ringtone ringtone = RingtoneManager.getRingtone(this, pickedUri);
                mRingtoneUri = pickedUri.toString();
                mRingtoneTitle = ringtone.getTitle(this);
                tvRingTitle.setText(mRingtoneTitle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (333 == resultCode) {
            mTimeList = data.getStringArrayListExtra("FLAG_PICKED_TIME");
            // All three slots are blanked first, so picking fewer times than before removes the
            // old extra ones. Example: three old times and a new list of [08:00] give first 08:00
            // and empty second and third.
            mMedicineRemind.setFirstReminderTime("");
            mMedicineRemind.setSecondReminderTime("");
            mMedicineRemind.setThirdReminderTime("");

            if (mTimeList.size() > 0)
                mMedicineRemind.setFirstReminderTime(mTimeList.get(0));

            if (mTimeList.size() > 1)
                mMedicineRemind.setSecondReminderTime(mTimeList.get(1));

            if (mTimeList.size() > 2)
                mMedicineRemind.setThirdReminderTime(mTimeList.get(2));

            tvRemindTimeFirst.setText(mMedicineRemind.getFirstReminderTime());
            tvRemindTimeSecond.setText(mMedicineRemind.getSecondReminderTime());
            tvRemindTimeThird.setText(mMedicineRemind.getThirdReminderTime());
        }

        // Result code 222 carries the repeat picker's label and code. The label is shown as given,
        // not rebuilt from the code.
        if (222 == resultCode) {
            tvRepeat.setText(data.getStringExtra("repeat"));
            selectedCode = data.getStringExtra("repeatCode");
        }
	}
	
	/**
	 * Starts AlarmDialogActivity carrying every extra of the received broadcast. NEW_TASK is set
	 * because the activity is started from a receiver's context rather than from an Activity.
	 */
	public static class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent data) {
			Intent intent = new Intent(context, AlarmDialogActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtras(data);
			context.startActivity(intent);
		}
	}
}
