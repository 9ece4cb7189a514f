/*
 * Drives the message centre tab through a shared BookingRun. Each test logs in, builds the home
 * screen, switches to the messages tab and waits for its first category before it acts. Rows are
 * found by their text, and the tests climb from that text view up to the list row; unread badges
 * are read from fixed child positions inside the row. Confirmation dialogs are awaited and
 * accepted with their right-hand button. The result that a list or tips screen would return is
 * handed to the centre by hand with receiveResult, and the tests then poll until the badge clears.
 */
package com.prirator.mm.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.common.view.dialog.Dialog_Simplest;
import com.prirator.mm.module.MyGuaHaoDetailActivity;
import com.prirator.mm.module.activity.HealthTipsActivity;
import com.prirator.mm.module.activity.HtmlLoadActivity;
import com.prirator.mm.module.activity.MainTabActivity;
import com.prirator.mm.module.activity.MessageCenterActivity;
import com.prirator.mm.module.activity.MessageListActivity;
import com.prirator.mmgl.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** the Messages tab, one category's list, and the health tips. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Holds the app, its test server and the activities opened so far. JUnit builds a fresh
     * instance for each test, so no run is shared between tests.
     */
    private final BookingRun b = new BookingRun();

    @After
    public void tearDown() {
        // Stops the run after every test, passing or failing, so the app and the test server never
        // carry state into the next test.
        b.stop();
    }

    /**
     * Logs in before the home screen is built, then shows the MSG_TAB page of the main tab
     * activity. It blocks until the booking category text is on screen, so callers always get a
     * centre whose categories are loaded.
     */
    private MessageCenterActivity center() {
        b.login();
        b.home();
        MessageCenterActivity center = (MessageCenterActivity) b.run.showTab(b.main, MainTabActivity.MSG_TAB);
        b.waitFor(center, "预约消息");
        return center;
    }

    /** The unread mark of a category row ("" when none is shown). */
    static String unread(Activity activity, String category) {
        // The "=" prefix makes BookingRun.find match the whole text. The badge is then reached by
        // position: the title's grandparent holds the text rows, its second child is the
        // description row, and that row's second child is the badge. Any change to the row layout
        // breaks these indexes.
        View title = BookingRun.find(BookingRun.root(activity), "=" + category);
        ViewGroup texts = (ViewGroup) title.getParent().getParent();
        ViewGroup desRow = (ViewGroup) texts.getChildAt(1);
        TextView badge = (TextView) desRow.getChildAt(1);
        // A badge that is present but not shown counts as no mark, so "" stands for zero unread
        // and callers can test it with isEmpty().
        return badge.isShown() ? badge.getText().toString() : "";
    }

    static void confirm(BookingRun b) {
        // Waits up to 5000 ms for a Dialog_Simplest that is showing, and fails the test if none
        // appears. It then presses tv_dialog_right, the button that accepts.
        assertTrue(b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() instanceof Dialog_Simplest
                && ShadowDialog.getLatestDialog().isShowing(), 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
    }

    @Test
    public void categoriesShowUnreadAndAListIsReadDeletedAndOpened() {
        MessageCenterActivity center = center();
        // Unread counts from the server's seed data: two booking messages, one report, and no
        // badge at all for the medication guidance category.
        assertEquals("2", unread(center, "预约消息"));
        assertEquals("1", unread(center, "报告单消息"));
        assertEquals("", unread(center, "电子用药指导单"));

        b.click(center, "=预约消息");
        MessageListActivity list = b.next(MessageListActivity.class);
        b.waitFor(list, "预约成功");
        assertEquals("预约消息", ((TextView) list.findViewById(R.id.tv_title_name)).getText().toString());

        // delete mode: tick one message, delete it after the confirmation
        list.findViewById(R.id.title_descp_btn).performClick();
        // Climbs from the matched text to the direct child of the AbsListView, because the
        // checkbox is that row's first child.
        View row = BookingRun.find(BookingRun.root(list), "预约取消");
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        ((CheckBox) ((ViewGroup) row).getChildAt(0)).setChecked(true);
        // Ticking the checkbox updates the selection counter at once; no click handler is needed.
        assertEquals("已选 1", ((TextView) list.findViewById(R.id.tv_selected_count)).getText().toString());
        b.pause();
        list.findViewById(R.id.tv_delete).performClick();
        confirm(b);
        // The row vanishes only after the delete request comes back, so the test polls for it; the
        // other message must still be listed.
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(list), "预约取消") == null, 5000));
        b.waitFor(list, "预约成功");

        // a message opens its booking
        b.click(list, "预约成功");
        // getNextStartedActivity returns the intent without launching the screen, so the test can
        // check the target class and the booking's "flow" extra.
        Intent detail = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals(MyGuaHaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("R20240315001", detail.getStringExtra("flow"));

        // back on the centre the category is read
        list.findViewById(R.id.img_title_back).performClick();
        // Pressing back only finishes the list. The centre's result is delivered here with
        // RESULT_OK, and the test polls up to 5000 ms until the booking badge clears while the
        // report badge keeps its count of 1.
        shadowOf(center).receiveResult(new Intent(center, MessageListActivity.class), Activity.RESULT_OK, null);
        assertTrue(b.run.pumpUntil(() -> unread(center, "预约消息").isEmpty(), 5000));
        assertEquals("1", unread(center, "报告单消息"));
    }

    @Test
    public void aCategoryIsDeletedBySwipe() {
        MessageCenterActivity center = center();
        View row = BookingRun.find(BookingRun.root(center), "=报告单消息");
        while (!(row.getParent() instanceof android.widget.AbsListView)) {
            row = (View) row.getParent();
        }
        // The touch events go to the list view, not to the row, so x and y are measured in the
        // list's coordinates.
        View list = (View) row.getParent();
        // y is the vertical middle of the row, which keeps every event inside that row.
        int y = row.getTop() + row.getHeight() / 2;
        long t = SystemClock.uptimeMillis();
        // DOWN at x 900, then MOVE events every 50 px from 850 down to 300, then UP at 300. This
        // is a 600 px drag to the left, after which the test expects the row's 删除 button.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 850; x >= 300; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
        // Pumps for 500 ms with a condition that is never true, so the swipe can settle; the false
        // result is ignored on purpose.
        b.run.pumpUntil(() -> false, 500);
        b.click(BookingRun.root(center), "=删除");
        confirm(b);
        // Only the swiped category goes; the booking category must still be listed afterwards.
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(center), "=报告单消息") == null, 5000));
        b.waitFor(center, "预约消息");
    }

    @Test
    public void healthTipsOpenTheTipsPageAndAreRead() {
        MessageCenterActivity center = center();
        // The tips category starts with one unread item.
        assertEquals("1", unread(center, "鹿小悠提醒您"));
        b.click(center, "=鹿小悠提醒您");
        HealthTipsActivity tips = b.next(HealthTipsActivity.class);
        // The tips page loads the test server's article list with the healthTips tab parameter.
        assertEquals(b.run.server.url() + "/cms/article/list?tab=healthTips",
                shadowOf((WebView) tips.findViewById(R.id.wv_content)).getLastLoadedUrl());
        b.pause();
        // As in the list test, the centre gets its result by hand; the badge is polled until it
        // clears.
        shadowOf(center).receiveResult(new Intent(center, HealthTipsActivity.class), Activity.RESULT_OK, null);
        assertTrue(b.run.pumpUntil(() -> unread(center, "鹿小悠提醒您").isEmpty(), 5000));
    }

    /** The guidance message opens its page; an empty delete selection sends nothing. */
    @Test
    public void aGuidanceMessageOpensItsPageAndAnEmptySelectionDeletesNothing() {
        MessageCenterActivity center = center();
        b.click(center, "=电子用药指导单");
        MessageListActivity list = b.next(MessageListActivity.class);
        // The "=" prefix waits for a row whose text is exactly the guidance title.
        b.waitFor(list, "=用药指导");
        list.findViewById(R.id.title_descp_btn).performClick();
        b.pause();
        // Delete mode is on and nothing is ticked, so tv_delete must not open a confirmation
        // dialog.
        list.findViewById(R.id.tv_delete).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof Dialog_Simplest);
        b.pause();
        // reg_title_right_tx is pressed before the message is tapped; the tap must then start
        // HtmlLoadActivity.
        list.findViewById(R.id.reg_title_right_tx).performClick();
        b.click(list, "=用药指导");
        Intent page = shadowOf(b.run.app).getNextStartedActivity();
        assertEquals(HtmlLoadActivity.class.getName(), page.getComponent().getClassName());
        // The HTML_URL extra carries the guidance page, with the message's flow code as flowCode.
        assertEquals("http://app.example/apps/#/guidance?flowCode=Y20240311001", page.getStringExtra("HTML_URL"));

        // 全部删除 empties the type; a tap on the no-data row below opens nothing
        b.pause();
        list.findViewById(R.id.title_descp_btn).performClick();
        b.pause();
        // tv_delete_all asks for the same confirmation as a single delete and empties the whole
        // category.
        list.findViewById(R.id.tv_delete_all).performClick();
        confirm(b);
        assertTrue(b.run.pumpUntil(() -> BookingRun.find(BookingRun.root(list), "=用药指导") == null, 5000));
        ListView rows = list.findViewById(R.id.lv_msg_info);
        // Once the category is empty, adapter position 0 is the no-data row. Clicking it must
        // start nothing, so getNextStartedActivity returns null.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertNull(shadowOf(b.run.app).getNextStartedActivity());
    }
}
