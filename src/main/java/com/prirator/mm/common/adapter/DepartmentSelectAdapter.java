/*
 * Binds a list of departments to rows that show the name, an optional speciality line, and a
 * letter header above the first department of each letter group. setDataList must be called before
 * setLetterAList, because setLetterAList scans the data once per letter and records the first
 * matching row index in positions. getView then shows the paired letter on any row whose index is
 * in positions. Holder views are found by ViewUtils.inject from their @ViewInject ids and cached
 * on each row as its tag.
 */
package com.prirator.mm.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.view.sortlistview.CharacterParser;
import com.prirator.mm.entity.hosdata.Dep;
import com.prirator.mmgl.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DepartmentSelectAdapter extends BaseAdapter
{
    private Context context;
    private List<Dep> dataList;
    private CharacterParser characterParser;
    /**
     * Letters in header order; getView pairs entry i with positions.get(i) when labelling a row.
     */
    private List<String> letterAList = new ArrayList<String>();
    /**
     * Row indices that get a letter header, rebuilt from scratch on each setLetterAList call.
     */
    private ArrayList<Integer> positions = new ArrayList<Integer>();

    public DepartmentSelectAdapter(Context context)
    {
        this.context = context;
        characterParser = CharacterParser.getInstance();
    }

    /**
     * Needs dataList to be set already. For each letter it keeps only the first row whose name's
     * getSelling result starts with that letter, upper-cased. Example: names spelled An…, Bei…,
     * Bo… with letters A, B give positions 0 and 1, and the Bo… row gets no header.
     */
    public void setLetterAList(List<String> letterAList)
    {
        this.letterAList = letterAList;
        positions.clear();
        for (int i = 0; i < letterAList.size(); i++)
        {
            for (int j = 0; j < dataList.size(); j++)
            {
                // The getSelling result for each name must be non-empty, since its first character
                // is taken.
                String firstChara = characterParser.getSelling(dataList.get(j).getDepartmentName()).substring(0, 1)
                        .toUpperCase();
                if (letterAList.get(i).equals(firstChara))
                {
                    positions.add(j);
                    break;
                }
            }
        }
    }

    public List<Dep> getDataList()
    {
        return dataList;
    }

    public void setDataList(List<Dep> dataList)
    {
        this.dataList = dataList;
    }

    @Override
    public int getCount()
    {
        return this.dataList.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns the position itself, not the Dep at that position.
        return position;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.view_item_depselect_lv, null);
            holder = new Holder();
            convertView.setTag(holder);
            ViewUtils.inject(holder, convertView);
        }
        else
        {
            holder = (Holder) convertView.getTag();
            // A recycled row may still show the header of the row it last held, so it is hidden
            // before the check below.
            holder.tvIndex.setVisibility(View.GONE);
        }
        // Linear scan: if this row index starts a letter group, the matching letter is shown above
        // it.
        for (int i = 0; i < positions.size(); i++)
        {
            if (position == positions.get(i))
            {
                holder.tvIndex.setVisibility(View.VISIBLE);
                holder.tvIndex.setText(letterAList.get(i));
                break;
            }
        }
        holder.tvDepSelect.setText(dataList.get(position).getDepartmentName());
        // Concatenation turns the speciality into a String; a fresh LayoutParams per bind keeps
        // one row's centering rule off the next.
        String depSpecialS = dataList.get(position).getSpeciality() + "";
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With no speciality the description is INVISIBLE, so it keeps its space, and the title is
        // centered vertically. Otherwise rule 0 clears the centering so the title sits with the
        // description.
        if (AppUtil.isEmpty(depSpecialS))
        {
            holder.tvDepDescp.setVisibility(View.INVISIBLE);
            lp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        }
        else
        {
            holder.tvDepDescp.setVisibility(View.VISIBLE);
            holder.tvDepDescp.setText(depSpecialS.trim());
            lp.addRule(RelativeLayout.CENTER_VERTICAL, 0);
        }
        holder.tvDepSelect.setLayoutParams(lp);
        return convertView;
    }

    class Holder
    {
        @ViewInject(R.id.tv_dep_index)
        private TextView tvIndex;
        @ViewInject(R.id.dep_select_item_title)
        private TextView tvDepSelect;
        @ViewInject(R.id.dep_select_item_descp)
        private TextView tvDepDescp;
    }
}
