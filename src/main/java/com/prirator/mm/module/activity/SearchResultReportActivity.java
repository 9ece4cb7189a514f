/*
 * Report list screen. start packs an id number, name, card and hospital type into the intent, and
 * onCreate reads them back and passes them to a JBFYCheckReportFragment placed in fl_content.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.JBFYCheckReportFragment;
import com.prirator.mmgl.R;

/**
 * @Description: 报告列表activity
 */
public class SearchResultReportActivity extends BasicActivity {
    private String idno;
    private String name;
    private String barcard;
    private String hosType;

    /**
     * The extras use the same keys that onCreate reads.
     */
    public static void start(Context context, String idno, String name, String barcard, String hosType) {
        Intent intent = new Intent(context, SearchResultReportActivity.class);
        intent.putExtra("idno", idno);
        intent.putExtra("name", name);
        intent.putExtra("barcard", barcard);
        intent.putExtra("hosType", hosType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result_report);
        initViewTitleNoButton();
        tv_title_name.setText("查询结果");
        img_title_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        idno = getIntent().getStringExtra("idno");
        name = getIntent().getStringExtra("name");
        barcard = getIntent().getStringExtra("barcard");
        hosType = getIntent().getStringExtra("hosType");
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // When the activity is recreated, the fragment manager already holds the restored
        // fragment, so this check avoids adding a second one; the transaction is committed even
        // when it is empty.
        if (fm.findFragmentById(R.id.fl_content) == null) {
            transaction.add(R.id.fl_content, JBFYCheckReportFragment.newInstance(idno,name,barcard,hosType));
        }
        transaction.commit();
    }
}
