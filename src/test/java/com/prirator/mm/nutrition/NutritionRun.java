package com.prirator.mm.nutrition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.bsmgt.BloodSugarMgtActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mmgl.R;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The app run of the nutrition tests: Home 营养 with 张伟 (not signed up) or 李娜 (signed up to both programmes). */
class NutritionRun {

    static final String LINA = "320106199208203341";

    final BookingRun b = new BookingRun();

    /** Logs 李娜 in, as the app's login stores the user the server issued a session for. */
    void loginLina() {
        User user = new User();
        user.setIdNo(LINA);
        user.setName("李娜");
        user.setPhoneNumber("13812345678");
        user.setSessionId(b.run.server.issueSession(LINA));
        new ImpLoginEvent(b.run.app).login(user);
    }

    /** Home → the user logs in (李娜 or 张伟) → 营养. */
    NutritionActivity nutrition(boolean lina) {
        HomeActivity home = b.home();
        if (lina) {
            loginLina();
        } else {
            b.login();
        }
        home.findViewById(R.id.home_menu_nutrition_rl).performClick();
        return b.next(NutritionActivity.class);
    }

    /** Opens the date or time picker of field at value (the wheels turned there) and confirms it. */
    void pick(Activity activity, int field, String value) {
        TextView view = activity.findViewById(field);
        view.setText(value);
        b.pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        b.click(dialog(), "确定");
    }

    /** Clicks view, then the entry item of the list dialog it opens. */
    void choose(Activity activity, int view, String item) {
        b.pause();
        activity.findViewById(view).performClick();
        b.run.pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && BookingRun.find(dialog(), item) != null, 10000);
        b.click(dialog(), item);
    }

    /** Saves with the title's right button; the add screen must close with 777, which the list screen then gets. */
    void save(Activity list, Intent opened, Activity add) {
        b.pause();
        add.findViewById(R.id.reg_title_right_tx).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), b.run.pumpUntil(add::isFinishing, 10000));
        assertEquals(777, shadowOf(add).getResultCode());
        shadowOf(list).receiveResult(opened, 777, null);
    }

    /** Clicks the list screen's 添加 and opens the add screen it starts; opened gets its intent. */
    <T extends Activity> T add(Activity list, Class<T> cls, Intent[] opened) {
        b.pause();
        list.findViewById(R.id.reg_title_right_tx).performClick();
        opened[0] = shadowOf(b.run.app).peekNextStartedActivity();
        return b.next(cls);
    }

    /** 李娜: 营养 → 血糖周期 → the signed hub. */
    BloodSugarMgtActivity sugarHub() {
        NutritionActivity nutrition = nutrition(true);
        nutrition.findViewById(R.id.xuetangzhouqi_tv).performClick();
        return b.nextAfterServer(BloodSugarMgtActivity.class);
    }

    /** The root view of the dialog shown last. */
    static android.view.View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
