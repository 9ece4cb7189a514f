package com.prirator.mm.account;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** The texts a screen shows. */
final class StartTestTexts {

    private StartTestTexts() {
    }

    static List<String> of(Activity a) {
        return of(a.getWindow().getDecorView());
    }

    private static List<String> of(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(of(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
