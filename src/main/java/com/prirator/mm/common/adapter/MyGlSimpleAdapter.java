/*
 * Binds rows of a list or drop-down to a layout, taking values either from a list of maps keyed by
 * the mFrom names or from a list of objects read through their public getters, into the views
 * whose ids are listed in mTo. Both getView and getDropDownView go through createViewFromResource,
 * which inflates or reuses a row, hides the mHide ids and then calls bindView. bindView wires the
 * extra ids and a set of special keys to the shared OnExtraClickListener, and applies fixed
 * display rules for some keys. Any other key goes first to the optional ViewBinder and then to
 * default text, checked-state or image binding, with image URLs loaded through xUtils BitmapUtils.
 * SimpleFilter works on the map list only and swaps mData for the filtered rows.
 */
package com.prirator.mm.common.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mmgl.R;
import com.lidroid.xutils.BitmapUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 扩展了xUtils支持图片类型
 */
public class MyGlSimpleAdapter<T> extends BaseAdapter implements Filterable {
    /**
     * Rows as maps, looked up by the mFrom keys. When non-null this list takes precedence over
     * mObjs in getCount, getItem and bindView, and publishResults replaces it with each filter
     * result.
     */
    private List<? extends Map<String, ?>> mData;

    /**
     * Typed items whose values are read by reflection. Every constructor except the map one sets
     * this list; it is only counted and returned when mData is null.
     */
    private List<T> mObjs;

    /**
     * Layout used by getView, while mDropDownResource is used by getDropDownView; both start as
     * the constructor's resource.
     */
    private int mResource;

    private int mDropDownResource;

    private LayoutInflater mInflater;

    /**
     * Parallel to mTo: the value named by mFrom[i] goes into the view with id mTo[i]. bindView
     * loops over mFrom.length and the filter over mTo.length, so the two arrays are expected to
     * have the same length.
     */
    private String[] mFrom;

    private int[] mTo;

    private MyGlSimpleAdapter<T>.SimpleFilter mFilter;

    /**
     * Full copy of the map rows, taken on the first filtering, so that every later filter starts
     * from all rows rather than from the previous result.
     */
    private ArrayList<Map<String, ?>> mUnfilteredData;

    /**
     * Optional hook, asked only for keys that have no special handling in bindView.
     */
    private ViewBinder mViewBinder;

    /**
     * Image loader for string values bound to ImageViews; the map constructor takes it from the
     * caller, the others get it from BitmapHelpUtil.
     */
    private BitmapUtils mBitmapUtils;

    /**
     * Receives clicks from the extra views, the click-only special keys and available stopFlag
     * rows; it is read at click time, so it can be set after rows are bound.
     */
    private OnExtraClickListener mOnExtraClickListener;

    private Context mContext;

    /**
     * -1 means not used; otherwise the id of a view in the row whose clicks report the row
     * position.
     */
    private int extraId = -1;

    private int extraId2 = -1;

    private int extraId3 = -1;

    /**
     * When true, the extraId view of row 0 is set GONE instead of being made clickable.
     */
    private boolean isfirsItemtHide = false;

    /**
     * View ids set INVISIBLE in every row before binding, so the space they take stays in the
     * layout.
     */
    private int[] mHide;

    /**
     * Object-list adapter with no extra click ids; rows and drop-down rows share one layout.
     */
    public MyGlSimpleAdapter(Context context, List<T> items, int resource, String[] from,
            int[] to) {
        this.mContext = context;
        this.setmObjs(items);
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
    }

    /**
     * Same as the basic object-list constructor, plus one view id whose clicks go to the
     * OnExtraClickListener.
     */
    public MyGlSimpleAdapter(Context context, List<T> items, int resource, String[] from,
            int[] to, int extraId) {
        this.mContext = context;
        this.setmObjs(items);
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
        this.extraId = extraId;
    }

    /**
     * Two extra click ids; the items are stored in the field directly, which here has the same
     * effect as setmObjs.
     */
    public MyGlSimpleAdapter(Context context, List<T> items, int resource, String[] from,
            int[] to, int extraId, int extraId2) {
        this.mContext = context;
        mObjs = items;
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
        this.extraId = extraId;
        this.extraId2 = extraId2;
    }

    /**
     * Three extra click ids, each reporting the row position through the same listener.
     */
    public MyGlSimpleAdapter(Context context, List<T> items, int resource, String[] from,
            int[] to, int extraId, int extraId2, int extraId3) {
        this.mContext = context;
        mObjs = items;
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
        this.extraId = extraId;
        this.extraId2 = extraId2;
        this.extraId3 = extraId3;
    }

    /**
     * One extra click id, and optionally that view hidden on the first row.
     */
    public MyGlSimpleAdapter(Context context, List<T> items, int resource, String[] from,
            int[] to, int extraId, boolean isfirstHide) {
        this.mContext = context;
        this.setmObjs(items);
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
        this.extraId = extraId;
        this.isfirsItemtHide = isfirstHide;
    }

    /**
     * Map-based adapter, the only one that fills mData and the only one that can be filtered; the
     * caller supplies the image loader.
     */
    public MyGlSimpleAdapter(Context context, List<? extends Map<String, ?>> data, int resource,
            String[] from, int[] to, BitmapUtils bu) {
        this.mContext = context;
        mData = data;
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = bu;
    }

    /**
     * Object-list adapter with ids to hide in every row.
     */
    public MyGlSimpleAdapter(Context context, List<T> items, int resource, String[] from,
            int[] to, int[] hide) {
        this.mContext = context;
        this.setmObjs(items);
        mDropDownResource = resource;
        mResource = resource;
        mFrom = from;
        mTo = to;
        mHide = hide;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils(context);
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // The map list wins when both are set: 3 maps and 5 objects give a count of 3; with
        // neither list set the count is 0.
        return (mData != null) ? mData.size() : ((getmObjs() != null) ? getmObjs().size() : 0);
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        // With neither list set this returns the Integer 0 rather than a row.
        return (mData != null) ? mData.get(position)
                : ((getmObjs() != null) ? getmObjs().get(position) : 0);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow the current, possibly filtered,
        // order and are not stable.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, View, ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }

    private View createViewFromResource(int position, View convertView, ViewGroup parent,
            int resource) {
        View v;
        // A recycled row keeps the state of the row it last showed, which is why hiding and
        // binding run on every call and why several branches below set visibility both ways.
        if (convertView == null) {
            v = mInflater.inflate(resource, parent, false);
        } else {
            v = convertView;
        }
        hideView(v);
        bindView(position, v);
        return v;
    }

    private void hideView(View v) {
        if (mHide != null) {
            for (int viewID : mHide) {
                // Looks up each id inside this row and keeps its space in the layout, unlike GONE.
                v.findViewById(viewID).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * <p>
     * Sets the layout resource to create the drop down views.
     * </p>
     * 
     * @param resource the layout resource defining the drop down views
     * @see #getDropDownView(int, android.view.View, android.view.ViewGroup)
     */
    public void setDropDownViewResource(int resource) {
        // Only affects drop-down rows created after the call; rows already inflated keep their
        // layout.
        this.mDropDownResource = resource;
    }

    /**
     * @see android.widget.Adapter#getDropDownView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mDropDownResource);
    }

    private void bindView(final int position, View view) {
        Map dataSet = null;
        Object o = null;
        // If both lists are set, the values come from the map row, since the loop below checks
        // mData first.
        if (mData != null) {
            dataSet = mData.get(position);
        }
        if (getmObjs() != null) {
            o = getmObjs().get(position);
        }
        // Nothing to bind when neither list is set; the row keeps whatever it showed before.
        if (dataSet == null && getmObjs() == null) {
            return;
        }
        final ViewBinder binder = mViewBinder;
        final String[] from = mFrom;
        final int[] to = mTo;
        final int count = from.length;
        if (extraId != -1) {
            // The else branch makes the view VISIBLE again, because a recycled row may be the one
            // hidden as row 0 earlier.
            if (isfirsItemtHide && position == 0) {
                view.findViewById(extraId).setVisibility(View.GONE);
            } else {
                View v = view.findViewById(extraId);
                if (v != null) {
                    v.setVisibility(View.VISIBLE);
                    // The listener captures the final position and is replaced on each bind, so a
                    // recycled row reports its new position.
                    v.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnExtraClickListener != null) {
                                mOnExtraClickListener.onExtraClick(v, position);
                            }
                        }
                    });
                }
            }
        }
        // The second and third extra ids only get a listener; their visibility is never changed
        // here.
        if (extraId2 != -1) {
            View v = view.findViewById(extraId2);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnExtraClickListener != null) {
                            mOnExtraClickListener.onExtraClick(v, position);
                        }
                    }
                });
            }
        }
        if (extraId3 != -1) {
            View v = view.findViewById(extraId3);
            if (v != null) {
                v.setOnClickListener(new android.view.View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnExtraClickListener != null) {
                            mOnExtraClickListener.onExtraClick(v, position);
                        }
                    }
                });
            }
        }
        // One pass per mFrom entry; a view missing from the layout is skipped with no error.
        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                Object data = null;
                if (mData != null) {
                    // Missing keys give null, which becomes empty text below.
                    data = dataSet.get(from[i]);
                } else if (getmObjs() != null) {
                    // Read the value through the item's getter, e.g. "name" -> getName()
                    String fromVal = from[i];
                    fromVal = fromVal.substring(0, 1).toUpperCase() + fromVal.substring(1);
                    try {
                        // getMethod finds only public no-argument methods, inherited ones
                        // included; if the lookup or the call fails, the trace is printed and data
                        // stays null, so the view shows empty text.
                        Method method = o.getClass().getMethod("get" + fromVal);
                        data = method.invoke(o);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The second check covers a toString that returns null, keeping the ViewBinder
                // promise that the text is never null.
                String text = data == null ? "" : data.toString();
                if (text == null) {
                    text = "";
                }
                // Special keys are matched ignoring case; the click-only keys here only get a
                // listener reporting the position, and their text is not set by this adapter.
                if (from[i].equalsIgnoreCase("hospitalDesc")) {
                    v.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnExtraClickListener != null) {
                                mOnExtraClickListener.onExtraClick(v, position);
                            }
                        }
                    });
                } else if (from[i].equalsIgnoreCase("departmentDesc")) {
                    v.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mOnExtraClickListener != null) {
                                mOnExtraClickListener.onExtraClick(v, position);
                            }
                        }
                    });
                } else if (from[i].equalsIgnoreCase("hospitalLevel")) {
                    // Shown only when the value equals exactly that one level string; any other
                    // value, empty included, hides the view.
                    if (!text.equals("三级甲等")) {
                        v.setVisibility(View.GONE);
                    } else {
                        v.setVisibility(View.VISIBLE);
                    }
                } else if (from[i].equalsIgnoreCase("isSupportReg")) {
                    // Empty text leaves visibility as the recycled row had it; "1" shows the view,
                    // "3" shows it with a fixed label and the yellow colour resource as
                    // background, and any other value hides it.
                    if (!text.equals("")) {
                        if (text.equals("1")) {
                            v.setVisibility(View.VISIBLE);
                        } else if (text.equals("3")) {
                            v.setVisibility(View.VISIBLE);
                            ((TextView) v).setText("今日挂号");
                            v.setBackgroundColor(mContext.getResources().getColor(R.color.yellow));
                        } else {
                            v.setVisibility(View.GONE);
                        }
                    }

                } else if (from[i].equalsIgnoreCase("subDescp")) {
                    // Set and shown when AppUtil.isEmpty reports the text as not empty, otherwise
                    // hidden.
                    if (!AppUtil.isEmpty(text)) {
                        v.setVisibility(View.VISIBLE);
                        ((TextView) v).setText(text);
                    } else {
                        v.setVisibility(View.GONE);
                    }
                } else if (from[i].equalsIgnoreCase("cardNoType")) {
                    // Only "0" and "1" map to card-type labels; any other value leaves the
                    // previous text in place.
                    if (text.equals("0")) {
                        ((TextView) v).setText("医疗卡");
                    } else if (text.equals("1")) {
                        ((TextView) v).setText("医保卡");
                    }
                } else if (from[i].equalsIgnoreCase("selectedFlag")) {
                    // The view must be a RadioButton; values other than "0" and "1" leave its
                    // checked state unchanged.
                    if (text.equals("0")) {
                        ((RadioButton) v).setChecked(false);
                    } else if (text.equals("1")) {
                        ((RadioButton) v).setChecked(true);
                    }
                } else if (from[i].equalsIgnoreCase("reportCheckMore")) {
                    v.setOnClickListener(new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mOnExtraClickListener != null) {
                                mOnExtraClickListener.onExtraClick(v, position);
                            }
                        }
                    });
                } else if (from[i].equalsIgnoreCase("stopFlag")) {
                    Log.d("aaa", "stopFlag adpt");
                    // Any value other than empty or "0" counts as unavailable. The view's parent
                    // must be a RelativeLayout whose child at index 1 is a TextView; that time
                    // view is made unclickable and gets the pressed background.
                    if (!text.equals("") && !text.equals("0")) {

                        RelativeLayout rl = (RelativeLayout) v.getParent();
                        TextView time = (TextView) rl.getChildAt(1);
                        time.setClickable(false);
                        time.setBackgroundDrawable(mContext.getResources().getDrawable(
                                R.drawable.doc_reserve_time_press));
                        // "1" and "2" pick their own background and label; any other non-zero
                        // value falls to the last branch.
                        if (text.equals("1")) { // 停诊
                            v.setBackgroundDrawable(mContext.getResources().getDrawable(
                                    R.drawable.gl_doc_reserve_status_none));
                            ((TextView) v).setText("停诊");
                        } else if (text.equals("2")) { // 约满
                            v.setBackgroundDrawable(mContext.getResources().getDrawable(
                                    R.drawable.gl_doc_reserve_status_full));
                            ((TextView) v).setText("约满");
                        } else {
                            // 其他异常情况作为约满处理
                            v.setBackgroundDrawable(mContext.getResources().getDrawable(
                                    R.drawable.gl_doc_reserve_status_full));
                            ((TextView) v).setText("约满");
                        }
                    } else {
                        // Empty or "0" means bookable: the parent layout becomes clickable, so the
                        // listener receives the parent layout as its view, not the status view.
                        v.setBackgroundDrawable(mContext.getResources().getDrawable(
                                R.drawable.gl_doc_reserve_status_available));
                        ((TextView) v).setText("有号");
                        ((RelativeLayout) v.getParent()).setClickable(true);
                        ((RelativeLayout) v.getParent())
                                .setOnClickListener(new android.view.View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mOnExtraClickListener != null) {
                                            mOnExtraClickListener.onExtraClick(v, position);
                                        }
                                    }
                                });
                    }
                } else {
                    // Default binding: a ViewBinder that returns true takes over the view
                    // completely.
                    boolean bound = false;
                    if (binder != null) {
                        bound = binder.setViewValue(v, data, text);
                    }

                    if (!bound) {
                        // Checkable is tested before TextView so that a CheckBox given Boolean
                        // true is checked, while the same CheckBox given the string "yes" gets
                        // that as its text.
                        if (v instanceof Checkable) {
                            if (data instanceof Boolean) {
                                ((Checkable) v).setChecked((Boolean) data);
                            } else if (v instanceof TextView) {
                                setViewText((TextView) v, text);
                            } else {
                                // A Checkable that is not a TextView accepts only Boolean data.
                                throw new IllegalStateException(v.getClass().getName()
                                        + " should be bound to a Boolean, not a "
                                        + (data == null ? "<unknown type>" : data.getClass()));
                            }
                        } else if (v instanceof TextView) {
                            setViewText((TextView) v, text);
                        } else if (v instanceof ImageView) {
                            // Integer data is a resource id, a Drawable becomes the background,
                            // and anything else is treated as an image URL: spaces are removed, so
                            // "a b.png" becomes "ab.png", before BitmapUtils loads it.
                            if (data instanceof Integer) {
                                setViewImage((ImageView) v, (Integer) data);
                            } else if (data instanceof Drawable) {
                                try {
                                    ((ImageView) v).setBackgroundDrawable((Drawable) data);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // 加载的时候，把图片url中的空格去掉。
                                text = text.replaceAll(" ", "");
                                mBitmapUtils.display((ImageView) v, text);
                            }
                        } else {
                            // Views that are not Checkable, TextView or ImageView cannot be bound
                            // without a ViewBinder.
                            throw new IllegalStateException(v.getClass().getName()
                                    + " is not a "
                                    + " view that can be bounds by this SimpleAdapter");
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the {@link ViewBinder} used to bind data to views.
     * 
     * @return a ViewBinder or null if the binder does not exist
     * @see #setViewBinder(ViewBinder)
     */
    public ViewBinder getViewBinder() {
        return mViewBinder;
    }

    /**
     * Sets the binder used to bind data to views.
     * 
     * @param viewBinder the binder used to bind data to views, can be null to
     *            remove the existing binder
     * @see #getViewBinder()
     */
    public void setViewBinder(ViewBinder viewBinder) {
        // Takes effect on the next bind; rows already on screen are not redrawn by this call.
        mViewBinder = viewBinder;
    }

    /**
     * Called by bindView() to set the image for an ImageView but only if there
     * is no existing ViewBinder or if the existing ViewBinder cannot handle
     * binding to an ImageView.
     * 
     * @param v ImageView to receive an image
     * @param value the image resource id
     */
    public void setViewImage(ImageView v, int value) {
        // Public so a subclass can override how resource ids are shown.
        v.setImageResource(value);
    }

    /**
     * Sets the image for an ImageView from a resource id or, if the value is
     * not a number, from a URI.
     * 
     * @param v ImageView to receive an image
     * @param value a resource id or a URI string
     */
    public void setViewImage(ImageView v, String value) {
        try {
            // A numeric string such as "123" is used as a resource id; anything that fails to
            // parse as an int is passed on as a URI.
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }

    /**
     * Called by bindView() to set the text for a TextView but only if there is
     * no existing ViewBinder or if the existing ViewBinder cannot handle
     * binding to a TextView.
     * 
     * @param v TextView to receive text
     * @param text the text to be set for the TextView
     */
    public void setViewText(TextView v, String text) {
        // Public so a subclass can change how text is applied, for example to format it.
        v.setText(text);
    }

    @Override
    public Filter getFilter() {
        // One filter is created lazily and reused, so mUnfilteredData is shared by every filtering
        // run.
        if (mFilter == null) {
            mFilter = new SimpleFilter();
        }
        return mFilter;
    }

    /**
     * <p>
     * Filters the map data set to the elements that have a word starting with
     * the specified prefix.
     * </p>
     */
    private class SimpleFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            if (mUnfilteredData == null) {
                // Copies mData, which must be the map list at this point, the first time any
                // filter runs.
                mUnfilteredData = new ArrayList<Map<String, ?>>(mData);
            }
            // A null or empty prefix restores every unfiltered row.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<Map<String, ?>> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                // Match ignoring case at the start of any space-separated word in any column:
                // prefix "ch" keeps a row whose value is "West China", because "china" starts with
                // "ch".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<Map<String, ?>> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                ArrayList<Map<String, ?>> newValues = new ArrayList<Map<String, ?>>(count);

                for (int i = 0; i < count; i++) {
                    Map<String, ?> h = unfilteredValues.get(i);
                    if (h != null) {
                        int len = mTo.length;

                        columns:
                        for (int j = 0; j < len; j++) {
                            // Each value read for a from key must be a String, since it is cast
                            // and then split.
                            String str = (String) h.get(mFrom[j]);

                            String[] words = str.split(" ");
                            int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                String word = words[k];

                                if (word.toLowerCase().startsWith(prefixString)) {
                                    newValues.add(h);
                                    // Leaving the outer column loop adds a row at most once, even
                                    // if several columns match.
                                    break columns;
                                }
                            }
                        }
                    }
                }

                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; from then on mData is a list the
            // filter built, not the one passed to the constructor.
            mData = (List<Map<String, ?>>) results.values;
            // An empty result invalidates the data set instead of just reporting a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * <p>
     * Define a view binder that allows you to bind the data to the views by
     * yourself.
     * </p>
     */
    public static interface ViewBinder {
        /**
         * <p>
         * Binds the specified data to the specified view.
         * </p>
         * <p>
         * When binding is handled by this ViewBinder, this method must return
         * true. If this method returns false, the adapter will attempt to
         * handle the binding on its own.
         * </p>
         * 
         * @param view the view to bind the data to
         * @param data the data to bind to the view
         * @param textRepresentation a safe String representation of the supplied
         *            data: it is either the result of data.toString() or an
         *            empty String but it is never null
         * @return true if the data was bound to the view, false otherwise
         */
        boolean setViewValue(View view, Object data, String textRepresentation);
    }

    /**
     * Stored only; the listener is looked up when a click happens, not when rows are bound.
     */
    public void setOnExtraClickListener(OnExtraClickListener l) {
        mOnExtraClickListener = l;
    }

    public List<T> getmObjs() {
        return mObjs;
    }

    /**
     * Replaces the object list without notifying the adapter; callers must call
     * notifyDataSetChanged to redraw.
     */
    public void setmObjs(List<T> mObjs) {
        this.mObjs = mObjs;
    }

    /**
     * Reports the clicked view and its row position; for available stopFlag rows the view is the
     * parent layout.
     */
    public interface OnExtraClickListener {
        void onExtraClick(View v, int position);
    }
}
