/*
 * Turns a ListView into one whose rows slide left to reveal a row of buttons. setAdapter wraps the
 * caller's adapter in MenuAdapter, which puts each row view inside a SwipeRow and attaches a menu
 * built by the creator. onInterceptTouchEvent and onTouchEvent share one small state machine:
 * onDown picks the candidate row, checkStartSwipe recognises a sideways drag, and moves then set
 * that row's offset until the finger lifts and the row snaps open or shut. mOpenRow records the
 * single open row, so that another touch, a data change or an adapter swap closes it first.
 */
package com.prirator.thirdparty.com.swipemenulistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left to show a menu of buttons. The menu of each row is built by the
 * {@link SwipeMenuCreator} (setMenuCreator may come before or after setAdapter); a tap on a button
 * goes to the {@link OnMenuItemClickListener} with the row's adapter position and the button's
 * index. One row is open at a time: touching anywhere else first closes it. The row at
 * setDisableTouchPosition cannot be swiped. Header and footer views never swipe.
 */
public class SwipeMenuListView extends ListView {

    /**
     * In NONE the ListView handles the gesture as a normal tap or scroll; in SWIPING every move
     * goes to mTouchRow.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_SWIPING = 1;
    /** The gesture only closed an open row; the rest of it is ignored. */
    private static final int STATE_SWALLOW = 2;

    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;
    /**
     * Adapter positions start at 0, so -1 blocks no row until a position is set.
     */
    private int mDisableTouchPosition = -1;

    /**
     * Distance in pixels a finger must move before the gesture counts as a drag, read once from
     * the platform configuration.
     */
    private final int mTouchSlop;
    private int mTouchState = STATE_NONE;
    /**
     * Event time of the last down that was handled; onDown uses it to ignore the second delivery
     * of the same down.
     */
    private long mLastDownTime = -1;
    /**
     * Where the gesture began. checkStartSwipe moves mDownX to the point where swiping starts, so
     * later offsets are measured from there.
     */
    private float mDownX;
    private float mDownY;
    /**
     * The row's offset when swiping began; each move sets the offset to this plus the leftward
     * distance since then.
     */
    private int mStartOffset;
    /**
     * The row this gesture may swipe. It is null when the down hit no swipeable row or the drag
     * turned vertical.
     */
    private SwipeRow mTouchRow;
    /**
     * The single open row, or null. It is cleared whenever that row closes or is reused for
     * another position.
     */
    private SwipeRow mOpenRow;

    public SwipeMenuListView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        mMenuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mOnMenuItemClickListener = listener;
    }

    /** The row at this adapter position cannot be swiped open. */
    public void setDisableTouchPosition(int position) {
        mDisableTouchPosition = position;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Closed without animation because the old adapter's rows are about to be replaced; this
        // also clears mOpenRow.
        closeOpenRow(false);
        // A null adapter stays null so the list can be emptied; any other adapter is wrapped so
        // its rows gain menus.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    /**
     * Sees events before the children do. Returning true takes the gesture from the touched child,
     * such as a menu button, and sends the rest of it to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // A down that only closed an open row is claimed at once, so no child receives it
                // as a tap.
                if (mTouchState == STATE_SWALLOW) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Claiming the gesture once a sideways drag is recognised makes the framework send
                // a cancel to the child that was pressed.
                if (mTouchState == STATE_NONE && checkStartSwipe(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Receives events when no child took the down or when onTouchEvent's intercept counterpart
     * claimed the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // The same down may already have gone through onInterceptTouchEvent; onDown's
            // event-time check turns the second call into a no-op.
            onDown(ev);
        }
        // A swallowed gesture is consumed in full, and the state resets only when the finger lifts
        // or the gesture is cancelled.
        if (mTouchState == STATE_SWALLOW) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mTouchState = STATE_NONE;
            }
            return true;
        }
        // Checked here as well because, once the list itself holds the gesture,
        // onInterceptTouchEvent is no longer called for later moves.
        if (mTouchState == STATE_NONE && action == MotionEvent.ACTION_MOVE && checkStartSwipe(ev)) {
            // The list saw the start of this gesture; cancel its press and scroll handling.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
        if (mTouchState == STATE_SWIPING) {
            switch (action) {
                case MotionEvent.ACTION_MOVE:
                    // The offset grows as the finger moves left. With mStartOffset 0 and mDownX
                    // 200, a move to x 150 asks for 50, and applyOffset clamps the result to
                    // 0..menu width.
                    mTouchRow.setOffset(mStartOffset - (int) (ev.getX() - mDownX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snaps at the halfway point. With a 240-pixel menu, letting go at offset 130
                    // opens the menu fully, and letting go at 110 closes it.
                    if (mTouchRow.getOffset() > mTouchRow.getMenuWidth() / 2) {
                        mTouchRow.animateTo(mTouchRow.getMenuWidth());
                        mOpenRow = mTouchRow;
                    } else {
                        mTouchRow.animateTo(0);
                        // onDown lets a swipe begin while a row is open only on that row's own
                        // menu, so mOpenRow here is either null or this row.
                        if (mOpenRow == mTouchRow) {
                            mOpenRow = null;
                        }
                    }
                    mTouchState = STATE_NONE;
                    mTouchRow = null;
                    break;
                default:
                    break;
            }
            // Every event of a swipe is consumed, so the list neither scrolls nor clicks during
            // the drag.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /** Handles a down event once, though it may arrive through both intercept and onTouchEvent. */
    private void onDown(MotionEvent ev) {
        // Without this check the second call would undo the first. For example, a down that closed
        // a row and set SWALLOW would, on its second pass, find no open row and reset the state to
        // NONE.
        if (ev.getEventTime() == mLastDownTime) {
            return;
        }
        mLastDownTime = ev.getEventTime();
        mDownX = ev.getX();
        mDownY = ev.getY();
        mTouchState = STATE_NONE;
        mTouchRow = null;

        // Null for headers, footers, empty space and any child that is not a SwipeRow.
        SwipeRow row = rowAt((int) ev.getX(), (int) ev.getY());
        if (mOpenRow != null) {
            // The menu covers the rightmost offset pixels. With a row width of 720 and an offset
            // of 240, touches from x 480 onward land on the menu.
            if (row == mOpenRow && ev.getX() >= row.getWidth() - row.getOffset()) {
                // On the open menu: its buttons get the tap, and a drag can close it.
                mTouchRow = row;
                return;
            }
            // Any other touch, including one on the open row's content, animates the open row shut
            // and swallows the gesture.
            closeOpenRow(true);
            mTouchState = STATE_SWALLOW;
            return;
        }
        // Only a row with a non-empty menu that is not at the disabled position becomes a
        // candidate; the state stays NONE until a sideways drag.
        if (row != null && row.getMenuWidth() > 0 && row.getPosition() != mDisableTouchPosition) {
            mTouchRow = row;
        }
    }

    /** Starts swiping when the finger has moved sideways past the touch slop. */
    private boolean checkStartSwipe(MotionEvent ev) {
        if (mTouchRow == null) {
            return false;
        }
        float dx = ev.getX() - mDownX;
        float dy = ev.getY() - mDownY;
        // Needs a sideways move beyond the slop that also outweighs the vertical move; for example
        // dx -12, dy 5 and slop 8 start a swipe. A rightward drag counts only on a row that is
        // already partly open.
        if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)
                && (dx < 0 || mTouchRow.getOffset() > 0)) {
            mTouchState = STATE_SWIPING;
            mStartOffset = mTouchRow.getOffset();
            // Resetting the start point stops the row from jumping by the slop distance on the
            // first move.
            mDownX = ev.getX();
            if (getParent() != null) {
                // Keeps scrolling parents from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        // Once the vertical move passes the slop, this gesture is no longer a swipe candidate,
        // even if it later turns sideways.
        if (Math.abs(dy) > mTouchSlop) {
            // A vertical drag scrolls the list; this gesture will not swipe.
            mTouchRow = null;
        }
        return false;
    }

    /**
     * pointToPosition counts header views as positions, so getChildAt finds the header or footer
     * view itself, and it fails the SwipeRow check.
     */
    private SwipeRow rowAt(int x, int y) {
        int position = pointToPosition(x, y);
        if (position == INVALID_POSITION) {
            return null;
        }
        View child = getChildAt(position - getFirstVisiblePosition());
        return child instanceof SwipeRow ? (SwipeRow) child : null;
    }

    /**
     * Does nothing when no row is open; otherwise mOpenRow ends as null.
     */
    private void closeOpenRow(boolean animate) {
        if (mOpenRow != null) {
            if (animate) {
                mOpenRow.animateTo(0);
            } else {
                // setOffset also cancels any running animation, so no later frame can reopen the
                // row.
                mOpenRow.setOffset(0);
            }
            mOpenRow = null;
        }
    }

    /**
     * Builds a horizontal strip with one centred vertical cell per item, in item order. Each cell
     * has its item's width and the full row height, and its click handler captures this row, this
     * menu and the cell's index.
     */
    private View createMenuView(final SwipeRow row, final SwipeMenu menu) {
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            LinearLayout itemView = new LinearLayout(getContext());
            itemView.setOrientation(LinearLayout.VERTICAL);
            itemView.setGravity(Gravity.CENTER);
            if (item.getBackground() != null) {
                itemView.setBackgroundDrawable(item.getBackground());
            }
            if (item.getIcon() != null) {
                ImageView icon = new ImageView(getContext());
                icon.setImageDrawable(item.getIcon());
                itemView.addView(icon);
            }
            if (item.getTitle() != null) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle());
                title.setGravity(Gravity.CENTER);
                // Zero or negative keeps the default text size.
                if (item.getTitleSize() > 0) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
                }
                // A colour of 0 counts as unset.
                if (item.getTitleColor() != 0) {
                    title.setTextColor(item.getTitleColor());
                }
                itemView.addView(title);
            }
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the result counts as false, so the menu closes after the
                    // tap.
                    boolean keepOpen = mOnMenuItemClickListener != null
                            && mOnMenuItemClickListener.onMenuItemClick(row.getPosition(), menu, index);
                    if (!keepOpen) {
                        // Clears the record only when this row is the open one; the row animates
                        // shut either way.
                        if (mOpenRow == row) {
                            mOpenRow = null;
                        }
                        row.animateTo(0);
                    }
                }
            });
            menuView.addView(itemView, new LinearLayout.LayoutParams(item.getWidth(),
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        return menuView;
    }

    /**
     * Sum of the item widths in pixels; for example, two items of 120 give 240. An empty menu
     * gives 0, which leaves the row unswipeable.
     */
    private static int menuWidth(SwipeMenu menu) {
        int width = 0;
        for (SwipeMenuItem item : menu.getMenuItems()) {
            width += item.getWidth();
        }
        return width;
    }

    /**
     * Told about a tap on a menu button: the row's adapter position, its menu and the button's
     * index. Returning false closes the menu; true leaves it open.
     */
    public interface OnMenuItemClickListener {
        /**
         * position is the value MenuAdapter.getView last gave the row, the same index the caller's
         * adapter received.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Wraps every row of the caller's adapter in a SwipeRow; everything else is passed through.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter mAdapter;

        MenuAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // After a data change an open menu may belong to another item: close it.
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    closeOpenRow(false);
                }

                @Override
                public void onInvalidated() {
                    closeOpenRow(false);
                }
            });
        }

        /**
         * Reuses a recycled SwipeRow by handing its inner content, not the row, to the caller's
         * adapter as convertView, then puts whatever view comes back into the row.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeRow row = convertView instanceof SwipeRow ? (SwipeRow) convertView : null;
            View content = mAdapter.getView(position, row != null ? row.getContent() : null, parent);
            if (row == null) {
                row = new SwipeRow(getContext());
            }
            // Content is swapped only when the adapter returned a different view, which avoids
            // removing and re-adding it on every bind.
            if (row.getContent() != content) {
                row.setContent(content);
            }
            // A recycled row now showing another item is reset to closed, so a menu never stays
            // open beside different data.
            if (row.getPosition() != position) {
                if (mOpenRow == row) {
                    mOpenRow = null;
                }
                row.setOffset(0);
            }
            row.setPosition(position);
            // The creator may have been set after the adapter.
            if (row.getMenuWidth() == 0 && mMenuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                mMenuCreator.create(menu);
                // The creator is not told the position, so every row gets a menu built the same
                // way.
                row.setMenu(createMenuView(row, menu), menuWidth(menu));
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return mAdapter;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return mAdapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return mAdapter.isEnabled(position);
        }

        /**
         * Observers registered by the ListView go straight to the caller's adapter, so one
         * notifyDataSetChanged reaches both the list and the closing observer.
         */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mAdapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mAdapter.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return mAdapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            // View types pass through unchanged; since getView always returns a SwipeRow, a
            // recycled view of a given type is a SwipeRow holding that type's content.
            return mAdapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return mAdapter.isEmpty();
        }
    }

    /**
     * A list row: the adapter's view, with the menu laid out just past its right edge. The offset
     * (0 closed, menu width fully open) slides both to the left.
     */
    private static class SwipeRow extends ViewGroup {
        private View mContent;
        private View mMenu;
        private int mMenuWidth;
        private int mOffset;
        /**
         * Starts at -1, so the first bind always resets the offset.
         */
        private int mPosition = -1;
        /**
         * The running snap animation, kept so that a new animateTo or setOffset can cancel it.
         */
        private ValueAnimator mAnimator;

        SwipeRow(Context context) {
            super(context);
        }

        View getContent() {
            return mContent;
        }

        /**
         * The view is taken off any former parent first, because a View can have only one parent
         * and addView throws otherwise. Index 0 keeps the content drawn beneath the menu.
         */
        void setContent(View content) {
            if (mContent != null) {
                removeView(mContent);
            }
            mContent = content;
            if (content.getParent() instanceof ViewGroup) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            addView(content, 0);
        }

        void setMenu(View menu, int menuWidth) {
            if (mMenu != null) {
                removeView(mMenu);
            }
            mMenu = menu;
            mMenuWidth = menuWidth;
            addView(menu);
        }

        int getMenuWidth() {
            // Reports 0 while no menu is attached, which both blocks swiping and makes getView
            // build a menu.
            return mMenu == null ? 0 : mMenuWidth;
        }

        int getPosition() {
            return mPosition;
        }

        void setPosition(int position) {
            mPosition = position;
        }

        int getOffset() {
            return mOffset;
        }

        void setOffset(int offset) {
            // Cancelled first, so a running animation cannot overwrite this offset on its next
            // frame.
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
            applyOffset(offset);
        }

        void animateTo(int target) {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            // Starts from the current offset, so an interrupted snap carries on from where the row
            // is; every call runs for 200 ms.
            mAnimator = ValueAnimator.ofInt(mOffset, target);
            mAnimator.setDuration(200);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    applyOffset((Integer) animation.getAnimatedValue());
                }
            });
            mAnimator.start();
        }

        private void applyOffset(int offset) {
            // Clamped to 0..menu width; with a 240-pixel menu, 300 becomes 240 and -20 becomes 0.
            mOffset = Math.max(0, Math.min(offset, getMenuWidth()));
            // Repositions the children directly rather than asking for a new layout, so an
            // animation frame needs no measure pass.
            layoutChildren();
        }

        /**
         * The row is as wide as the list offers and as tall as its content. The menu is measured
         * at its fixed width and at the content's height.
         */
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mContent == null) {
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
                return;
            }
            LayoutParams lp = mContent.getLayoutParams();
            // Missing layout params default to full width and wrapped height.
            int lpWidth = lp == null ? LayoutParams.MATCH_PARENT : lp.width;
            int lpHeight = lp == null ? LayoutParams.WRAP_CONTENT : lp.height;
            // When the width is known the content gets exactly that width; only under UNSPECIFIED
            // does the content's own layout width decide.
            int widthSpec = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                    ? getChildMeasureSpec(widthMeasureSpec, 0, lpWidth)
                    : MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY);
            mContent.measure(widthSpec, getChildMeasureSpec(heightMeasureSpec, 0, lpHeight));
            int width = mContent.getMeasuredWidth();
            int height = mContent.getMeasuredHeight();
            if (mMenu != null) {
                mMenu.measure(MeasureSpec.makeMeasureSpec(mMenuWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
            setMeasuredDimension(width, height);
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            layoutChildren();
        }

        private void layoutChildren() {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            if (mContent != null) {
                // Both children shift left by the offset. With width 720 and offset 240, the
                // content spans -240..480 and the menu 480..720.
                mContent.layout(-mOffset, 0, width - mOffset, height);
            }
            if (mMenu != null) {
                mMenu.layout(width - mOffset, 0, width - mOffset + mMenuWidth, height);
            }
        }
    }
}
