/*
 * Confirmation screen for a booked class: it reads a PregnantCls that start passed as a
 * serializable extra, shows it next to the current user's name, and offers a button back to the
 * main tab screen. setData fills the views once, in onCreate, after they are bound.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prirator.mm.entity.PregnantCls;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

/**
 * 显示已预约的孕产课信息
 */
public class OrderPregnantClsResultActivity extends BasicActivity implements View.OnClickListener {

    private PregnantCls pregnantCls;
    private View include;
    private TextView name, cls, address, time;

    public static void start(Context context, PregnantCls pregnantCls) {
        Intent intent = new Intent(context, OrderPregnantClsResultActivity.class);
        intent.putExtra("PregnantCls", pregnantCls);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pregnant_cls_result);
        super.initViewTitleNoButton();
        tv_title_name.setText("我的约课");
        img_title_back.setOnClickListener(this);

        // The key must match the one used in start; without it pregnantCls is null and only the
        // name is shown.
        pregnantCls = (PregnantCls) getIntent().getSerializableExtra("PregnantCls");
        include = findViewById(R.id.include1);
        include.setBackgroundResource(R.drawable.round_gry);
        // The name view is looked up on the whole layout, while the class, address and time views
        // are looked up inside the included block.
        name = (TextView)  findViewById(com.cynerio.newlib.R.id.textView1);
        cls = (TextView) include.findViewById(com.cynerio.newlib.R.id.textView2);
        address = (TextView) include.findViewById(R.id.textView4);
        time = (TextView) include.findViewById(R.id.textView6);

        findViewById(R.id.button1).setOnClickListener(this);

        setData();
    }

    private void setData() {

        name.setText(mLoginEvent.getCurrentUser().getName());

        if (pregnantCls != null) {
            cls.setText(pregnantCls.getCourseName());

            address.setText(pregnantCls.getCourseAddress());

            // Schedule date and course time are joined with a single space into one line.
            time.setText(pregnantCls.getScheduleDateStr() + " " + pregnantCls.getCourseTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.button1:
                Intent intent = new Intent(this, MainTabActivity.class);
                // CLEAR_TOP removes the activities above an existing MainTabActivity in the task,
                // and finish closes this one as well.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            case R.id.img_title_back:
                finish();
                break;
        }
    }
}
