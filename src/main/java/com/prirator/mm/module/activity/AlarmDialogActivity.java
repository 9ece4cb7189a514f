/*
 * Shows a medicine reminder when an alarm opens this screen, optionally plays a looping ringtone,
 * and on dismissal schedules the next alarm. A one-time reminder, loaded by id and user id, is
 * marked unusable once all four of its daily times have passed. The content text comes from the
 * stored reminder first, then from the intent extra, then from a default sentence; the tips text
 * comes from its extra or a default. Sound plays only when a ringtone uri extra is present, and it
 * stops in onPause.
 */
package com.prirator.mm.module.activity;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.common.util.AlarmUtil;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.db.dao.MedicineRemindDao;
import com.prirator.mm.db.table.MedicineRemind;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AlarmDialogActivity extends BasicActivity {

    @BindView(R.id.medicine_name)
    TextView medicineName;
    @BindView(R.id.medicine_nmethod)
    TextView medicineUsage;
    @BindView(com.cynerio.newlib.R.id.tv_tips)
    TextView medicineTips;
    private MediaPlayer mMediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_dialog);
        ButterKnife.bind(this);
        MedicineRemind medicinRemind = null;
        // Whether the user id extra is present decides the database lookup; the reminder id falls
        // back to 0 when missing.
        if (getIntent().hasExtra("medicineRemindUserId")) {
            medicinRemind = MedicineRemindDao.getRemindById(getIntent().getIntExtra("medicineRemindId", 0), getIntent().getStringExtra("medicineRemindUserId"));
            // 如果是 重复提醒的话 不需要 这里设置不可用的，但是单次设置的话 就需要进行失效设置
            // 失效必须是 在四个都过去以后了 ，否则就不能够死掉
            if (medicinRemind != null && AppUtil.isEmpty(medicinRemind.getReminderRepeat())) {
                Date currentDate = new Date();
                // Zero-padded 24-hour "HH:mm" strings sort in time order, so string comparison
                // works: "07:30" compares below "12:05".
                String currentTimeStr = new SimpleDateFormat("HH:mm").format(currentDate);

                // True means that time is still later than now; a time equal to now counts as
                // passed. For example, with 08:00, 12:00, 18:00 and 21:00 at 21:00, all four are
                // false and the reminder is disabled.
                boolean first = medicinRemind.getFirstReminderTime().compareTo(currentTimeStr) > 0;
                boolean second = medicinRemind.getSecondReminderTime().compareTo(currentTimeStr) > 0;
                boolean third = medicinRemind.getThirdReminderTime().compareTo(currentTimeStr) > 0;
                boolean four = medicinRemind.getFourthReminderTime().compareTo(currentTimeStr) > 0;

                if (!first && !second && !third && !four) {
                    medicinRemind.setUsable(false);
                    MedicineRemindDao.saveOrUpdate(medicinRemind);
                }
            }
        }
        String tips;
        if (getIntent().hasExtra("medicineRemindTips")) {
            // A missing or empty tips extra falls back to "温馨提示".
            tips = AppUtil.isEmpty(getIntent().getStringExtra("medicineRemindTips"))?"温馨提示":getIntent().getStringExtra("medicineRemindTips");
        }else {
            tips = "温馨提示";
        }
        medicineTips.setText(tips);
        String medicineContent;
        // The stored reminder's content is used even when the content extra is also present.
        if (medicinRemind != null) {
            medicineContent = medicinRemind.getRemindContent();
        } else if (getIntent().hasExtra("medicineRemindContent")) {
            medicineContent = AppUtil.isEmpty(getIntent().getStringExtra("medicineRemindContent"))?"对不起，我也不知道该怎么提示您~":getIntent().getStringExtra("medicineRemindContent");

        }else {
            medicineContent = "对不起，我也不知道该怎么提示您~";
        }
        medicineName.setText(medicineContent);
        String ringUri = getIntent().getStringExtra("medicineRemindRingUri");
        // Returns before any player is created, so mMediaPlayer stays null and onPause does
        // nothing.
        if (AppUtil.isEmpty(ringUri)) {
            return;
        }
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(AlarmDialogActivity.this, Uri.parse(ringUri));
            // The stream type is set before prepare(), and looping continues until stop().
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
            mMediaPlayer.setLooping(true);
            mMediaPlayer.prepare();
        } catch (IllegalStateException | IOException e) {
            e.printStackTrace();
            mMediaPlayer.release();
            mMediaPlayer = null;
            return;
        }
        mMediaPlayer.start();
    }

    @OnClick(R.id.finish)
    public void onClick(View btnView) {
        // Re-arms the nearest alarm from all reminders of the logged-in user, including any just
        // disabled, and then closes.
        String userId = mLoginEvent.getCurrentUser().getIdNo();
        AlarmUtil.setNearestAlarm(AlarmDialogActivity.this, userId, MedicineRemindDao.findAllByUserId(userId));
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 当停止的时候停止自己，省的被用忘了停
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }
}
