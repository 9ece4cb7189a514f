/*
 * Drives the profile screens of a logged-in password account under Robolectric: nickname and
 * avatar edits, the QR pages, the phone change, the push switches, appeals and the member list.
 * Each test starts a fresh AppRun, logs the same account in through Account, grants camera and
 * storage permissions and empties the static Bimp picture lists; tearDown stops the run. Dialog
 * options are reached by field name through reflection, and picker and crop results are fed back
 * by hand with receiveResult. await polls the run until the server's answer has reached the stored
 * user or the screen.
 */
package com.prirator.mm.account;

import static com.prirator.mm.account.Account.await;
import static com.prirator.mm.account.Account.text;
import static com.prirator.mm.account.Account.click;
import static com.prirator.mm.account.Account.open;
import static com.prirator.mm.account.Account.expect;
import static com.prirator.mm.account.Account.next;
import static com.prirator.mm.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.prirator.mm.common.view.dialog.ShowBigImageDialog;
import com.prirator.mm.entity.picselect.Bimp;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.AppealActivity;
import com.prirator.mm.module.activity.AppealDetalActivity;
import com.prirator.mm.module.activity.AppealInfoActivity;
import com.prirator.mm.module.activity.CropImageActivity;
import com.prirator.mm.module.activity.MemberInformationActivity;
import com.prirator.mm.module.activity.MyInfoActivity;
import com.prirator.mm.module.activity.PushSettingActivity;
import com.prirator.mm.module.activity.QrActivity;
import com.prirator.mm.module.activity.ResetPhoneActivity;
import com.prirator.mm.module.activity.SettingActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.thirdparty.com.swipemenulistview.SwipeMenuListView;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * One simulated app with its server, created anew in setUp and stopped in tearDown; every
     * helper and assertion works through it.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
        // The app must be started before login can store a user; the account logged in next is the
        // one every test reads back through user().
        Account.start(run);
        // 李娜: a password (old) account
        Account.login(run, "320106199208203341", "123456");
        // Granted up front so the photo steps in these tests run without a permission prompt.
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Bimp's picture lists are static and outlive a test; clearing them keeps the album steps
        // counting only their own picture.
        Bimp.clearBimp();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private static User user() {
        // A new ImpLoginEvent on each call, so every await poll reads the user as currently stored
        // rather than a value taken before the server answered.
        return new ImpLoginEvent(null).getCurrentUser();
    }

    /** Clicks the dialog's option held in the given field (the dialogs build their views in code). */
    private static void option(String field) {
        // Throws if the latest dialog has no field of that name; performClick runs the option's
        // own listener, as a tap would.
        ReflectionHelpers.<View>getField(ShadowDialog.getLatestDialog(), field).performClick();
    }

    /**
     * Writes a real 60x60 blue JPEG into the app's cache so the crop and upload steps get a
     * decodable file; each call overwrites the same photo.jpg.
     */
    private File photo() throws IOException {
        File file = new File(run.app.getCacheDir(), "photo.jpg");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    @Test
    public void myProfileChangesTheNicknameAndTheAvatarAndShowsTheQrCard() throws IOException {
        MyInfoActivity info = open(run, MyInfoActivity.class);
        assertEquals("李娜", text(info, com.cynerio.newlib.R.id.textView1));

        click(info, R.id.nick_ll);
        // The nickname dialog's field is set directly and its confirm option sends the change; the
        // screen is checked only once the stored user carries the new nickname.
        ReflectionHelpers.<EditText>getField(ShadowDialog.getLatestDialog(), "editText").setText("小娜");
        option("confirmTv");
        await(run, () -> "小娜".equals(user().getUserNick()));
        assertEquals("小娜", text(info, R.id.nick_tv));

        // avatar from the album: picker → crop → upload → profile
        click(info, R.id.head_iv);
        option("albumTv");
        // Choosing the album starts the picker for a result; the test pins its request code so the
        // result fed back below takes the album branch.
        ShadowActivity.IntentForResult album = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(105, album.requestCode);
        // The picked path travels in the static Bimp.drr list, not in the result intent, which is
        // why RESULT_OK is sent with null data.
        Bimp.drr.add(photo().getPath());
        shadowOf(info).receiveResult(album.intent, Activity.RESULT_OK, null);
        // Receiving the album result makes the profile start the crop screen for a result.
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // The crop screen is opened with the exact intent the profile sent; its right title action
        // confirms, setting RESULT_OK and a result intent that is handed back to the profile.
        CropImageActivity cropper = run.open(CropImageActivity.class, crop.intent).get();
        click(cropper, R.id.reg_title_right_tx);
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        // The upload is done once the stored user has a non-empty portrait key.
        await(run, () -> !user().getPortraitUri().isEmpty());
        String key = user().getPortraitUri();
        // Logging in again reloads the user from the server, so an equal key shows the server kept
        // the avatar, not only the device.
        Account.login(run, "320106199208203341", "123456");
        assertEquals(key, user().getPortraitUri());

        click(info, R.id.textView6);
        // The QR page is opened from the intent the click started; its number line is X followed
        // by the user's encrypted ID number.
        QrActivity qr = run.open(QrActivity.class, next(run)).get();
        assertEquals("X" + user().getIdNoWithEncrypt(), text(qr, R.id.tv_no));
        assertNotNull(((ImageView) qr.findViewById(R.id.iv)).getDrawable());

        // the e-health card: its code from the server, drawn as a QR code and shown enlarged
        click(info, R.id.qr_code);
        // The card code arrives asynchronously, so the test waits for the enlarged-image dialog,
        // then reads the code the view keeps as a tag under its own id.
        await(run, () -> ShadowDialog.getLatestDialog() instanceof ShowBigImageDialog);
        Object code = info.findViewById(R.id.qr_code).getTag(R.id.qr_code);
        assertTrue(code instanceof String && !((String) code).isEmpty());
    }

    @Test
    public void changingThePhoneChecksTheNumberAndKeepsTheNewOne() {
        MyInfoActivity info = open(run, MyInfoActivity.class);
        click(info, R.id.change_phone_ll);
        // The phone change is started for a result and opened with that intent, so the result code
        // it finishes with can be read.
        ShadowActivity.IntentForResult change = shadowOf(info).getNextStartedActivityForResult();
        ResetPhoneActivity reset = run.open(ResetPhoneActivity.class, change.intent).get();
        // The fixture patient's number is already taken: the server refuses it with a toast and
        // the screen stays open.
        type(reset, R.id.et_phone_reset_new_phone, Account.PATIENT_PHONE);
        click(reset, R.id.btn_phone_reset_edit_ok);
        await(run, () -> "该手机号已被使用".equals(Account.toast()));

        // A free number is accepted: the screen finishes with result code 777 and the stored user
        // now holds the new number.
        type(reset, R.id.et_phone_reset_new_phone, "13899990000");
        click(reset, R.id.btn_phone_reset_edit_ok);
        await(run, reset::isFinishing);
        assertEquals(777, shadowOf(reset).getResultCode());
        assertEquals("13899990000", user().getPhoneNumber());
    }

    @Test
    public void theSettingsOpenThePushSwitchesWhichTheServerKeeps() {
        SettingActivity setting = open(run, SettingActivity.class);
        click(setting, R.id.btn_push_settings);
        // The push list loads from the server; rows counts only the wrapped adapter, so 3 means
        // the three switches have arrived.
        ListView list = run.open(PushSettingActivity.class, next(run)).get().findViewById(R.id.lv);
        await(run, () -> rows(list) == 3);
        assertTrue(switchOf(list, 0).isChecked());
        // Turning the first switch off sends the change; with a condition that never holds,
        // pumpUntil spends its whole 1000 ms so the request can reach the server.
        switchOf(list, 0).performClick(); // off
        run.pumpUntil(() -> false, 1000);

        // A newly opened screen reloads from the server, so the first switch off and the second
        // still on shows the server kept exactly that one change.
        ListView again = open(run, PushSettingActivity.class).findViewById(R.id.lv);
        await(run, () -> rows(again) == 3);
        assertFalse(switchOf(again, 0).isChecked());
        assertTrue(switchOf(again, 1).isChecked());
    }

    /** The switch rows, without the pull-to-refresh list's header and footer. */
    private static int rows(ListView list) {
        // Gives -1 while no adapter is set, so an await for 3 keeps polling; the cast needs the
        // list to wrap its adapter with header and footer.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static Switch switchOf(ListView list, int row) {
        // Builds a fresh row view from the wrapped adapter, past the header offset, so row 0 is
        // the first switch.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(row, null, list)
                .findViewById(R.id.switch_setting);
    }

    @Test
    public void anAppealWithAPhotoIsListedAndShown() throws IOException {
        AppealInfoActivity appeals = open(run, AppealInfoActivity.class);
        // Lets the history load for 500 ms; with no appeal yet its link stays hidden.
        run.pumpUntil(() -> false, 500);
        assertEquals(View.GONE, appeals.findViewById(R.id.appeal_his_tv).getVisibility());
        click(appeals, R.id.appeal_tv);
        AppealActivity form = run.open(AppealActivity.class, next(run)).get();
        // The name and phone the account already has count as no change, and the form refuses
        // before any photo check.
        type(form, R.id.editText2, "李娜");
        type(form, R.id.editText1, "13812345678");
        click(form, R.id.reg_title_right_tx);
        assertEquals("内容未修改", Account.toast());

        type(form, R.id.editText2, "李小娜");
        type(form, R.id.editText3, "身份证上的姓名是李小娜");
        pickFromAlbum(form);
        // Once the picture has loaded, textView1 shows; clicking it clears the photo.
        await(run, () -> form.findViewById(com.cynerio.newlib.R.id.textView1).getVisibility() == View.VISIBLE);

        // a cleared photo is not sent
        click(form, com.cynerio.newlib.R.id.textView1);
        run.pumpUntil(() -> false, 3100);
        click(form, R.id.reg_title_right_tx);
        assertEquals("请上传身份证照片", Account.toast());

        pickFromAlbum(form);
        // One bitmap in Bimp.bmp shows the second picture was decoded before the form is sent.
        await(run, () -> Bimp.bmp.size() == 1);
        run.pumpUntil(() -> false, 3100);
        click(form, R.id.reg_title_right_tx);
        // A complete appeal with a photo finishes the form and reports success with a toast.
        await(run, form::isFinishing);
        assertEquals("提交成功", Account.toast());

        // A fresh history screen loads from the server; one row means the appeal was stored, and
        // its detail shows the new name.
        AppealInfoActivity listed = open(run, AppealInfoActivity.class);
        ListView list = listed.findViewById(com.cynerio.newlib.R.id.listView);
        await(run, () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // A null view and id 0 still reach the list's item listener for position 0.
        list.performItemClick(null, 0, 0);
        Intent detail = expect(run, AppealDetalActivity.class);
        AppealDetalActivity shown = run.open(AppealDetalActivity.class, detail).get();
        assertTrue(Account.texts(shown.getWindow().getDecorView()).contains("李小娜"));
    }

    /** The photo dialog's album entry, then the picker's answer: one picture in Bimp.drr. */
    private void pickFromAlbum(Activity form) throws IOException {
        click(form, R.id.imageView1);
        option("albumTv");
        // As in the profile test, the picture path goes into the static Bimp.drr list and the
        // result carries no data.
        ShadowActivity.IntentForResult album = shadowOf(form).getNextStartedActivityForResult();
        Bimp.drr.add(photo().getPath());
        shadowOf(form).receiveResult(album.intent, Activity.RESULT_OK, null);
    }

    @Test
    public void memberInformationListsTheUserAndLeadsToThePhoneChange() {
        MemberInformationActivity members = open(run, MemberInformationActivity.class);
        ListView list = members.findViewById(R.id.lv_member_info);
        // The logged-in account alone: one row, showing its name.
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(Account.texts(members.getWindow().getDecorView()).contains("李娜"));
        // Swipe menus cannot be swiped here, so the list's menu listener is called directly for
        // row 0 and menu index 0; it starts the phone change for a result.
        ReflectionHelpers.<SwipeMenuListView.OnMenuItemClickListener>getField(
                list, "mOnMenuItemClickListener").onMenuItemClick(0, null, 0);
        assertEquals(ResetPhoneActivity.class.getName(),
                shadowOf(members).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
