package com.prirator.mm.nutrition;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.bsmgt.NutritionActivity;
import com.prirator.mmgl.R;

import org.robolectric.shadows.ShadowDialog;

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

    /** Opens the date picker of field at date (the wheels turned there) and confirms it. */
    void pickDate(Activity activity, int field, String date) {
        TextView view = activity.findViewById(field);
        view.setText(date);
        b.pause();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        b.click(dialog(), "确定");
    }

    /** The root view of the dialog shown last. */
    static android.view.View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
