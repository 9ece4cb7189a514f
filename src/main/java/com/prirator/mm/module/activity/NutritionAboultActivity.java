/*
 * Static screen that shows the activity_nutrition_aboult layout under a title bar with a fixed
 * title, whose back button just finishes the activity.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

public class NutritionAboultActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nutrition_aboult);
        // Binds img_title_back and tv_title_name, which are used below.
        super.initViewTitleNoButton();
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_title_name.setText("预约须知");
    }
}
