package com.cynerio.disease.guidance;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 症状导诊：选择人群（男性/女性/儿童）和身体部位，进入 SymptomsGuideListActivity 选择病症，
 * 选中的病症交给 OnItemCallBack。底部可拨打咨询电话。
 */
public class SymptomsGuideFragment extends Fragment {

    public interface OnItemCallBack {
        void onCallback(Activity activity, Disease disease);
    }

    private static final String[] CROWD_NAMES = {"男性", "女性", "儿童"};

    private String phone = "";
    private OnItemCallBack onItemCallBack;

    private int crowdId = 1;
    private final List<Disease> diseaseList = new ArrayList<>();
    private final List<String> bodyNames = new ArrayList<>();
    private ArrayAdapter<String> bodyAdapter;

    /**
     * Phone is kept in the arguments and is the number offered for consultation; the callback is
     * kept in a field, with the host activity used when it implements OnItemCallBack.
     */
    public static SymptomsGuideFragment newInstance(String phone, OnItemCallBack onItemCallBack) {
        SymptomsGuideFragment fragment = new SymptomsGuideFragment();
        Bundle args = new Bundle();
        args.putString("phone", phone);
        fragment.setArguments(args);
        fragment.phone = phone;
        fragment.onItemCallBack = onItemCallBack;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            phone = getArguments().getString("phone", "");
        }
        if (onItemCallBack == null && getActivity() instanceof OnItemCallBack) {
            onItemCallBack = (OnItemCallBack) getActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (12 * density);

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        RadioGroup crowdGroup = new RadioGroup(getActivity());
        crowdGroup.setOrientation(RadioGroup.HORIZONTAL);
        crowdGroup.setGravity(Gravity.CENTER);
        for (int i = 0; i < CROWD_NAMES.length; i++) {
            RadioButton rb = new RadioButton(getActivity());
            rb.setId(i + 1);
            rb.setText(CROWD_NAMES[i]);
            crowdGroup.addView(rb, new RadioGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        crowdGroup.check(crowdId);
        crowdGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                crowdId = checkedId;
                refreshBodyNames();
            }
        });
        root.addView(crowdGroup, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tip = new TextView(getActivity());
        tip.setText("请选择不适的部位");
        tip.setTextColor(Color.GRAY);
        tip.setPadding(0, pad, 0, pad);
        root.addView(tip);

        GridView grid = new GridView(getActivity());
        grid.setNumColumns(3);
        grid.setVerticalSpacing(pad);
        grid.setHorizontalSpacing(pad);
        bodyAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, bodyNames);
        grid.setAdapter(bodyAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SymptomsGuideListActivity.start(getActivity(), bodyNames.get(position), crowdId, onItemCallBack);
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        if (!TextUtils.isEmpty(phone)) {
            TextView call = new TextView(getActivity());
            call.setText("咨询电话：" + phone);
            call.setGravity(Gravity.CENTER);
            call.setPadding(0, pad, 0, 0);
            call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dial();
                }
            });
            root.addView(call, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (diseaseList.isEmpty()) {
            DbHelper.newInstance(getActivity()).findAllDisease(diseaseList);
        }
        refreshBodyNames();
        return root;
    }

    /**
     * Body names of the chosen crowd, in data order without repeats.
     */
    private void refreshBodyNames() {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        for (Disease d : diseaseList) {
            if (d.getCrowdId() == crowdId) {
                names.add(d.getBodyName());
            }
        }
        bodyNames.clear();
        bodyNames.addAll(names);
        if (bodyAdapter != null) {
            bodyAdapter.notifyDataSetChanged();
        }
    }

    private void dial() {
        try {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "无法打开拨号界面", Toast.LENGTH_SHORT).show();
        }
    }
}
