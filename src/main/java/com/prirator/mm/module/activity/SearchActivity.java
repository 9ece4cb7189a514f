/*
 * Search screen for doctors and departments. It first loads a department list from the server,
 * then wires up the search box, the history tags and a two-page result pager. Typing switches
 * between the history panel and the search-type labels. Pressing Enter or a type label starts
 * requestSearch, which saves the keyword, sends a remote doctor search and filters departments on
 * the device by name, speciality and their pinyin forms. The mIsResult flag decides through initVP
 * whether the tab pager is visible, and back uses it to step from results to history before
 * finishing.
 */
package com.prirator.mm.module.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.MmApplication;
import com.prirator.mm.api.GlSearchDeptmentInfoNew;
import com.prirator.mm.api.GlSearchHospitalAndDoctors;
import com.prirator.mm.common.adapter.SearchAdapter;
import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.CheckUtil;
import com.prirator.mm.common.view.FlowLayout;
import com.prirator.mm.common.view.sortlistview.CharacterParser;
import com.prirator.mm.db.dao.HistoryKeyDao;
import com.prirator.mm.entity.Response;
import com.prirator.mm.entity.SearchResult;
import com.prirator.mm.entity.historykey.HistoryKey;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mm.eventdispatch.i.IDbEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mm.module.fragment.SearchDepartmentsAndDocFragment;
import com.prirator.mmgl.R;
import com.cynerio.newlib.http.CallBack;
import com.torlevio.listener.NoDoubleOnClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Description: 搜索医生和科室
 */
public class SearchActivity extends BasicActivity {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.et_search_content)
    EditText                        etSearchContent;
    @BindView(R.id.rl_history_search)
    RelativeLayout rlHistorySearch;
    @BindView(R.id.fl_history_search_tags)
    FlowLayout                      flHistorySearchTags;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.iv_clear_history_search)
    ImageView                       ivClearSearchHistory;
    @BindView(R.id.tv_back_btn)
    TextView                        ivBackBtn;
    @BindView(R.id.tv_search_doc)
    TextView                        tvSearchDoc;
    @BindView(R.id.line_search_doc)
    View                            lineSearchDoc;
    @BindView(R.id.tv_search_dep)
    TextView                        tvSearchDep;
    @BindView(R.id.line_search_dep)
    View                            lineSearchDep;

    private final static int MAX_HISTORY_SIZE = 8; // 最大历史搜索数
    /**
     * Converts Chinese text to pinyin; it is set in initData, so searchLocal can only run after
     * the department request has ended.
     */
    private CharacterParser         characterParser;
    private List<String>            mMostSearchList;// 常用搜索关键字
    private View                    headView;
    /**
     * Trimmed text of the search box, updated on every edit and handed to the result fragments.
     */
    private String                  mSearchContent;
    private IDbEvent                mDbEvent;
    /**
     * Department list from the first request; while it is null, searchLocal returns without
     * refreshing the department page.
     */
    private List<Dep>               depInfoList;
    /**
     * True while the result pager is shown; a search sets it, and any edit or back press clears
     * it.
     */
    private boolean                 mIsResult    = false;
    /**
     * Stored with each history keyword; the shown code never changes it from 0.
     */
    private int                     searchType   = 0;
    private List<Dep>             mDepartmentsInfoList = new ArrayList<>();
    private List<SearchResult.DocResult> mExpertResultList    = new ArrayList<>();
    private SearchAdapter adapter        = null;
    private SearchDepartmentsAndDocFragment depFragment;
    private SearchDepartmentsAndDocFragment docFragment;
    /**
     * Page order is doctors then departments, which matches titles and the page indexes used by
     * the type labels.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();

    /**
     * Debounced click handler shared by the two type labels and the clear-history icon; a type
     * label selects its page before searching the current text.
     */
    View.OnClickListener noDoubleClick = new NoDoubleOnClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.tv_search_doc:
                    vp.setCurrentItem(0);
                    requestSearch(mSearchContent);
                    break;
                case R.id.tv_search_dep:
                    vp.setCurrentItem(1);
                    requestSearch(mSearchContent);
                    break;
                case R.id.iv_clear_history_search:
                    HistoryKeyDao.clearAllHisKey();
                    // After the store is cleared, showHistoryKeyTags takes its empty branch and
                    // hides the panel.
                    showHistoryKeyTags();
                    break;
            }
        }
    };

    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            // Acting only on key-up keeps one Enter press from searching twice for its down and up
            // events.
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                InputMethodManager imm = (InputMethodManager) view.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                }
                String content = etSearchContent.getText().toString().trim();
                requestSearch(content);
                mIsResult = true;
                // Returning true consumes the Enter key so the EditText does not also handle it.
                return true;
            }
            return false;
        }
    };
    private FragmentPagerAdapter fragmentPagerAdapter;

    @Override
    protected void initEvent() {
        super.initEvent();
        // If this lookup yields null, saveHistoryKey stores nothing.
        mDbEvent = (IDbEvent) getEventByInterfaceClass(IDbEvent.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        // The type labels start hidden until some text is typed.
        isHidText(true);
        titles.add("医生");
        titles.add("科室");
        depFragment = SearchDepartmentsAndDocFragment.newInstance();
        docFragment = SearchDepartmentsAndDocFragment.newInstance();
        // The doctor fragment is added first so that it is page 0.
        fragments.add(docFragment);
        fragments.add(depFragment);
        // The rest of the setup waits for the department request.
        initHttpReq();
    }
    private void initHttpReq(){
        MmApplication.getInstance().showProgressDialog(this);
        // Fetches the departments once; searchLocal later filters this list on the device instead
        // of asking the server each time.
        new GlSearchDeptmentInfoNew("23101").post(new CallBack<List<Dep>>() {
            @Override
            protected void onResponse(Response<List<Dep>> response) {
                depInfoList = response.getRspData();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // initData runs from onEnd, so the search box listeners are attached only after
                // the request has finished.
                initData();
            }
        });
    }
    public void initData() {

        // 实例化汉字转拼音类
        characterParser = CharacterParser.getInstance();
        mSearchContent = "";

        initView();
    }

    /**
     * true hides, and false shows, both type labels and their divider lines together.
     */
    private void isHidText(boolean isHid){
        if (isHid){
            lineSearchDep.setVisibility(View.GONE);
            lineSearchDoc.setVisibility(View.GONE);
            tvSearchDep.setVisibility(View.GONE);
            tvSearchDoc.setVisibility(View.GONE);
        }else {
            lineSearchDep.setVisibility(View.VISIBLE);
            lineSearchDoc.setVisibility(View.VISIBLE);
            tvSearchDep.setVisibility(View.VISIBLE);
            tvSearchDoc.setVisibility(View.VISIBLE);
        }

    }

    public void initView() {

        etSearchContent.setText("");
        etSearchContent.setOnKeyListener(onKey);
        // Every edit leaves result mode and hides the pager; an empty box shows the history panel,
        // and non-empty text shows the type labels instead.
        etSearchContent.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
                String content = etSearchContent.getText().toString().trim();
                mSearchContent = content;
                int length = content.length();
                if (length > 0) {
                    rlHistorySearch.setVisibility(View.GONE);
                    isHidText(false);
                } else {
                    rlHistorySearch.setVisibility(View.VISIBLE);
                    isHidText(true);
                }
                mIsResult = false;
                initVP();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        // Builds the pager adapter on its first call; the pager stays hidden because mIsResult is
        // still false.
        initVP();
        showHistoryKeyTags();
        tvSearchDoc.setOnClickListener(noDoubleClick);
        tvSearchDep.setOnClickListener(noDoubleClick);
        ivClearSearchHistory.setOnClickListener(noDoubleClick);
    }

    /**
     * 显示历史搜索记录
     */
    private void showHistoryKeyTags() {
        // A non-empty list rebuilds every tag from scratch, and the old tags are removed first so
        // none appear twice.
        List<HistoryKey> list = HistoryKeyDao.findHistoryKeyByUserId();
        if (list.size() != 0) {
            isHidText(true);
            rlHistorySearch.setVisibility(View.VISIBLE);
            flHistorySearchTags.removeAllViews();
            int textColor = getResources().getColor(R.color.dark_tx_color);
            int dp5 = AppUtil.dip2px(this, 5);
            int dp10 = 2 * dp5;
            for (HistoryKey historyKeyTag : list) {
                TextView tag = new TextView(this);
                tag.setSingleLine();
                tag.setEllipsize(TextUtils.TruncateAt.END);
                tag.setText(historyKeyTag.getHistoryKey());
                FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(dp10, dp5, 0, dp5);
                tag.setPadding(dp10, dp5, dp10, dp5);
                tag.setLayoutParams(lp);
                tag.setBackgroundResource(R.drawable.selector_search_tag_bg);
                tag.setTextColor(textColor);
                tag.setTextSize(15);
                // Clicking a tag only fills the box; the search itself still needs Enter or a type
                // label.
                tag.setOnClickListener(tagOnClickListener);
                flHistorySearchTags.addView(tag);
            }
        } else {
            // With no history, the type labels are shown in place of the empty panel.
            isHidText(false);
            hideHistoryKeyTags();
        }
    }

    /**
     * Switches to result mode, then branches on CheckUtil. Chinese text goes in the first query
     * argument and letters in the second. Anything else shows a no-results toast, clears both
     * result lists and returns before the local department filter. Accepted text is saved to
     * history before any request.
     */
    private void requestSearch(String content) {
        isHidText(true);
        mIsResult = true;
        initVP();
        if (CheckUtil.checkChinese(content)){
            saveHistoryKey(content);
            mSearchContent = content;
            // Only a non-empty keyword reaches the server, but searchLocal below runs in either
            // case.
            boolean isEmpty = "".equalsIgnoreCase(content);
            if (!isEmpty) {
                MmApplication.getInstance().showProgressDialog(this);
                // The doctor response replaces mExpertResultList and refreshes page 0; the
                // department page is filled by searchLocal without waiting for this reply.
                new GlSearchHospitalAndDoctors(content,"","1","23101",mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<SearchResult>() {
                    @Override
                    protected void onResponse(Response<SearchResult> response) {
                        SearchResult rspData = response.getRspData();
                        mExpertResultList = rspData.getExpertBody();
                        docFragment.refreshDoc(2,mExpertResultList,mSearchContent);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                    }
                });
            }
        }else if(CheckUtil.checkLetter(content)){
            saveHistoryKey(content);
            mSearchContent = content;
            boolean isEmpty = "".equalsIgnoreCase(content);
            if (!isEmpty) {
                MmApplication.getInstance().showProgressDialog(this);
                // Same request as above, but the keyword goes in the second argument.
                new GlSearchHospitalAndDoctors("",content,"1","23101",mLoginEvent.getCurrentUser().getIdNo()).post(new CallBack<SearchResult>() {
                    @Override
                    protected void onResponse(Response<SearchResult> response) {
                        SearchResult rspData = response.getRspData();
                        mExpertResultList = rspData.getExpertBody();
                        docFragment.refreshDoc(2,mExpertResultList,mSearchContent);
                    }

                    @Override
                    public void onEnd() {
                        super.onEnd();
                    }
                });
            }
        }else {
            MmApplication.getInstance().showToast("抱歉，未搜索到相关结果！",1);
            mExpertResultList.clear();
            mDepartmentsInfoList.clear();
            return;
        }
        // Reached only from the two accepted branches.
        searchLocal(content);
        hideHistoryKeyTags();
    }

    /**
     * Visibility follows mIsResult on every call, but the adapter and tab binding are built only
     * on the first call, so the text watcher's repeated calls do not recreate the pages.
     */
    public void initVP(){
        if (mIsResult) {
            tabLayout.setVisibility(View.VISIBLE);
            vp.setVisibility(View.VISIBLE);
        } else {
            tabLayout.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);
        }
        if (fragmentPagerAdapter==null){
            fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Nullable
                @Override
                public CharSequence getPageTitle(int position) {
                    return titles.get(position);
                }
            };
            vp.setAdapter(fragmentPagerAdapter);
            tabLayout.setupWithViewPager(vp);
        }
    }

    /**
     * A department matches when its name or speciality contains the text as typed, or when their
     * pinyin abbreviation or full pinyin contains the lowercased text. For example, "ABC" is
     * compared as "abc" against the pinyin forms but as "ABC" against the raw name.
     */
    private void searchLocal(String content){
        // A new list on each call keeps matches from an earlier search from carrying over.
        mDepartmentsInfoList = new ArrayList<>();
        if (depInfoList == null){
            return;
        }
        for (Dep info : depInfoList) {
            String departmentName = info.getDepartmentName();
            String speciality = info.getSpeciality();
            // An empty speciality is set to "" so that the contains checks below can run on it.
            if(AppUtil.isEmpty(speciality)){
                speciality="";
            }
            if (departmentName.contains(content)
                    || characterParser.getSellingAbb(departmentName).contains(content.toLowerCase())
                    || characterParser.getSelling(departmentName).contains(content.toLowerCase()) || speciality.contains(content) || characterParser.getSellingAbb(speciality).contains(content.toLowerCase())
                    || characterParser.getSelling(speciality).contains(content.toLowerCase())) {
                mDepartmentsInfoList.add(info);
            }
        }
        // The department page is refreshed even when nothing matched.
        depFragment.refreshDep(1,mDepartmentsInfoList,mSearchContent);
    }

    // 选择历史标签
    private View.OnClickListener tagOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tagTV = (TextView) v;
            String key = tagTV.getText().toString();
            // Setting the text fires the watcher, which leaves result mode and hides the pager.
            etSearchContent.setText(key);
            // Moves the cursor to the end of the filled keyword.
            etSearchContent.setSelection(etSearchContent.getText().length());

        }
    };

    private void hideHistoryKeyTags() {
        rlHistorySearch.setVisibility(View.GONE);
    }

    /**
     * 保存搜索关键字
     *
     * @param content
     */
    private void saveHistoryKey(String content) {
        if (mDbEvent != null) {
            HistoryKey historyKey = new HistoryKey();
            List<HistoryKey> historyKeys = HistoryKeyDao.findHistoryKeyByUserId();
            // Every stored copy of the keyword is removed before the insert, so a repeated keyword
            // moves to the newest entry instead of being stored twice.
            if (historyKeys != null) {
                for (HistoryKey k : historyKeys) {
                    if (k.getHistoryKey().equals(content)) {
                        HistoryKeyDao.deleteHistoryKey(k);
                    }
                }
            }
            historyKey.setHistoryKeyTag(searchType);
            historyKey.setUserId(mLoginEvent.getCurrentUser().getIdNo());
            historyKey.setHistoryKey(content);
            historyKey.setTimestamp(new Date());
            HistoryKeyDao.inserHistoryKey(historyKey);
            // With 8 keywords stored, a new one makes 9, and the single deletion below brings the
            // count back to 8. A repeated keyword was deleted above, so the count does not grow.
            List<HistoryKey> newHistoryKeys = HistoryKeyDao.findHistoryKeyByUserId();
            // Going over the limit drops the oldest entry.
            if (newHistoryKeys != null && newHistoryKeys.size() > MAX_HISTORY_SIZE) {
                HistoryKeyDao.deleteHistoryKey(newHistoryKeys.get(0));
            }
            // Redraws the tags so the new keyword appears.
            showHistoryKeyTags();
        }
    }

    /**
     * From results, goes back to the history view; otherwise it closes the screen. The soft
     * keyboard is closed first in both cases.
     */
    @OnClick(R.id.tv_back_btn)
    public void onBack(View view) {
        AppUtil.closeSoftInput(this);
        if (mIsResult){
            mIsResult = false;
            showHistoryKeyTags();
            initVP();
        }else {
            finish();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Every back-key event is consumed, but only the first down press acts, so the up event or
        // a held key cannot step back twice or finish right after leaving results.
        if(event.getKeyCode()== KeyEvent.KEYCODE_BACK){
            if(event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0){
                if (mIsResult){
                    mIsResult = false;
                    showHistoryKeyTags();
                    initVP();
                }else {
                    finish();
                }
            }
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
