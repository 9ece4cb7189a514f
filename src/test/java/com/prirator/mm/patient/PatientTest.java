/*
 * Drives the patient-list, patient-detail and card screens end to end under Robolectric. Each test
 * reaches a screen through the app's own clicks, takes the Intent that click started from the
 * shadow application, and opens it through AppRun. It then pumps the looper until the server's
 * asynchronous answer shows up in a list adapter, a dialog or a toast. The helpers build on each
 * other: detailOf uses patientList, which uses memberTab, so most tests start from a logged-in
 * holder with three patients loaded. Because every screen gets its own controller, results are
 * passed back by hand through returnResult.
 */
package com.prirator.mm.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.prirator.mm.common.adapter.ComPatientAdapter;
import com.prirator.mm.common.view.dialog.AddPatientFailedDialog;
import com.prirator.mm.common.view.dialog.InputCardDialog;
import com.prirator.mm.common.view.dialog.ListBouttonDialog;
import com.prirator.mm.common.view.dialog.PopupDialog;
import com.prirator.mm.entity.PatientInfo;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.AddNewPatientActivity;
import com.prirator.mm.module.activity.AddNewPatientAuthCodeActivity;
import com.prirator.mm.module.activity.CardAddActivity;
import com.prirator.mm.module.activity.CardMedicalActivity;
import com.prirator.mm.module.activity.CardSocialActivity;
import com.prirator.mm.module.activity.CommUsedPatientActivity;
import com.prirator.mm.module.activity.CommUsedPatientDetailActivity;
import com.prirator.mm.module.activity.IntroduceCardActivity;
import com.prirator.mm.module.activity.LoginByPhoneActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MemberCenterActivity;
import com.prirator.mm.module.activity.MyMedicineActivity;
import com.prirator.mm.module.activity.MyMedicineAddActivity;
import com.prirator.mm.module.activity.PregOrderUploadInfoActivity;
import com.prirator.mm.module.activity.ResetPhoneActivity;
import com.prirator.mm.start.AppRun;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The common patients (就诊人) and their hospital cards, through the app's screens against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PatientTest {

    /**
     * ID numbers the tests pass to the app: ME is the logged-in holder and the guardian the minor
     * test expects accepted, MOTHER is already in his list, and SON is the guardian number the
     * rules test expects refused.
     */
    static final String ME = "320102198503151230";
    static final String MOTHER = "32010219580612122X";
    static final String SON = "320102201507203418";

    /**
     * A new AppRun for every test gives the app, the server whose sessions and SMS codes the tests
     * read, and the screen launcher; tearDown stops it.
     */
    private AppRun run;

    @Before
    public void setUp() {
        run = new AppRun();
    }

    /** Logs 张伟 in as the app's own login does: the User the server issued a session for goes into the User table. */
    private void login() {
        // The session id comes from issueSession for the same ID number the User carries, so the
        // User that ImpLoginEvent stores and the server's session stay matched.
        User user = new User();
        user.setIdNo(ME);
        user.setName("张伟");
        user.setPhoneNumber("13912345678");
        user.setSessionId(run.server.issueSession(ME));
        new ImpLoginEvent(run.app).login(user);
    }

    @After
    public void tearDown() {
        // runs ButterKnife's pending re-enable of clicks, which is static and would drop the next test's first click
        shadowOf(Looper.getMainLooper()).idle();
        run.stop();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void memberCenterListsMyPatientsAndTheMedicineFormPicksOne() {
        MemberCenterActivity member = memberTab();
        member.findViewById(R.id.ll_my_common_patients).performClick();
        // open takes the Intent the click just started, so it must come after the click and before
        // anything else starts a screen.
        CommUsedPatientActivity list = open(CommUsedPatientActivity.class).get();
        ListView lv = list.findViewById(R.id.lv_common_userd_patient);
        // rows is -1 until the adapter is set, so reaching 3 means the loaded list arrived; the
        // assertion fails if pumpUntil gives up after its 10000 bound.
        assertTrue(run.pumpUntil(() -> rows(lv) == 3, 10000));
        assertEquals("张伟", name(lv, 0));
        assertEquals("王秀英", name(lv, 1));
        // Row 1 is the patient with one card and row 2 the one with none; the detail tests below
        // rely on that same order.
        assertEquals("有卡", ((TextView) row(lv, 1).findViewById(R.id.tv_patient_card_status)).getText().toString());
        assertEquals("无卡", ((TextView) row(lv, 2).findViewById(R.id.tv_patient_card_status)).getText().toString());

        // the medicine form picks the one who takes the drug from the same list
        member.findViewById(R.id.tv_my_medicine).performClick();
        MyMedicineActivity medicine = open(MyMedicineActivity.class).get();
        medicine.findViewById(R.id.title_descp_btn).performClick();
        MyMedicineAddActivity form = open(MyMedicineAddActivity.class).get();
        form.findViewById(R.id.tv_who_turnto_1_1).performClick();
        assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof PopupDialog, 10000));
        // The popup's own lv field holds the choices, which are the same three patients as the
        // list.
        ListView choices = ((PopupDialog<?>) ShadowDialog.getLatestDialog()).lv;
        assertEquals(3, choices.getAdapter().getCount());
        // Position and id 2 pick the third patient, and the test expects that patient's name
        // copied into the form's name field.
        choices.performItemClick(null, 2, 2);
        assertEquals("张小宇", ((EditText) form.findViewById(R.id.ed_who_name)).getText().toString());
    }

    @Test
    public void aMinorIsAddedWithAGuardiansIdAndTheSmsCode() {
        ActivityController<CommUsedPatientActivity> listing = patientList();
        listing.get().findViewById(R.id.title_descp_btn).performClick();
        AddNewPatientActivity form = open(AddNewPatientActivity.class).get();
        type(form, R.id.et_add_patient_name, "张小乐");
        type(form, R.id.et_add_patient_id_no, "320102201803051236");
        type(form, R.id.et_add_patient_phone, "13655556666");
        // The guardian dialog is read straight after this click without pumping, so the form
        // raises it in the same call.
        form.findViewById(R.id.btn_add_patient_next).performClick();

        // under 16: the guardian's ID number is asked for
        Dialog guardian = ShadowDialog.getLatestDialog();
        ((EditText) guardian.findViewById(R.id.et_dialog_content2)).setText(ME);
        guardian.findViewById(R.id.tv_dialog_right).performClick();
        // peekNextStartedActivity leaves the Intent queued so that open can still take it.
        assertTrue(run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000));
        AddNewPatientAuthCodeActivity auth = open(AddNewPatientAuthCodeActivity.class).get();
        auth.findViewById(R.id.btn_get_sms_code).performClick();
        assertTrue(run.pumpUntil(() -> run.server.lastSmsCode("13655556666") != null, 10000));
        // The code typed is the one the server recorded for this phone, so only the app's own
        // check stands between it and success.
        type(auth, R.id.et_register_sms_code, run.server.lastSmsCode("13655556666"));
        pause(); // the screen drops a second tap within 500 ms (real time) of the first
        auth.findViewById(R.id.reg_title_right_tx).performClick();
        // On success the code screen finishes and the form behind it finishes too, as the next
        // assertion checks.
        assertTrue(run.pumpUntil(auth::isFinishing, 10000));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Pausing and resuming the list makes it load again, and the new patient appears as the
        // fourth row.
        listing.pause().resume();
        ListView lv = listing.get().findViewById(R.id.lv_common_userd_patient);
        assertTrue(run.pumpUntil(() -> rows(lv) == 4, 10000));
        assertEquals("张小乐", name(lv, 3));
    }

    @Test
    public void aPatientsPhoneIsChangedAndThePatientDeleted() {
        ActivityController<CommUsedPatientActivity> listing = patientList();
        ListView lv = listing.get().findViewById(R.id.lv_common_userd_patient);
        // Tapping rl_move on a row opens that patient's detail screen.
        row(lv, 1).findViewById(R.id.rl_move).performClick();
        ActivityController<CommUsedPatientDetailActivity> detail = open(CommUsedPatientDetailActivity.class);
        ListView cards = detail.get().findViewById(R.id.comm_patient_detail_card_lv);
        assertTrue(run.pumpUntil(() -> rows(cards) == 1, 10000));
        // The card number is shown in two fields; item_card_no_aft holds the part checked here.
        assertEquals("9110000000001234", text(row(cards, 0), R.id.item_card_no_aft));

        detail.get().findViewById(R.id.comm_patient_detail_phone_reset).performClick();
        ResetPhoneActivity reset = open(ResetPhoneActivity.class).get();
        type(reset, R.id.et_phone_reset_new_phone, "13788889999");
        reset.findViewById(R.id.btn_phone_reset_edit_ok).performClick();
        assertTrue(run.pumpUntil(reset::isFinishing, 10000));
        // After the reset screen's result reaches the detail screen, the phone is shown with only
        // its first three and last four digits visible.
        returnResult(reset, detail.get());
        assertEquals("137****9999", text(detail.get().getWindow().getDecorView(), R.id.comm_patient_detail_phone_tx));
        // the card screens opened from here confirm the new phone
        detail.get().findViewById(R.id.comm_patient_detail_add_card_btn).performClick();
        // The card screen receives the patient as a PatientInfo extra under "patient_info", and
        // the test expects the new phone in it.
        PatientInfo forCards = open(CardAddActivity.class).get().getIntent().getParcelableExtra("patient_info");
        assertEquals("13788889999", forCards.getPatientPhoneNum());

        // back on the list: the reload shows the new phone; then "more" → 删除就诊人
        List<PatientInfo> shown = patients(lv);
        listing.pause().resume();
        assertTrue(run.pumpUntil(() -> patients(lv) != shown, 10000));
        assertEquals("137****9999", text(row(lv, 1), R.id.tv_patient_phone_num));
        // The edit icon on a row opens the dialog holding 删除就诊人, which clickText finds by its
        // text.
        row(lv, 1).findViewById(R.id.iv_patient_phone_num_edit).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除就诊人");
        // After the delete two rows remain, and the third patient moves up to index 1.
        assertTrue(run.pumpUntil(() -> rows(lv) == 2, 10000));
        assertEquals("张小宇", name(lv, 1));
    }

    @Test
    public void aSocialCardIsAddedMadeDefaultAndTheOldCardDeleted() {
        // Row 1 is the patient who already has one card.
        ActivityController<CommUsedPatientDetailActivity> detail = detailOf(1);
        ListView cards = detail.get().findViewById(R.id.comm_patient_detail_card_lv);
        detail.get().findViewById(R.id.comm_patient_detail_add_card_btn).performClick();
        CardAddActivity add = open(CardAddActivity.class).get();

        add.findViewById(R.id.add_card_type_selector).performClick();
        assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog, 10000));
        ListView types = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        assertEquals(2, types.getAdapter().getCount());
        // Position 1 of the two card types is the social card, and its name replaces the
        // selector's text.
        types.performItemClick(null, 1, 1);
        assertEquals("南京市医保卡", text(add.getWindow().getDecorView(), R.id.add_card_type_selector));

        // the register holds no social card of hers: the input dialog leads to the social card screen
        add.findViewById(R.id.add_card_no_input).performClick();
        // Waiting for a dialog that contains tv_sure; confirming it starts the social card screen.
        assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure) != null, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        CardSocialActivity social = open(CardSocialActivity.class).get();
        type(social, R.id.card_social_pre_num_et, "3201000022");
        type(social, R.id.card_social_aft_num_et, "320100002222");
        social.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(run.pumpUntil(social::isFinishing, 10000));
        // Results go back in order: social card screen to add screen, then add screen to detail
        // screen; the add screen finishes itself once the social result arrives.
        returnResult(social, add);
        assertTrue(add.isFinishing());
        returnResult(add, detail.get());

        assertTrue(run.pumpUntil(() -> rows(cards) == 2, 10000));
        View socialRow = row(cards, 1);
        assertEquals("3201000022", text(socialRow, R.id.item_card_no_pre));
        // The 12-digit back part is shown left-padded with zeros to 16 digits: 320100002222
        // becomes 0000320100002222.
        assertEquals("0000320100002222", text(socialRow, R.id.item_card_no_aft));
        assertEquals("南京市医保卡", text(socialRow, R.id.item_card_type));

        socialRow.findViewById(R.id.radioButton).performClick();
        // A default card shows 默认 on its radio button; once the new card is default, the old
        // card's button text becomes empty.
        assertTrue(run.pumpUntil(() -> "默认".equals(text(row(cards, 1), R.id.radioButton)), 10000));
        assertEquals("", text(row(cards, 0), R.id.radioButton));

        // Deleting the old card at row 0 moves the new card up to row 0.
        row(cards, 0).findViewById(R.id.delete_iv).performClick();
        assertTrue(run.pumpUntil(() -> rows(cards) == 1, 10000));
        assertEquals("0000320100002222", text(row(cards, 0), R.id.item_card_no_aft));
    }

    @Test
    public void theCardPageExplainsCardsAndCallsTheHospital() {
        // Logging in here goes straight to the upload screen, without the member tab.
        login();
        Activity upload = run.open(PregOrderUploadInfoActivity.class, new Intent(run.app, PregOrderUploadInfoActivity.class)).get();
        upload.findViewById(R.id.jiuzhenka_what).performClick();
        IntroduceCardActivity page = open(IntroduceCardActivity.class).get();
        assertTrue(text(page.getWindow().getDecorView(), R.id.tv_introduce_card_text).contains("就诊卡"));

        page.findViewById(R.id.tv_call_btn).performClick();
        // getNextStartedActivity takes the dial Intent; its tel: URI is built from the
        // gl_contact_number string resource.
        Intent dial = shadowOf(run.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + page.getString(R.string.gl_contact_number), dial.getDataString());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theAddFormChecksItsFieldsTheGuardianAndTheList() {
        patientList().get().findViewById(R.id.title_descp_btn).performClick();
        AddNewPatientActivity form = open(AddNewPatientActivity.class).get();
        View next = form.findViewById(R.id.btn_add_patient_next);
        // With every field empty, the first check to fail is the name.
        next.performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());

        // a minor's guardian must be 16 or older
        type(form, R.id.et_add_patient_name, "张小乐");
        type(form, R.id.et_add_patient_id_no, "320102201803051236");
        type(form, R.id.et_add_patient_phone, "13655556666");
        // The sleep is needed because the form, like the code screen, drops a second tap that
        // comes soon after the first.
        pause();
        next.performClick();
        Dialog guardian = ShadowDialog.getLatestDialog();
        ((EditText) guardian.findViewById(R.id.et_dialog_content2)).setText(SON);
        guardian.findViewById(R.id.tv_dialog_right).performClick();
        assertEquals("请填写正确的监护人身份证号", ShadowToast.getTextOfLatestToast());
        // The dialog is dismissed so that the next latest dialog can only be the failure dialog.
        guardian.dismiss();

        // the server refuses someone already in the list
        type(form, R.id.et_add_patient_name, "王秀英");
        type(form, R.id.et_add_patient_id_no, MOTHER);
        pause();
        next.performClick();
        assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof AddPatientFailedDialog, 10000));
        assertEquals("该就诊人已在您的就诊人列表中", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));
        // The refusal keeps the user on the form: no screen was started.
        assertEquals(null, shadowOf(run.app).getNextStartedActivity());
    }

    @Test
    public void aWrongSmsCodeIsRefusedAndTheBackArrowKeepsTheEntries() {
        ActivityController<CommUsedPatientActivity> listing = patientList();
        listing.get().findViewById(R.id.title_descp_btn).performClick();
        AddNewPatientActivity form = open(AddNewPatientActivity.class).get();
        type(form, R.id.et_add_patient_name, "王明");
        type(form, R.id.et_add_patient_id_no, "320106196002153322");
        type(form, R.id.et_add_patient_phone, "13600001111");
        form.findViewById(R.id.btn_add_patient_next).performClick();
        assertTrue(run.pumpUntil(() -> shadowOf(run.app).peekNextStartedActivity() != null, 10000));
        AddNewPatientAuthCodeActivity auth = open(AddNewPatientAuthCodeActivity.class).get();
        auth.findViewById(R.id.btn_get_sms_code).performClick();
        assertTrue(run.pumpUntil(() -> run.server.lastSmsCode("13600001111") != null, 10000));
        // The typed code always differs from the server's: 222222 if the server sent 111111,
        // otherwise 111111.
        type(auth, R.id.et_register_sms_code, "111111".equals(run.server.lastSmsCode("13600001111")) ? "222222" : "111111");
        pause();
        auth.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(run.pumpUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!auth.isFinishing());

        // the title's back arrow keeps what was entered: the form opened again shows it
        auth.findViewById(R.id.img_title_back).performClick();
        assertTrue(auth.isFinishing());
        // The old form is finished and the looper idled, so the next click creates a new form
        // whose fields can only hold what the app kept from the first entry.
        form.finish();
        shadowOf(Looper.getMainLooper()).idle();
        listing.get().findViewById(R.id.title_descp_btn).performClick();
        AddNewPatientActivity again = open(AddNewPatientActivity.class).get();
        assertEquals("王明", ((EditText) again.findViewById(R.id.et_add_patient_name)).getText().toString());
        assertEquals("13600001111", ((EditText) again.findViewById(R.id.et_add_patient_phone)).getText().toString());
    }

    @Test
    public void aCardTheRegisterHoldsIsPickedAndSavedAsTheFirstAndDefaultCard() {
        // Row 2 is the patient with no cards, so the card list starts empty.
        ActivityController<CommUsedPatientDetailActivity> detail = detailOf(2);
        ListView cards = detail.get().findViewById(R.id.comm_patient_detail_card_lv);
        assertEquals(0, rows(cards));
        detail.get().findViewById(R.id.comm_patient_detail_add_card_btn).performClick();
        CardAddActivity add = open(CardAddActivity.class).get();
        // Saving with no card number fails on the device with a toast, before any request is sent.
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertEquals("请先输入正确的卡号", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();

        add.findViewById(R.id.add_card_no_input).performClick();
        assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof ListBouttonDialog, 10000));
        ListView known = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        // The register holds exactly one card for this patient, so the picker has one entry, and
        // choosing it fills the number field.
        assertEquals(1, known.getAdapter().getCount());
        known.performItemClick(null, 0, 0);
        assertEquals("9110000000005678", text(add.getWindow().getDecorView(), R.id.add_card_no_input));
        pause();
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(run.pumpUntil(add::isFinishing, 10000));
        returnResult(add, detail.get());
        // A patient's first card is saved and shown as the default.
        assertTrue(run.pumpUntil(() -> rows(cards) == 1, 10000));
        assertEquals("医疗卡", text(row(cards, 0), R.id.item_card_type));
        assertEquals("默认", text(row(cards, 0), R.id.radioButton));
    }

    @Test
    public void theMedicalCardScreenAndTheServerCheckTheNumberAndTheHoldersPhoneStays() {
        // Row 0 is the logged-in holder; the server refuses to change his phone here, so the reset
        // screen stays open.
        ActivityController<CommUsedPatientDetailActivity> detail = detailOf(0);
        detail.get().findViewById(R.id.comm_patient_detail_phone_reset).performClick();
        ResetPhoneActivity reset = open(ResetPhoneActivity.class).get();
        type(reset, R.id.et_phone_reset_new_phone, "13788889999");
        reset.findViewById(R.id.btn_phone_reset_edit_ok).performClick();
        assertTrue(run.pumpUntil(() -> "本人信息请在个人资料中修改".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(!reset.isFinishing());

        // no medical card of the holder in the register: the input dialog leads to the medical card screen
        detail.get().findViewById(R.id.comm_patient_detail_add_card_btn).performClick();
        CardAddActivity add = open(CardAddActivity.class).get();
        add.findViewById(R.id.add_card_no_input).performClick();
        // Here the dialog is an InputCardDialog, while the social card case above got a
        // ListBouttonDialog; in both cases tv_sure leads to the card screen.
        assertTrue(run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof InputCardDialog, 10000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        CardMedicalActivity medical = open(CardMedicalActivity.class).get();
        // The medical card screen shows the holder's unchanged phone, because the reset above was
        // refused.
        assertEquals("13912345678", text(medical.getWindow().getDecorView(), R.id.card_social_phone_tv));
        View ok = medical.findViewById(R.id.reg_title_right_tx);
        type(medical, R.id.card_social_pre_num_et, "9110000");
        // Seven digits fail the local check, which wants 16.
        ok.performClick();
        assertEquals("请输入正确的16位卡号", ShadowToast.getTextOfLatestToast());
        // This number is the card shown for patient row 1 earlier, so the server says it does not
        // match this holder.
        type(medical, R.id.card_social_pre_num_et, "9110000000001234");
        ok.performClick();
        assertTrue(run.pumpUntil(() -> "该卡号与就诊人身份信息不符".equals(ShadowToast.getTextOfLatestToast()), 10000));
        type(medical, R.id.card_social_pre_num_et, "9110000000009999");
        ok.performClick();
        assertTrue(run.pumpUntil(medical::isFinishing, 10000));
        // Success finishes the screen with the static CardMedicalActivity.result as its result
        // code.
        assertEquals(CardMedicalActivity.result, shadowOf(medical).getResultCode());
    }

    @Test
    public void theListAsksForALoginAndClosesWithoutOne() {
        // Opened with no logged-in user, the list starts the login screen for a result.
        ActivityController<CommUsedPatientActivity> listing = run.open(CommUsedPatientActivity.class,
                new Intent(run.app, CommUsedPatientActivity.class));
        Intent login = shadowOf(listing.get()).peekNextStartedActivityForResult().intent;
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        // A cancelled login finishes the list.
        shadowOf(listing.get()).receiveResult(login, Activity.RESULT_CANCELED, null);
        assertTrue(listing.get().isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /**
     * The member tab of the main screens, reached through the launcher, with 张伟 logged in (the tab's first
     * showing after an install forces a logout).
     */
    private MemberCenterActivity memberTab() {
        MainTabActivity main = run.open(MainTabActivity.class, run.startLauncher()).get();
        // showTab returns the tab's activity, which is the member center here.
        MemberCenterActivity member = (MemberCenterActivity) run.showTab(main, MainTabActivity.MEMBER_TAB);
        login();
        return member;
    }

    private ActivityController<CommUsedPatientActivity> patientList() {
        // Every caller gets the list already loaded with three rows, or the assertion fails.
        memberTab().findViewById(R.id.ll_my_common_patients).performClick();
        ActivityController<CommUsedPatientActivity> listing = open(CommUsedPatientActivity.class);
        ListView lv = listing.get().findViewById(R.id.lv_common_userd_patient);
        assertTrue(run.pumpUntil(() -> rows(lv) == 3, 10000));
        return listing;
    }

    /** The details of the patient in the given row of the list, with their cards loaded. */
    ActivityController<CommUsedPatientDetailActivity> detailOf(int position) {
        // The rows come from a freshly opened list, so any position 0 to 2 matches the order
        // checked in the first test.
        row(patientList().get().findViewById(R.id.lv_common_userd_patient), position).findViewById(R.id.rl_move).performClick();
        ActivityController<CommUsedPatientDetailActivity> detail = open(CommUsedPatientDetailActivity.class);
        // The wait is for the adapter and not a row count, because patient 2 has no cards and
        // would show 0 rows whether or not the load is done.
        assertTrue(run.pumpUntil(() -> ((ListView) detail.get().findViewById(R.id.comm_patient_detail_card_lv)).getAdapter() != null, 10000));
        return detail;
    }

    /** Opens the screen the app started last, checking it is of the given class. */
    <T extends Activity> ActivityController<T> open(Class<T> cls) {
        // getNextStartedActivity removes the Intent from the queue, so each started screen can be
        // opened once, and a second open without a new start fails on the null check.
        Intent next = shadowOf(run.app).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return run.open(cls, next);
    }

    /** Hands a finished screen's result to the screen that started it. */
    static void returnResult(Activity finished, Activity caller) {
        // Peeking finds the caller's pending request so the result is matched to the Intent that
        // started the screen.
        Intent started = shadowOf(caller).peekNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Taking the request off the queue lets the next returnResult on the same caller find the
        // request after it.
        shadowOf(caller).getNextStartedActivityForResult();
    }

    /**
     * Sleeps 600 ms of real time, longer than the 500 ms within which screens drop a second tap;
     * the looper's idle does not move that clock.
     */
    static void pause() {
        try {
            Thread.sleep(600);
        } catch (InterruptedException e) {
            // Restores the interrupt flag so the caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String name(ListView lv, int position) {
        return text(row(lv, position), R.id.tv_patient_name);
    }

    /** The patients the list's adapter holds (a new list after each load). */
    static List<PatientInfo> patients(ListView lv) {
        ListAdapter adapter = lv.getAdapter();
        // Header or footer views make ListView wrap the adapter, so wrappers are peeled off until
        // the ComPatientAdapter is reached; any other adapter fails the cast.
        while (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return ((ComPatientAdapter) adapter).getPatientInfoList();
    }

    /** Rows of a list with an adapter (footers not counted), -1 without one. */
    static int rows(ListView lv) {
        if (lv.getAdapter() == null) {
            return -1;
        }
        // The adapter's count includes headers and footers: a count of 4 with one footer gives 3
        // rows.
        return lv.getAdapter().getCount() - lv.getFooterViewsCount() - lv.getHeaderViewsCount();
    }

    /** The row view at a position, made by the adapter as the list would show it. */
    static View row(ListView lv, int position) {
        // Adapter positions start after the headers, hence the offset. With a null convertView a
        // new view is made on every call, so reading after a reload needs a fresh call. measure(0,
        // 0) measures unspecified so the text can be read.
        View view = lv.getAdapter().getView(position + lv.getHeaderViewsCount(), null, lv);
        view.measure(0, 0);
        return view;
    }

    static void clickText(View root, String text) {
        // Views are visited root first, depth first, and only the first one whose text matches is
        // clicked.
        for (View v : all(root)) {
            if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }

    static List<View> all(View view) {
        // Collects the view and all its descendants in pre-order, the root first.
        List<View> out = new ArrayList<>();
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
