/*
 * Shows the floor map and zone list for one floor of a building, chosen by the int extra
 * "hos_guide_level". onCreate binds views, sets up the title, reads the level and then calls
 * initView. initView puts the level into the title, picks the map drawable through LevelMap, and
 * fills the text from rangeTx. rangeTx builds a per-floor SpannableString whose zone labels are
 * restyled at fixed character offsets. The two click handlers dial the contact number through the
 * IIntentEvent obtained in initEvent, or close the screen.
 */
package com.prirator.mm.module.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirator.mm.entity.build.BuildLevel;
import com.prirator.mm.eventdispatch.i.IIntentEvent;
import com.prirator.mm.module.BasicActivity;
import com.prirator.mmgl.R;

import java.util.ArrayList;

public class HosLevelGuideDetailActivity extends BasicActivity {
    @BindView(R.id.hos_level_tx)
    TextView hosLevelMapDecp;
    @BindView(R.id.hos_level_img)
    ImageView hosLevelMap;
    /**
     * Floor number from the intent, which stays 0 when the extra is absent. initView needs it to
     * be 2 to 5, the range that LevelMap and rangeTx cover.
     */
    private int buildLevel;
    /**
     * Set in initEvent and used by callPhone, which therefore relies on initEvent having run
     * before any tap on the phone icon.
     */
    private IIntentEvent mIntentEvent;
    private ArrayList<BuildLevel> levelList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hoslevelguidedetail);
        // Binding must follow setContentView, because the lookups search the inflated layout and
        // throw when a bound id is missing.
        ButterKnife.bind(this);
        super.initViewTitleNoButton();
        if(getIntent().hasExtra("hos_guide_level")) {
            // The -1 default is used only when the key is present with a non-int value, because
            // the hasExtra check skips this call when the key is absent.
            buildLevel = getIntent().getIntExtra("hos_guide_level", -1);
        }
        // Runs last so that the bound views and the level are both ready.
        initView();
    }

    /*初始化View*/
    private void initView() {
        // For level 3 the title reads "门诊5号楼-3F".
        tv_title_name.setText("门诊5号楼-"+buildLevel+"F");
        // Enum order maps each level to its drawable by offset: level 2 gives index 0 (FLOOR2) and
        // level 5 gives index 3 (FLOOR5). Any level outside 2 to 5 gives an index outside values()
        // and throws ArrayIndexOutOfBoundsException.
        hosLevelMap.setImageResource(LevelMap.values()[buildLevel-2].getValue());
        // rangeTx returns null for levels outside 2 to 5, and that case is shown as empty text.
        hosLevelMapDecp.setText(rangeTx()==null?"":rangeTx());
    }


    //2-5层楼对应的地图枚举
    enum LevelMap{
        /**
         * Constants are declared in floor order because initView indexes values() by level minus
         * 2. Reordering the constants or inserting one would show the wrong map.
         */
        FLOOR2(R.drawable.floor2),FLOOR3(R.drawable.floor3),FLOOR4(R.drawable.floor4),FLOOR5(R.drawable.floor5);
        int value;

        LevelMap(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /*每层楼相对应的地图描述信息*/
    private SpannableString rangeTx(){
        // Stays null for any level without a case, and the caller turns that into empty text.
        SpannableString navbutton = null;
        switch (buildLevel){
            case 2:
                // Each zone line starts with a digit followed by 区, and each pair of spans shrinks
                // that 区 to 75% size and greys it. The offsets are counted by hand from this text:
                // the first line plus its newline covers indices 0 to 27, so the second digit sits
                // at 28 and its 区 at 29. Editing any earlier text shifts every later offset, which
                // must then be recounted.
                navbutton = new SpannableString("1区  普通外科/专科护理门诊/超声诊断科（外科B超）\n2区  骨科\n3区  心胸外科/血管外科/神经外科/男科/整形美容烧伤科\n4区  泌尿外科/疼痛科/康复医学科\n5区  体外冲击波碎石室/超声诊断科（泌尿科B超）/骨代谢性疾病门诊\n6区  门诊放射检查");
                // The range end is exclusive, so 1 to 2 covers a single character.
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at
                // either edge.
                navbutton.setSpan(new RelativeSizeSpan(0.75f),1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),29,30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 29, 30, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),36,37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 36, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),66,67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 66, 67, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),85,86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 85, 86, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),120,121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 120, 121, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 3:
                // Same pattern with offsets counted for this text. "1区  心血管内科/风湿免疫科" plus its
                // newline covers indices 0 to 15, so the next digit is at 16 and its 区 at 17.
                navbutton = new SpannableString("1区  心血管内科/风湿免疫科\n2区  呼吸内科/普通内科\n3区  消化内科/血液内科/肿瘤科\n4区  内分泌科/肾内科/神经内科\n5区  超声诊断科（B超）\n6区  功能检查区");
                navbutton.setSpan(new RelativeSizeSpan(0.75f),1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),17,18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),31,32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 31, 32, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),49,50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 49, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),67,68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 67, 68, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),81,82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 81, 82, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 4:
                // This text ends with a newline, which leaves an empty last line. It lists five
                // zones, so it gets five span pairs rather than six.
                navbutton = new SpannableString("1区  产科/产前诊断中心（遗传室）\n2区  妇科\n3区  超声诊断科（妇产科B超）\n4区  妇产科手术室\n5区  消化内镜中心\n");
                navbutton.setSpan(new RelativeSizeSpan(0.75f),1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),20,21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 20, 21, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),27,28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 27, 28, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),44,45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 44, 45, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),55,56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 55, 56, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            case 5:
                // Six zones again. The first line ends with its newline at index 10, which puts
                // the next 区 at 12.
                navbutton = new SpannableString("1区  著名专家门诊\n2区  著名专家门诊\n3区  预防保健科/口腔科/中医科\n4区  南京宁益眼科中心\n5区  皮肤性病科\n6区  耳鼻咽喉头颈外科/医学心理科");
                navbutton.setSpan(new RelativeSizeSpan(0.75f),1,2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 1, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),12,13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 12, 13, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),23,24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 23, 24, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),41,42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 41, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),54,55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 54, 55, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new RelativeSizeSpan(0.75f),64,65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                navbutton.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.font_color_gray)), 64, 65, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                break;
            // Levels without a text leave navbutton null.
            default:
                break;
                }
        return navbutton;
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        // The lookup is done by interface class, and the cast throws ClassCastException if the
        // returned object does not implement IIntentEvent.
        mIntentEvent = (IIntentEvent) getEventByInterfaceClass(IIntentEvent.class);
    }
    

    /**
     * 电话拨打
     */
    @OnClick(R.id.home_phone_icon)
    public void callPhone(View view) {
        // The number comes from the gl_contact_number string resource and is passed to
        // intentToSysCall together with this activity as the context.
        mIntentEvent.intentToSysCall(this, getString(R.string.gl_contact_number));
    }
    
    @OnClick(R.id.img_title_back)
    public void back(View view){
        finish();
    }
}
