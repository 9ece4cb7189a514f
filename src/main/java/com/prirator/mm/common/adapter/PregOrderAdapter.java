/*
 * Shows a list of ObstetricsListRsp.Obstetrics entries in a ListView, one row each. getView binds
 * a recycled Holder through Butter Knife and writes the getYcqms text and the getSurplusyys count.
 * It then picks one of four colouring methods from that count. Taps on the row's button area pass
 * the row position to an ExOnClickListener supplied by constructor or setter. The list is held by
 * reference, so changes made through setmDataList or to the shared list show only after the caller
 * refreshes the adapter.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.entity.pregorder.ObstetricsListRsp;
import com.prirator.mmgl.R;

import java.util.List;

public class PregOrderAdapter extends BaseAdapter {

  /**
   * May be null; getCount and getItem then behave as if the list were empty.
   */
  private List<ObstetricsListRsp.Obstetrics> mDataList;
  private LayoutInflater inflater;
  private Context mContext;
  private Holder holder;


  public List<ObstetricsListRsp.Obstetrics> getmDataList() {
    return mDataList;
  }

  /**
   * Swaps the list without notifying observers.
   */
  public void setmDataList(List<ObstetricsListRsp.Obstetrics> mDataList) {
    this.mDataList = mDataList;
  }

  private PregOrderAdapter() {
  }

  public PregOrderAdapter(Context context, List<ObstetricsListRsp.Obstetrics> mDataList) {
    this.mContext = context;
    this.mDataList = mDataList;
    // Built once from the constructor's context and reused for every row.
    inflater = LayoutInflater.from(mContext);
  }

  @Override
  public int getCount() {
    return (mDataList != null) ? mDataList.size() : 0;
  }

  @Override
  public ObstetricsListRsp.Obstetrics getItem(int position) {
    return mDataList == null ? null : mDataList.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    ObstetricsListRsp.Obstetrics obstetricsListRsp = getItem(position);
    if (obstetricsListRsp == null) {
      return null;
    }
    Holder holder;
    // Butter Knife binds only freshly inflated rows; recycled rows reuse the holder stored in
    // their tag.
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.view_item_pregorder, null);
      holder = new Holder();
      ButterKnife.bind(holder, convertView);
      convertView.setTag(holder);
    } else {
      holder = (Holder) convertView.getTag();
    }

    String ycqms = obstetricsListRsp.getYcqms();
    // An empty date is replaced by a placeholder so the cell is never blank.
    if (AppUtil.isEmpty(ycqms)) {
      ycqms = "暂无数据";
    }
    holder.order_date_content.setText(ycqms);


    String chuangwei_content = obstetricsListRsp.getSurplusyys();
    // A missing count becomes "-1", which routes the row to the error colouring below.
    if (AppUtil.isEmpty(chuangwei_content)) {
      chuangwei_content = "-1";
    }
    holder.order_chuangwei_content.setText(chuangwei_content);
    holder.order_chuangwei_state.setText(obstetricsListRsp.getSurplusMsg());

    // 余量超过 50 视为充足
    int chuangwei = Integer.valueOf(chuangwei_content);
    // Ranges are tested in order: 1 to 50 uses the orange style, above 50 the grey style with a
    // theme-coloured button, and exactly 0 the all-grey style. Below 0 uses the error style. For
    // example, 30 turns orange, 51 turns grey, and the "-1" from an empty count swaps the state
    // text for the failure message.
    if (50 >= chuangwei && chuangwei > 0) {
      rareChuangWei(holder);
    } else if (50 < chuangwei) {
      enoughChuangWei(holder);
    } else if (chuangwei == 0) {
      noChuangWei(holder);
    } else if (chuangwei < 0) {
      erroChuangWei(holder);
    }
    // exOnClickListener is read at tap time, so a listener set after drawing still gets taps; the
    // final position makes each click report its own row index.
    holder.rl_orderbtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (null != exOnClickListener) {
          exOnClickListener.doSth(position);
        }
      }
    });
    return convertView;
  }

  /**
   * Each of the four colouring methods sets all four colours, so a recycled row never keeps the
   * previous row's colours.
   */
  private void rareChuangWei(Holder holder) {
    int color = mContext.getResources().getColor(R.color.orange_tx_color);
    holder.order_chuangwei_title.setTextColor(color);
    holder.order_chuangwei_content.setTextColor(color);
    holder.order_chuangwei_state.setTextColor(color);
    holder.tv_orderbtn.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
  }

  private void enoughChuangWei(Holder holder) {
    int color = mContext.getResources().getColor(R.color.font_color_gray);
    holder.order_chuangwei_title.setTextColor(color);
    holder.order_chuangwei_content.setTextColor(color);
    holder.order_chuangwei_state.setTextColor(color);
    holder.tv_orderbtn.setTextColor(mContext.getResources().getColor(com.cynerio.newlib.R.color.theme_text_theme));
  }

  /**
   * Unlike the other styles, the button text also takes the grey colour here.
   */
  private void noChuangWei(Holder holder) {
    int color = mContext.getResources().getColor(R.color.font_color_gray);
    holder.order_chuangwei_title.setTextColor(color);
    holder.order_chuangwei_content.setTextColor(color);
    holder.order_chuangwei_state.setTextColor(color);
    holder.tv_orderbtn.setTextColor(color);
  }

  /**
   * Runs after getSurplusMsg was written, so its failure text replaces that message.
   */
  private void erroChuangWei(Holder holder) {
    int color = mContext.getResources().getColor(R.color.font_color_gray);
    holder.order_chuangwei_title.setTextColor(color);
    holder.order_chuangwei_content.setTextColor(color);
    holder.order_chuangwei_state.setTextColor(color);
    holder.order_chuangwei_state.setText("获取信息失败");
    holder.tv_orderbtn.setTextColor(mContext.getResources().getColor(R.color.font_color_gray));
  }


  ExOnClickListener exOnClickListener;

  public ExOnClickListener getExOnClickListener() {
    return exOnClickListener;
  }

  public void setExOnClickListener(ExOnClickListener exOnClickListener) {
    this.exOnClickListener = exOnClickListener;
  }

  public interface ExOnClickListener {
    void doSth(int position);
  }

  /**
   * Chains to the two-argument constructor so the inflater exists before the listener is stored.
   */
  public PregOrderAdapter(Context context, List<ObstetricsListRsp.Obstetrics> mDataList,
      ExOnClickListener onClickListener) {
    this(context, mDataList);
    this.exOnClickListener = onClickListener;
  }


  /**
   * Has no constructor; getView fills these fields through ButterKnife.bind.
   */
  class Holder {
    @BindView(R.id.order_date_content) TextView order_date_content;
    @BindView(R.id.order_chuangwei_title) TextView order_chuangwei_title;
    @BindView(R.id.order_chuangwei_content) TextView order_chuangwei_content;
    @BindView(R.id.order_chuangwei_state) TextView order_chuangwei_state;
    @BindView(R.id.tv_orderbtn) TextView tv_orderbtn;
    @BindView(R.id.rl_orderbtn) RelativeLayout rl_orderbtn;
  }

}
