package com.prirator.mm.preg;

import com.prirator.mm.booking.BookingRun;
import com.prirator.mm.entity.User;
import com.prirator.mm.eventdispatch.imp.ImpLoginEvent;
import com.prirator.mm.module.activity.HomeActivity;
import com.prirator.mm.module.activity.ObstetricsActivity;
import com.prirator.mmgl.R;

/** The app run of the pregnancy tests: 李娜 (a woman of 34) logged in, and Home 产检. */
class PregRun {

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

    /** Home → 李娜 logs in → 产检. */
    ObstetricsActivity obstetrics() {
        HomeActivity home = b.home();
        loginLina();
        home.findViewById(R.id.home_menu_obstetrics_rl).performClick();
        return b.next(ObstetricsActivity.class);
    }
}
