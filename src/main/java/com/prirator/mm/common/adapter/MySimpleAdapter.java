package com.prirator.mm.common.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Checkable;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirator.mm.common.util.AppUtil;
import com.prirator.mm.common.util.BitmapHelpUtil;
import com.prirator.mm_baseevent.R;
import com.lidroid.xutils.BitmapUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 * Binds data to the views of an item layout, similar to SimpleAdapter.
 * The data is either a list of maps, or a list of objects whose values are
 * read through getters named after the keys in "from".
 * Some keys get special handling (visibility flags, click listeners, reservation status).
 * A ViewBinder can be used to customize the binding.
 * 
 * @ClassName: MySimpleAdapter<T>
 */
public class MySimpleAdapter<T> extends BaseAdapter implements Filterable {

    /**
     * Ids of views set INVISIBLE on every row before binding. A special key below can still make
     * one of them visible again.
     */
    private int[] mHide;
    public BitmapUtils getBitmapUtils() {
        return mBitmapUtils;
    }

    public void setBitmapUtils(BitmapUtils bitmapUtils) {
        this.mBitmapUtils = bitmapUtils;
    }
    
    // item中需要设置点击监听器的view的id 在绑定view的时候
    // 即可为其设置监听器
    private int extraId = -1;
    private int extraId2 = -1;
    private int extraId3 = -1;
    // 判断第1条item是否需要隐藏
    private boolean isfirsItemtHide = false;
    private OnExtraClickListener mOnExtraClickListener;
    private List<T> mObjs;
    private Context mContext;
    private BitmapUtils mBitmapUtils;
    
    public MySimpleAdapter(Context context, 
                           List<T> data,
                           int resource, 
                           String[] from, 
                           int[] to,
                           int extraId,
                           int extraId2) {
        this.mContext = context;
        this.mObjs = data;
        mDropDownResource = mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // All constructors start from the shared BitmapUtils; setBitmapUtils replaces it for this
        // adapter only.
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils();
        this.extraId = extraId;
        this.extraId2 = extraId2;
    }
    
    public MySimpleAdapter(Context context, 
                           List<T> data,
                           int resource, 
                           String[] from, 
                           int[] to,
                           int extraId,
                           int extraId2,
                           int extraId3) {
        this.mContext = context;
        this.mObjs = data;
        mDropDownResource = mResource = resource;
        mFrom = from;
        mTo = to;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mBitmapUtils = BitmapHelpUtil.getBitmapUtils();
        this.extraId = extraId;
        this.extraId2 = extraId2;
        this.extraId3 = extraId3;
    }
    
	public MySimpleAdapter(Context context, 
                           List<T> data,
                           int resource, 
                           String[] from, 
                           int[] to) {
		// This constructor stores the list through setmObjs, while the others assign the field
		// directly.
		this.mContext = context;
		this.setmObjs(data);
		mDropDownResource = mResource = resource;
		mFrom = from;
		mTo = to;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mBitmapUtils = BitmapHelpUtil.getBitmapUtils();
	}

    /**
     * Returns the number of items in the data set held by the adapter.
     * 
     * @return The number of items in the data set held by the adapter
     */
    public int getCount() {
    	// mData is assigned only when a filter publishes results, so until then the count, items
    	// and bindings come from the object list.
    	if(mData != null)
    		return mData.size();
    	else if(getmObjs() != null)
    		return getmObjs().size();
    	return 0;
    }

    /**
     * <p>Returns the data item associated with the specified position
     * in the data set.</p>
     * 
     * @param position Position of the item whose data we want within the
     *                 adapter's data set
     * @return The data at the specified position
     */
    public Object getItem(int position) {
    	if(mData != null)
    		return mData.get(position);
    	else if(getmObjs() != null)
    		return getmObjs().get(position);
    	return 0;
    }

    /**
     * Get the row id associated with the specified position in the list.
     * 
     * @param position The position of the item within the adapter's data 
     *        set whose row id we want.
     * @return The id of the item at the specified position.
     */
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable when the list changes.
        return position;
    }
    
    /**
     * <p>Return a {@link View} that displays the data at the specified
     * position in the data set.</p>
     * 
     * <p>You can either create a View manually or inflate it from an XML
     * layout file. When the View is inflated, the parent View (GridView, 
     * ListView...) will apply layout parameters defined in the layout
     * file. You can also create an instance of View and manually apply 
     * layout parameters by calling 
     * {@link View#setLayoutParams(android.view.ViewGroup.LayoutParams)}.</p>
     * 
     * <p>When the View is inflated, the Adapter can apply styles to its
     * children by calling {@link #setViewImage(ImageView, int)}, 
     * {@link #setViewImage(ImageView, String)}, or 
     * {@link #setViewText(android.widget.TextView, String)}.</p>
     * 
     * @param position The position of the item within the 
     *        adapter's data set of the item whose view we want.
     * @param convertView The old view to reuse, if possible. Note: You 
     *        should check that this view is non-null and of an appropriate 
     *        type before using. If it is not possible to convert this view
     *        to display the correct data, this method can create a new 
     *        view.
     * @param parent The parent that this view will eventually be 
     *        attached to.
     * @return A View corresponding to the data at the specified position.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mResource);
    }
    
    /**
     * Tasks of adding a list item data to the loaded individually view inside
     * {@link #getView(int, View, ViewGroup)} 
     * 
     * @param position
     *            current position
     * @param convertView
     *            a recycled view to reuse
     * @param parent
     *            parent view group
     * @param resource
     *            the layout resource id used to inflate
     * @return
     */
    private View createViewFromResource(int position,
                                        View convertView,
                                        ViewGroup parent,
                                        int resource) {
        View v;
        if (convertView == null) {
            // attachToRoot is false, so the parent's layout params apply but the row is not added
            // to it; the list adds it. A recycled convertView is reused as it is, so every binding
            // below must set state explicitly.
            v = mInflater.inflate(resource, parent, false);
        } else {
            v = convertView;
        }
        // Hiding runs before binding, so a special key that sets VISIBLE wins over mHide for the
        // same view.
        hideView(v);
        bindView(position, v);
        return v;
    }
    
    /**
     * 隐藏指定的view
     * @param v    
     */
    private void hideView(View v) {
    	if(mHide != null) {
    		for (int id : mHide ) {
    			v.findViewById(id).setVisibility(View.INVISIBLE);
			}
    	}
	}

	/**
     * The resource indicating what views to inflate to display the content of this
     * array adapter in a drop down widget.
     */
    private int mDropDownResource;
    /**
     * <p>Sets the layout resource to create the drop down views.</p>
     * 
     * @param resource the layout resource defining the drop down views
     * @see #getDropDownView(int, android.view.View, android.view.ViewGroup) 
     */
    public void setDropDownViewResource(int resource) {
        this.mDropDownResource = resource;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createViewFromResource(position, convertView, parent, mDropDownResource);
    }
    
    /**
     * The view resource.
     */
    private int mResource;

    /**
     * The map data set, set by the filter.
     */
    private List<? extends Map<String, ?>> mData;

    /**
     * The ids of the views the data is bound to.
     */
    private int[] mTo;
    /** 
     * The keys of the data bound to the views in mTo.
     */
    private String[] mFrom;
    /** 
     * Optional binder for custom data binding.
     */
    private ViewBinder mViewBinder;

    private LayoutInflater mInflater;
    /**
     * The method bind a list item data to the loaded individually view inside
     * {@link #getView(int, View, ViewGroup)} method.
     * 
     * @param position
     *            current position
     * @param view
     *            current view
     */
    @SuppressLint("DefaultLocale")
    private void bindView(final int position, final View view) {
    	Object va;
    	Map<String, ?> dataSet = null;
    	T obj = null;
    	// Map data takes precedence: when both sources are set, values are read from mData.
    	if(mData != null) {
    		dataSet = mData.get(position);
    	} 
    	if(getmObjs() != null) {
    		obj = getmObjs().get(position);
    	}
        
        if (dataSet == null && getmObjs() == null) {
            return;
        }
        
        final ViewBinder binder = mViewBinder;
        final String[] from = mFrom;
        final int[] to = mTo;
        // from and to are paired by index; only from.length pairs are bound.
        final int count = from.length;
        
        // 如果设置了extraId 则为其设置监听器
        // 注意 如果设置了隐藏第1条 那么第1条的extraId对应的view会被隐藏
        if(extraId != -1) {
        	if(isfirsItemtHide && position == 0) {
        		view.findViewById(extraId).setVisibility(View.GONE);
        	} else {
        		View v = view.findViewById(extraId);
        		if(v != null)
        			v.setOnClickListener(new View.OnClickListener() {
        				@Override
        				public void onClick(View v) {
        					if(mOnExtraClickListener != null)
        						mOnExtraClickListener.onExtraClick(v, position);
        				}
        			});
        	}
        }
        if(extraId2 != -1) {
        	
        	View v = view.findViewById(extraId2);
        	if(v != null)
        		v.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				if(mOnExtraClickListener != null)
        					mOnExtraClickListener.onExtraClick(v, position);
        			}
        		});
        }
        if(extraId3 != -1) {
        	
        	View v = view.findViewById(extraId3);
        	if(v != null)
        		v.setOnClickListener(new View.OnClickListener() {
        			@Override
        			public void onClick(View v) {
        				if(mOnExtraClickListener != null)
        					mOnExtraClickListener.onExtraClick(v, position);
        			}
        		});
        }
        
        for (int i = 0; i < count; i++) {
            final View v = view.findViewById(to[i]);
            if (v != null) {
                va = null;
                if(mData != null) {
                	va = dataSet.get(from[i]);
                } else if(getmObjs() != null) {
                	// 通过getter读取对象的值
                	String methodName = from[i].substring(0, 1).toUpperCase()+from[i].substring(1);
					try {
						Method method = obj.getClass().getMethod("get"+methodName);
						va = method.invoke(obj);
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
                } 
                // From here on text is never null. Non-null values become their toString().
                String text = (va == null) ? "" : va.toString();
                
                if (text == null) {
                    text = "";
                }

                // 未读消息标记
	            if(from[i].equalsIgnoreCase("unReadMsgFlag")) { 
	        		if(text.equals("0")) 
	        			v.setVisibility(View.GONE);
	        		else
	        			v.setVisibility(View.VISIBLE);
	        	} else if(from[i].equalsIgnoreCase("hospitalDesc")) {
	        		// 设置查看机构简介
	        		v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(mOnExtraClickListener != null) {
								mOnExtraClickListener.onExtraClick(v, position);
							}
						}
					});
	        	} else if(from[i].equalsIgnoreCase("departmentDesc")) {
	        		// 设置查看科室简介
	        		v.setOnClickListener(new View.OnClickListener() {
	        			
	        			@Override
	        			public void onClick(View v) {
	        				if(mOnExtraClickListener != null) {
	        					mOnExtraClickListener.onExtraClick(v, position);
	        				}
	        			}
	        		});
	        	}
	            else if(from[i].equalsIgnoreCase("hospitalLevel")) {// 机构级别标签 只有三级甲等显示
	            	if(! text.equals("三级甲等")){
	            		v.setVisibility(View.GONE);
	            	} else {
	            		v.setVisibility(View.VISIBLE);
	            	}
	            } else if(from[i].equalsIgnoreCase("isSupportReg")) {// 即时报到是否显示
	            	// Only the exact value "3" shows the view. Empty or any other value hides it.
	            	if(text.equals("3")) 
	            		v.setVisibility(View.VISIBLE);
	            	else
	            		v.setVisibility(View.GONE);
	            } else if(from[i].equalsIgnoreCase("isSupportQueue")) {// 是否显示取号
	            	if(! text.equals(""))  {
	            		if(text.equals("1")) 
	            			v.setVisibility(View.VISIBLE);
	            		else 
	            			v.setVisibility(View.GONE);
	            	} else
	            		v.setVisibility(View.GONE);	
	            } 
	            else if(from[i].equalsIgnoreCase("isSupportReport")) {// 是否可报到
	            	// Anything other than empty or "0" shows the view.
	            	if(text.equals("") || text.equals("0")) 
	            		v.setVisibility(View.GONE);
	            	else
	            		v.setVisibility(View.VISIBLE);
	            } else if(from[i].equalsIgnoreCase("isSupportHospitalized")) {// 是否用于报道的住院中标签
		            if(! text.equals(""))  {
		            	if(text.equals("1")) 
		            		v.setVisibility(View.VISIBLE);
		            	else 
		            		v.setVisibility(View.GONE);
    	            } else
    	            	v.setVisibility(View.GONE);
	            } else if(from[i].equalsIgnoreCase("subDescp")) {// 副描述 为空时隐藏
	            	// The view must be a TextView. Its text is only set when non-empty, so a
	            	// hidden view keeps its old text.
	            	if(!AppUtil.isEmpty(text)) {
	            		v.setVisibility(View.VISIBLE);
	            		TextView textView = (TextView) v;
	            		textView.setText(text);
		            } else
		            	v.setVisibility(View.GONE);
	            } else if(from[i].equalsIgnoreCase("reportCheckMore")) {// 显示更多按钮
					  v.setOnClickListener(new View.OnClickListener() {
		                   @Override
		                   public void onClick(View v) {
					    	 if(mOnExtraClickListener != null) 
				                   mOnExtraClickListener.onExtraClick(v, position);
		                   }
		               });
	            } else if(from[i].equalsIgnoreCase("unReadMsgFlag")) {// 未读消息标记
	        		if(text.equals("1")) {
	        			v.setVisibility(View.VISIBLE);
	        		} else {
	        			v.setVisibility(View.GONE);
	        		} 
	        	} else if(from[i].equalsIgnoreCase("stopFlagStatus")) {// 预约状态
	        		// 右侧的TextView
	        		TextView rightTextView = (TextView)((ConstraintLayout) v.getParent()).getChildAt(1);
	        		rightTextView.setBackgroundResource(R.drawable.selector_schedule_btn_bg_new);
	            	// Empty text counts as available. Only this branch makes the parent clickable
	            	// and sets its listener.
	            	if(text.equals("") || text.equals("可约")) {// 都是可以预约的
		            	v.setBackgroundResource(R.drawable.gl_doc_reserve_status_available);
		            	((TextView)v).setText("预约");
		            	((ConstraintLayout) v.getParent()).setClickable(true);
		            	((ConstraintLayout) v.getParent()).setOnClickListener(new View.OnClickListener() {
		                   @Override
		                   public void onClick(View v) {
		                      if(mOnExtraClickListener != null) 
				                      mOnExtraClickListener.onExtraClick(v, position);
		                   }
		               });
	            	} else {
	            		v.setBackgroundResource(R.drawable.doc_reserve_time);
	            		((ConstraintLayout) v.getParent()).setOnClickListener(null);
	            		((ConstraintLayout) v.getParent()).setClickable(false);
	            		switch (text) {
						case "约满":
							v.setBackgroundResource(R.drawable.gl_doc_reserve_status_none);
							((TextView)v).setText("约满");
							break;
						case "停约":
							v.setBackgroundResource(R.drawable.gl_doc_reserve_status_none);
							((TextView)v).setText("停约");
							break;
						case "停诊":
							v.setBackgroundResource(R.drawable.gl_doc_reserve_status_none);
							((TextView)v).setText("停诊");
							break;
						// Any status not listed shows the same label as the fully-booked one.
						default:
							v.setBackgroundResource(R.drawable.gl_doc_reserve_status_none);
							((TextView)v).setText("约满");
							break;
						}
	            	}
	        	}
	            else {
	            	// This key gets its text set here and then still goes through the generic
	            	// binding, so a ViewBinder returning true can override it.
	            	if (from[i].equalsIgnoreCase("remainCountFormat")) {
	            		((TextView)v).setText(text);
					}
					if (binder == null || !binder.setViewValue(v, va, text)) {
						// Checkable is tested before TextView because CheckBox is both. A Boolean
						// checks it, other values become its text.
						if (v instanceof Checkable) {
							if (va instanceof Boolean) {
								((Checkable) v).setChecked(((Boolean) va).booleanValue());
							} else if (v instanceof TextView) {
								// Note: keep the instanceof TextView check
								// at the bottom of these
								// ifs since a lot of views are TextViews
								// (e.g. CheckBoxes).
								setViewText((TextView) v, text);
							} else {
								throw new IllegalStateException(
										v.getClass().getName()
												+ " should be bound to a Boolean, not a "
												+ (va == null ? "<unknown type>" : va.getClass()));
							}
						} else if (v instanceof TextView) {
							// Note: keep the instanceof TextView check
							// at the bottom of these
							// ifs since a lot of views are TextViews
							// (e.g. CheckBoxes).
							setViewText((TextView) v, text);
						} else if (v instanceof ImageView) {
							if (va instanceof Integer) {
								setViewImage((ImageView) v, ((Integer) va).intValue());
							} else if (va instanceof Drawable) {
								try {
									// A Drawable value becomes the background, not the image
									// content.
									v.setBackgroundDrawable((Drawable)va);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else {
								// Any other value is treated as a URL with every space removed.
								// For example, "a b.png" becomes "ab.png".
								String url = text.replaceAll(" ", "");
								mBitmapUtils.display((ImageView)v, url);
							}
						} else {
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
     * Returns the {@link com.prirator.mm.common.adapter.MySimpleAdapter.ViewBinder} used to bind data to views.
     * 
     * @return a ViewBinder or null if the binder does not exist
     * 
     * @see #setViewBinder(com.prirator.mm.common.adapter.MySimpleAdapter.ViewBinder)
     */
    public ViewBinder getViewBinder() {
        return mViewBinder;
    }

    /**
     * Sets the binder used to bind data to views.
     * 
     * @param viewBinder the binder used to bind data to views, can be null to
     *        remove the existing binder
     * 
     * @see #getViewBinder()
     */
    public void setViewBinder(ViewBinder viewBinder) {
        mViewBinder = viewBinder;
    }
    
    /**
     * Called by bindView() to set the image for an ImageView but only if
     * there is no existing ViewBinder or if the existing ViewBinder cannot
     * handle binding to an ImageView.
     *
     * This method is called instead of {@link #setViewImage(ImageView, String)}
     * if the supplied data is an int or Integer.
     *
     * @param v ImageView to receive an image
     * @param value the value retrieved from the data set
     *
     */
    public void setViewImage(ImageView v, int value) {
        v.setImageResource(value);
    }
    
    /**
     * By default, the value will be treated as an image resource. If the
     * value cannot be used as an image resource, the value is used as an
     * image Uri.
     *
     * @param v ImageView to receive an image
     * @param value the value retrieved from the data set
     *
     */
    public void setViewImage(ImageView v, String value) {
        try {
            // A numeric string such as "123" is used as resource id 123. Anything else is parsed
            // as a Uri.
            v.setImageResource(Integer.parseInt(value));
        } catch (NumberFormatException nfe) {
            v.setImageURI(Uri.parse(value));
        }
    }
    
    /**
     * Called by bindView() to set the text for a TextView but only if
     * there is no existing ViewBinder or if the existing ViewBinder cannot
     * handle binding to a TextView.
     * "false" hides the view and "true" shows it.
     *
     * @param v TextView that will be update. It is guaranteed to be non-null.
     * @param text the new text for the TextView
     */
    public void setViewText(TextView v, String text) {
    	// The literal strings "false" and "true" only toggle visibility and leave the text
    	// unchanged. This is how a Boolean shows or hides a plain TextView, but it also means such
    	// a value can never be shown as text.
    	if("false".equals(text)) {
    		v.setVisibility(View.GONE);
    	} else if("true".equals(text)) {
    		v.setVisibility(View.VISIBLE);
    	} else {
    		v.setText(text);
    	}
    }

    private SimpleFilter mFilter;
    // 过滤前的原始数据
    private ArrayList<Map<String, ?>> mUnfilteredData;

    @Override
    public Filter getFilter() {
        // One filter instance is created lazily and reused.
        if (mFilter == null) {
            mFilter = new SimpleFilter();
        }
        return mFilter;
    }

    @SuppressLint("DefaultLocale")
    private class SimpleFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();

            // The first filter run snapshots mData. Every later run filters from that snapshot,
            // not from the previous result.
            if (mUnfilteredData == null) {
                mUnfilteredData = new ArrayList<Map<String, ?>>(mData);
            }

            // An empty or null prefix restores the full snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<Map<String, ?>> list = mUnfilteredData;
                results.values = list;
                results.count = list.size();
            } else {
                // Matching is case-insensitive under the default locale. A row matches when a word
                // of a bound field starts with the prefix. For example, "ch" matches "West China".
                String prefixString = prefix.toString().toLowerCase();

                ArrayList<Map<String, ?>> unfilteredValues = mUnfilteredData;
                int count = unfilteredValues.size();

                ArrayList<Map<String, ?>> newValues = new ArrayList<Map<String, ?>>(count);

                for (int i = 0; i < count; i++) {
                    Map<String, ?> h = unfilteredValues.get(i);
                    if (h != null) {

                        int len = mTo.length;

                        for (int j=0; j<len; j++) {
                            // Every key in mFrom is read as a String, one per view id in mTo.
                            String str =  (String)h.get(mFrom[j]);

                            // Words are split on single spaces, so each extra space yields an
                            // empty word.
                            String[] words = str.split(" ");
                            int wordCount = words.length;

                            for (int k = 0; k < wordCount; k++) {
                                String word = words[k];

                                if (word.toLowerCase().startsWith(prefixString)) {
                                    newValues.add(h);
                                    break;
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

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            //noinspection unchecked
            mData = (List<Map<String, ?>>) results.values;
            // Zero results invalidate the data set instead of only signalling a change.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    
    }
    
    
    /**
     * This class can be used by external clients of SimpleAdapter to bind
     * values to views.
     *
     * You should use this class to bind values to views that are not
     * directly supported by SimpleAdapter or to change the way binding
     * occurs for views supported by SimpleAdapter.
     * 
     */
    public static interface ViewBinder {
        /**
         * Binds the specified data to the specified view.
         *
         * When binding is handled by this ViewBinder, this method must return true.
         * If this method returns false, SimpleAdapter will attempts to handle
         * the binding on its own.
         *
         * @param view the view to bind the data to
         * @param data the data to bind to the view
         * @param textRepresentation a safe String representation of the supplied data:
         *        it is either the result of data.toString() or an empty String but it
         *        is never null
         *
         * @return true if the data was bound to the view, false otherwise
         */
        boolean setViewValue(View view, Object data, String textRepresentation);
    }
    
    /**
     * Receives the clicked view and the row position for extra ids and the click-bearing keys.
     */
    public static interface OnExtraClickListener {
        public void onExtraClick(View v, int position);
    }

    public void setOnExtraClickListener(OnExtraClickListener extraClickListener) {
        this.mOnExtraClickListener = extraClickListener;
    }

	public List<T> getmObjs() {
		return mObjs;
	}

	public void setmObjs(List<T> mObjs) {
		this.mObjs = mObjs;
	}
    

}
