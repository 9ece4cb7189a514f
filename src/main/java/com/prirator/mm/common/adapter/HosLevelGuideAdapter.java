/*
 * Lists the levels of a hospital building. Each row shows the level name, a grid of its
 * departments and an optional arrow toward the next row. getView reads the BuildLevel at the
 * position into shared fields, builds a fresh MySimpleAdapter for its departments and attaches it
 * to the row's grid. setShowArrowFlag decides whether arrows appear on rows drawn afterwards.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm.entity.build.BuildLevel;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class HosLevelGuideAdapter extends BaseAdapter {

    private BitmapUtils mBitmapUtils; // 图片加载工具
    private LayoutInflater inflater;
    private List<BuildLevel> levelList;
    /**
     * These scratch fields are overwritten on every getView call, so they hold only the last row
     * drawn.
     */
    private BuildLevel buildItemLevel;
    private Context mContext;
    private boolean showArrowFlag = false;
    private List<BuildLevel.LevelDepartments> levelDepartments;
    private MySimpleAdapter<BuildLevel.LevelDepartments> depItemAdpt;

    public HosLevelGuideAdapter(Context mContext, List<BuildLevel> list) {
        inflater = LayoutInflater.from(mContext);
        this.mContext = mContext;
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(mContext);
        this.levelList = list;
    }

    @Override
    public int getCount() {
        return (levelList == null ? 0 : levelList.size());
    }

    @Override
    public Object getItem(int position) {
        return (levelList == null ? null : levelList.get(position));
    }

    @Override
    public long getItemId(int position) {
        return (levelList == null ? 0 : levelList.size());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LevelItemHolder levelHolder = null;
        // With a null list this is null, and the check below then returns the row unfilled.
        buildItemLevel = (BuildLevel) getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_hoslevel_lv, null);
            levelHolder = new LevelItemHolder();
            // The tag is set before binding, which is fine because it is the same holder object
            // either way.
            convertView.setTag(levelHolder);
            ButterKnife.bind(levelHolder, convertView);
        } else {
            levelHolder = (LevelItemHolder) convertView.getTag();
        }

        if (buildItemLevel != null) {

            levelHolder.levelName.setText(buildItemLevel.getLevelName());

            levelDepartments = buildItemLevel.getLevelDepartments();

            // A new adapter is built on each call. It receives the department list, the cell
            // layout, and the key departmentName paired in order with the view id
            // hos_level_dep_name.
            depItemAdpt =
                    new MySimpleAdapter<BuildLevel.LevelDepartments>(mContext, levelDepartments,
                            R.layout.view_item_hosleveldep_lv, new String[] {
                                "departmentName"
                            }, new int[] {
                                R.id.hos_level_dep_name
                            });
            levelHolder.levelGv.setAdapter(depItemAdpt);
            // When enabled, the arrow shows on every row but the last; with three levels, rows 0
            // and 1 show it and row 2 hides it.
            if (showArrowFlag && position < (levelList.size() - 1)) {
                levelHolder.arrowImg.setVisibility(View.VISIBLE);
            } else {
                levelHolder.arrowImg.setVisibility(View.GONE);
            }
            // The grid is made non-clickable and disabled so its cells do not react to taps.
            levelHolder.levelGv.setClickable(false);
            levelHolder.levelGv.setPressed(false);
            levelHolder.levelGv.setEnabled(false);
        }

        return convertView;
    }

    public static class LevelItemHolder {
        @BindView(R.id.hos_level_name)
        TextView levelName;
        @BindView(R.id.hos_level_gv)
        GridView levelGv;
        @BindView(R.id.hos_level_arrow)
        ImageView arrowImg;
    }

    public boolean isShowArrowFlag() {
        return showArrowFlag;
    }

    public void setShowArrowFlag(boolean showArrowFlag) {
        this.showArrowFlag = showArrowFlag;
    }
}
