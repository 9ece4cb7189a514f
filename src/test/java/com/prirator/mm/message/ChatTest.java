package com.prirator.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.prirator.mm.account.Account;
import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.module.activity.DocGroupChatActivity;
import com.prirator.mm.module.activity.ConversationActivity;
import com.prirator.mm.module.activity.ConversationListActivity;
import com.prirator.mm.module.activity.FocusActivity;
import com.prirator.mm.module.activity.LoginGLockVerifyActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.SettingActivity;
import com.prirator.mmgl.R;
import com.prirator.thirdparty.im.PhotoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/** chat with a doctor through the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        b.stop();
    }

    /** The IM's conversation intents are implicit (rong://…): open the screen that declares the filter. */
    private <T extends Activity> T openIm(Class<T> cls) {
        // Waits up to five seconds for any started intent; peeking leaves it queued, and the next
        // line takes it off the queue.
        assertTrue(b.run.pumpUntil(() -> shadowOf(b.run.app).peekNextStartedActivity() != null, 5000));
        Intent intent = shadowOf(b.run.app).getNextStartedActivity();
        // The scheme check ensures the captured intent is the IM's and not some other screen's.
        assertEquals("rong", intent.getData().getScheme());
        // The intent is passed on unchanged, so the screen reads its target and title from the
        // intent's data.
        return b.run.open(cls, intent).get();
    }

    @Test
    public void aPatientAsksAFollowedDoctorAndSeesTheReplyCounted() {
        b.home();
        b.run.showTab(b.main, MainTabActivity.MEMBER_TAB);
        // logged in by phone, SMS code and gesture: the IM connects with the server's chat token once the screen has closed
        LoginGLockVerifyActivity lock = b.run.open(LoginGLockVerifyActivity.class,
                Account.phoneLogin(b.run, b.main, Account.PATIENT_PHONE)).get();
        // The gesture is drawn on the lock screen, and the test waits until that screen finishes,
        // after which the IM connects.
        Account.draw(lock, "12369");
        Account.await(b.run, lock::isFinishing);
        assertTrue(b.run.pumpUntil(() -> RongIMClient.getInstance().getCurrentConnectionStatus()
                == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED, 5000));
        // The IM user id is "u" followed by the patient's ID number.
        assertEquals("u" + BookingRun.ID_NO, RongIMClient.getInstance().getCurrentUserId());

        Activity member = b.run.showTab(b.main, MainTabActivity.MEMBER_TAB);
        member.findViewById(R.id.follo_tv).performClick();
        FocusActivity focus = b.next(FocusActivity.class);
        b.waitFor(focus, "王建国");
        focus.findViewById(R.id.btn_online_consult).performClick();
        ConversationActivity chat = openIm(ConversationActivity.class);
        b.waitFor(chat, "=王建国");

        // The first shown EditText in the chat's view tree is the message input.
        EditText input = (EditText) find(BookingRun.root(chat), EditText.class);
        input.setText("王医生您好，我的血压一直偏高，需要复诊吗？");
        b.click(chat, "=发送");
        // A sent message is echoed with the "我: " prefix.
        b.waitFor(chat, "我: 王医生您好，我的血压一直偏高，需要复诊吗？");

        // the doctor answers while the patient is elsewhere: the Me tab marks it, the list counts it
        chat.finish();
        // A reply from the doctor's IM id is built and delivered through receive, as if it came
        // from the server.
        Message reply = Message.obtain("doc1001", Conversation.ConversationType.PRIVATE, TextMessage.obtain("建议下周二上午来门诊复查。"));
        reply.setSenderUserId("doc1001");
        RongIMClient.receive(reply);
        assertTrue(b.run.pumpUntil(() -> member.findViewById(R.id.iv_my_consult_new).getVisibility() == View.VISIBLE, 5000));
        b.pause();
        member.findViewById(R.id.rl_my_consult).performClick();
        ConversationListActivity list = openIm(ConversationListActivity.class);
        // The list row shows the title and unread count, then the last message after a newline.
        b.waitFor(list, "王建国 (1条未读)\n建议下周二上午来门诊复查。");

        b.click(list, "王建国");
        ConversationActivity again = openIm(ConversationActivity.class);
        b.waitFor(again, "doc1001: 建议下周二上午来门诊复查。");
        // Opening the conversation clears the unread count to zero.
        assertEquals(0, RongIMClient.getInstance().getTotalUnreadCount());

        // the patient logs out in the settings; the doctor logs in as a new account by phone, SMS code and gesture
        again.finish();
        member.findViewById(R.id.act_main_config_btn).performClick();
        SettingActivity setting = b.next(SettingActivity.class);
        setting.findViewById(R.id.btn_setting_logout).performClick();
        // The right button of the dialog confirms the logout.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        // The intent started by the logout is consumed, so later reads see only new intents.
        shadowOf(b.run.app).getNextStartedActivity();
        b.main.findViewById(R.id.main_tab_find).performClick();
        // With the patient logged out, tapping the find tab opens the lock screen for the stored
        // account.
        LoginGLockVerifyActivity stored = b.next(LoginGLockVerifyActivity.class);
        stored.findViewById(R.id.login_g_lock_verify_user_phone).performClick();
        // Choosing a new account starts an SMS login, whose started intent is fed to
        // Account.smsLogin.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_user_account_new).performClick();
        LoginGLockVerifyActivity doctorsLock = b.run.open(LoginGLockVerifyActivity.class,
                Account.smsLogin(b.run, shadowOf(b.run.app).getNextStartedActivity(), "13700001111")).get();
        Account.draw(doctorsLock, "14789");
        Account.await(b.run, doctorsLock::isFinishing);
        // The IM reconnects with the doctor's id once the doctor's lock screen has finished.
        assertTrue(b.run.pumpUntil(() -> "doc1001".equals(RongIMClient.getInstance().getCurrentUserId()), 5000));

        // the IM server hands the patient's message, as it was sent, to the doctor: 患者咨询 names its sender
        Message asked = RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, "doc1001").get(0);
        // Rebuilt with the message's original sender and content, as the IM server would forward
        // it to the doctor.
        Message toDoctor = Message.obtain(asked.getSenderUserId(), Conversation.ConversationType.PRIVATE, asked.getContent());
        toDoctor.setSenderUserId(asked.getSenderUserId());
        RongIMClient.receive(toDoctor);
        b.pause();
        b.run.showTab(b.main, MainTabActivity.MEMBER_TAB).findViewById(R.id.rl_my_patient_consult).performClick();
        ConversationListActivity patients = openIm(ConversationListActivity.class);
        // On the doctor's side, the row is named after the patient and counts the message as
        // unread.
        b.waitFor(patients, "张伟 (1条未读)\n王医生您好，我的血压一直偏高，需要复诊吗？");
    }

    /** Reached without a login, the consult tells the user that the chat is not connected; a bad link is refused. */
    @Test
    public void withoutTheImTheChatIsRefused() {
        b.home();
        // Without a login, starting the chat shows the DISCONNECTED status message as a toast.
        ConversationActivity.start(b.main, "doc1001", "王建国");
        assertEquals(RongIMClient.ConnectionStatusListener.ConnectionStatus.DISCONNECTED.getMessage(),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // A conversation URI with no target id finishes the screen at once and shows a refusal
        // toast.
        ConversationActivity bad = b.run.open(ConversationActivity.class, new Intent(Intent.ACTION_VIEW,
                android.net.Uri.parse("rong://com.prirator.mmgl/conversation/private"))).get();
        assertTrue(bad.isFinishing());
        assertEquals("非法进入", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        // a chat photo opens full size (the IM's photo screen, by its intent); back closes it
        PhotoActivity photo = b.run.open(PhotoActivity.class, new Intent(b.run.app, PhotoActivity.class)
                .putExtra("photo", android.net.Uri.parse("android.resource://com.prirator.mmgl/" + R.drawable.icon_health_tips))).get();
        // The first fragment's view is the image; a non-null drawable shows that the photo loaded.
        android.widget.ImageView shown = (android.widget.ImageView) photo.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(shown.getDrawable() != null);
        photo.findViewById(R.id.img_title_back).performClick();
        assertTrue(photo.isFinishing());
    }

    /** A doctor's group chats (医生群聊 on the doctor's Me tab): a group opens its group conversation. */
    @Test
    public void aDoctorOpensAGroupChat() {
        // Reuses the doctor login from BlogTest.
        Activity me = BlogTest.doctorsMeTab(b);
        me.findViewById(R.id.docgroup_tv).performClick();
        DocGroupChatActivity groups = b.next(DocGroupChatActivity.class);
        b.waitFor(groups, "心血管内科医生群");
        // Only the group of the doctor's own department is listed.
        assertTrue(BookingRun.find(BookingRun.root(groups), "儿科医生群") == null);
        b.click(groups, "心血管内科医生群");
        // Clicking a group starts an implicit intent; the group target id is g followed by the
        // doctor's department id, with the title URL-encoded.
        Intent group = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals("rong://com.prirator.mmgl/conversation/group?targetId=g3080003&title=%E5%BF%83%E8%A1%80%E7%AE%A1%E5%86%85%E7%A7%91%E5%8C%BB%E7%94%9F%E7%BE%A4",
                group.getData().toString());
    }

    /**
     * Pre-order search: the first view of the type that is shown wins, and null is returned when
     * none matches. isShown requires the view and all its ancestors to be visible.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
