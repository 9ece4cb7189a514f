/*
 * Shows one appeal record that is passed in as a Serializable intent extra. The screen displays
 * the audit reply, the user name, the state message and the picture, which xUtils BitmapUtils
 * loads with default_picture as the placeholder. start() stores the record under the UserState
 * class name, and setData reads it back under that same key. Tapping the picture opens
 * ImageDisplayActivity with a one-item URL list.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.constant.UrlConstant;
import com.prirator.mm.entity.AppealHis;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 申诉详情
 */
public class AppealDetalActivity extends BasicActivity {
    private TextView replyTv, nameTv, descTv;
    private ImageView imageView;
    private AppealHis.UserState state; // 申诉记录对象
    private BitmapUtils bitmapUtils;

    /**
     * @param state 申诉记录对象
     */
    public static void start(Context context, AppealHis.UserState state) {
        Intent intent = new Intent(context, AppealDetalActivity.class);
        // Uses the fully qualified class name as the extra key. setData must use the identical key
        // to read it back.
        intent.putExtra(AppealHis.UserState.class.getName(), state);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appeal_detal);
        // Created before setData, which relies on it to load the picture, with default_picture as
        // the placeholder.
        bitmapUtils = BitmapHelpUtil.getBitmapUtils(this,R.drawable.default_picture);
        initView();
        setData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        super.initViewTitleNoButton();
        tv_title_name.setText("申诉详情");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        replyTv = (TextView) findViewById(R.id.appeal_reply_tv);
        nameTv = (TextView) findViewById(R.id.appeal_name_tv);
        descTv = (TextView) findViewById(R.id.appeal_describ_tv);
        imageView = (ImageView) findViewById(R.id.imageView1);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // 查看大图
                Intent intent = new Intent(AppealDetalActivity.this, ImageDisplayActivity.class);
                ArrayList<String> lst = new ArrayList<String>();
                // Reads state when the picture is tapped. onCreate runs setData right after
                // initView, so state is set before any click can arrive.
                lst.add(UrlConstant.getImageDisplayUrl(AppealDetalActivity.this.state.getUsPicUrl()));
                intent.putStringArrayListExtra("imgUrlList", lst);
                startActivity(intent);
            }
        });
    }

    /**
     * 设置数据
     */
    private void setData() {
        // The record is read here rather than in initView, which is why setData must run after
        // initView and before the picture can be tapped.
        state = (AppealHis.UserState) getIntent().getSerializableExtra(AppealHis.UserState.class.getName());

        replyTv.setText(state.getAuditMsg());
        nameTv.setText(state.getUserName());
        descTv.setText(state.getStateMsg());
        bitmapUtils.display(imageView, UrlConstant.getImageDisplayUrl(state.getUsPicUrl()));
    }
}
