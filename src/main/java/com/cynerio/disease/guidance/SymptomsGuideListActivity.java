/*
 * Shows a two-column picker: a list of body-part groups and a list of the diseases in the chosen
 * group, limited to one crowd id. start() passes the first body name and the crowd id as extras
 * and keeps the callback in a static field. onCreate wires both adapters to lists this class owns,
 * then calls initSymptomsData. That method loads the diseases, builds the group names and
 * preselects the group matching bodyName through GroupAdapter.setSelect, which fires the group
 * listener and so runs refreshChild. Tapping a disease hands it and this activity to the stored
 * callback.
 */
package com.cynerio.disease.guidance;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.cynerio.disease.guidance.adapter.ChildAdapter;
import com.cynerio.disease.guidance.adapter.GroupAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class SymptomsGuideListActivity extends AppCompatActivity {
    private static final String GRUOP_FIRST_ITEM_NAME = "常见";

    /**
     * Static because a listener cannot be carried in the Intent. start() sets it and onDestroy
     * clears it when the screen finishes, not when it is recreated.
     */
    private static SymptomsGuideFragment.OnItemCallBack onItemCallBack;

    /**
     * Defaults used when the extras are missing; with crowdId -1 only diseases whose crowd id is
     * -1 are kept.
     */
    private String bodyName = "";
    private int crowdId = -1;

    /**
     * Every disease row loaded from the database, filled once in initSymptomsData.
     */
    private List<Disease> diseaseList = new ArrayList<>();
    /**
     * Rows whose crowd id equals crowdId; refreshChild searches only these.
     */
    private List<Disease> genderDList = new ArrayList<>();
    /**
     * Distinct body names of the crowd-matched rows, so each body part yields one group even when
     * many diseases share it.
     */
    private HashSet<String> filterSet = new HashSet<>();
    /**
     * Crowd-matched rows flagged common, shown when group 0 is chosen.
     */
    private List<Disease> commonList = new ArrayList<>();

    /**
     * The adapters hold both lists by reference, so they are changed in place with clear and add;
     * assigning a new list would leave the adapters showing the old one.
     */
    private List<String> groupNameList = new ArrayList<>();
    private List<Disease> mDList = new ArrayList<>();

    private RecyclerView groupRv;
    private RecyclerView childRv;
    private GroupAdapter groupAdapter;
    private ChildAdapter childAdapter;

    public static void start(Activity activity, String bodyName, int crowdId, SymptomsGuideFragment.OnItemCallBack onItemCallBack) {
        Intent intent = new Intent(activity, SymptomsGuideListActivity.class);
        intent.putExtra("bodyName", bodyName);
        intent.putExtra("crowdId", crowdId);
        // A null callback leaves any earlier one in place.
        if (onItemCallBack != null)
            SymptomsGuideListActivity.onItemCallBack = onItemCallBack;
        // The remainder keeps the request code below 65000, and abs keeps it positive. For example,
        // a hashCode of 130001 or -130001 gives 1.
        activity.startActivityForResult(intent, Math.abs(activity.hashCode() % 65000));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_symtomsguidelist);
        showBack();
        if (getIntent().hasExtra("bodyName"))
            bodyName = getIntent().getStringExtra("bodyName");
        if (getIntent().hasExtra("crowdId"))
            crowdId = getIntent().getIntExtra("crowdId", -1);
        groupRv = findViewById(R.id.group_recyclerView);
        childRv = findViewById(R.id.child_recyclerView);
        groupAdapter = new GroupAdapter(groupNameList);
        childAdapter = new ChildAdapter(mDList);
        // Registered before initSymptomsData runs, so that its setSelect call reaches
        // refreshChild.
        groupAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String groupName = groupNameList.get(position);
                refreshChild(position, groupName);
            }
        });
        childAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fails at once when no callback is stored, such as when this activity was
                // launched without start().
                if (onItemCallBack == null)
                    throw new RuntimeException("请用 SymptomsGuideFragment.newInstance，或者设置 SymptomsGuideFragment.onItemCallBack");
                onItemCallBack.onCallback(SymptomsGuideListActivity.this, mDList.get(position));
            }
        });
        groupRv.setLayoutManager(new LinearLayoutManager(this));
        childRv.setLayoutManager(new LinearLayoutManager(this));
        groupRv.setAdapter(groupAdapter);
        childRv.setAdapter(childAdapter);
        initSymptomsData();
    }

    public void showBack() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The Up arrow enabled in showBack arrives as android.R.id.home and closes this
            // screen.
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void initSymptomsData() {

        DbHelper.newInstance(this).findAllDisease(diseaseList);
        // Example: with crowdId 2, a row with crowd id 2 and isCommon 1 goes into genderDList and
        // commonList and adds its body name to filterSet, while a row with crowd id 1 is skipped.
        for (int i = 0; i < diseaseList.size(); i++) {
            if (diseaseList.get(i).getCrowdId() == crowdId) {
                filterSet.add(diseaseList.get(i).getBodyName());
                genderDList.add(diseaseList.get(i));
                if (diseaseList.get(i).getIsCommon() == 1) //常见
                    commonList.add(diseaseList.get(i));
            }
        }
        groupNameList.add(GRUOP_FIRST_ITEM_NAME);
        // Groups after the first follow HashSet iteration order, not database or alphabetical
        // order.
        groupNameList.addAll(filterSet);
        for (int i = 0; i < groupNameList.size(); i++) {
            if (groupNameList.get(i).equals(bodyName)) {
                // setSelect also invokes the group click listener, which fills mDList through
                // refreshChild; if no name equals bodyName, refreshChild is not run and the
                // disease list stays empty until a group is tapped.
                groupAdapter.setSelect(i);
                // setSelect does not redraw rows itself, so this refresh is what shows the
                // highlight.
                groupAdapter.notifyDataSetChanged();
                break;
            }
        }
        childAdapter.notifyDataSetChanged();
    }

    private void refreshChild(int position, String groupName) {
        mDList.clear();
        // Index 0 is always the common group added first, so it is matched by position rather than
        // by name.
        if (position == 0) {
            mDList.addAll(commonList);
        } else {
            for (int i = 0; i < genderDList.size(); i++) {
                if (genderDList.get(i).getBodyName().equals(groupName)) {
                    mDList.add(genderDList.get(i));
                }
            }
        }
        childAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when the screen is really closing; on a configuration change the recreated
        // activity still needs the callback.
        if (isFinishing())
            SymptomsGuideListActivity.onItemCallBack = null;
        // Runs on every destroy, including recreation.
        DbHelper.close();
    }
}
