/*
 * Screen titled 关注二维码 that only shows the activity_public layout; its title bar has just a back
 * arrow, which closes the screen.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.view.View;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * @Description 关注二维码
 * 
 */
public class PublicActivity extends BasicActivity{


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_public);
        super.initViewTitleNoButton();
        tv_title_name.setText("关注二维码");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                finish();
            }
        });
    }



}
