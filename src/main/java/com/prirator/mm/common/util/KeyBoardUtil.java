/*
 * Provides an on-screen keypad for typing ID numbers into one EditText. The constructor builds the
 * key views, adds them hidden to the activity's content FrameLayout at the bottom, then wires the
 * listeners. Touching or focusing the field shows the keypad and closes the system keyboard.
 * Losing focus, pressing 完成 or a touch-down on any of the other views hides it. Key presses go
 * straight into the field's Editable at the current selection.
 */
package com.prirator.mm.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * 身份证号输入键盘：数字0–9、X 和删除
 * <p>
 * The keyboard is added at the bottom of the activity's content view. It opens instead of the
 * system keyboard when the ID field is touched or focused, and closes when the field loses focus,
 * when 完成 is pressed, or when one of the other given views is touched.
 */
public class KeyBoardUtil {

    /**
     * Four rows of three keys, laid out in this order. Each key's text is also what onKey
     * receives, so 删除 doubles as the delete command.
     */
    private static final String[][] KEYS = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {"X", "0", "删除"}};

    private Activity activity;
    private Context context;
    private EditText editText;
    /**
     * Root of the keypad: created once in the constructor and afterwards only toggled between
     * VISIBLE and GONE.
     */
    private View keyboardView;

    /**
     * @param editText   输入身份证号的输入框
     * @param otherViews 触摸时关闭本键盘的其他控件，如其他输入框和页面根布局
     */
    public KeyBoardUtil(Activity activity, Context context, EditText editText, List<View> otherViews) {
        this.activity = activity;
        this.context = context;
        this.editText = editText;
        // context must already be set, because buildKeyboard creates every view with it.
        keyboardView = buildKeyboard();
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        // As a FrameLayout child with Gravity.BOTTOM, the keypad overlays the lower part of the
        // screen instead of shifting the page layout.
        content.addView(keyboardView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Starts hidden and appears only through showKeyboard.
        keyboardView.setVisibility(View.GONE);
        initEditText();
        if (otherViews != null) {
            for (View view : otherViews) {
                bindHideView(view);
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initEditText() {
        // Keeps the cursor but stops the system keyboard from opening for this field.
        if (Build.VERSION.SDK_INT >= 21) {
            // The API 21 call keeps the field's normal input type; older versions use TYPE_NULL
            // instead.
            editText.setShowSoftInputOnFocus(false);
        } else {
            editText.setInputType(InputType.TYPE_NULL);
        }
        editText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showKeyboard();
                }
                // Returning false lets the EditText still handle the touch, so it gains focus and
                // places the cursor.
                return false;
            }
        });
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showKeyboard();
                } else {
                    hideKeyboard();
                }
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindHideView(View view) {
        // setOnTouchListener replaces any touch listener the view already had.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideKeyboard();
                }
                // The touch still goes on to the view itself.
                return false;
            }
        });
    }

    private View buildKeyboard() {
        // A 1dp margin around each key lets the grey root background show through as divider
        // lines.
        int gap = AppUtil.dp2px(context, 1);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#D1D5DB"));
        // Touches on the gaps between keys must not reach the views underneath.
        root.setClickable(true);

        TextView doneTv = new TextView(context);
        doneTv.setText("完成");
        doneTv.setTextSize(16);
        doneTv.setTextColor(Color.parseColor("#1E88E5"));
        doneTv.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        int padding = AppUtil.dp2px(context, 10);
        doneTv.setPadding(padding, padding, padding * 2, padding);
        doneTv.setBackgroundColor(Color.parseColor("#F5F5F5"));
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
            }
        });
        root.addView(doneTv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int keyHeight = AppUtil.dp2px(context, 50);
        for (String[] row : KEYS) {
            LinearLayout rowLayout = new LinearLayout(context);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (final String key : row) {
                TextView keyTv = new TextView(context);
                keyTv.setText(key);
                keyTv.setTextSize(20);
                keyTv.setTextColor(Color.parseColor("#333333"));
                keyTv.setGravity(Gravity.CENTER);
                keyTv.setBackgroundColor(Color.WHITE);
                keyTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
                // Width 0 with weight 1 gives each of the three keys in a row an equal share of
                // the width.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, keyHeight, 1);
                lp.setMargins(gap, gap, gap, 0);
                rowLayout.addView(keyTv, lp);
            }
            root.addView(rowLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return root;
    }

    /**
     * Inserts at the cursor, or replaces the selected text; 删除 removes the selection or the
     * character before the cursor.
     */
    private void onKey(String key) {
        Editable editable = editText.getText();
        // Selection offsets are -1 when the field has no selection, so both are clamped to 0. min
        // and max put them in order, because a selection can run backwards. Example: a selection
        // from 5 back to 3, with key 7 pressed, replaces characters 3 and 4 with 7.
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if ("删除".equals(key)) {
            if (start != end) {
                editable.delete(start, end);
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.replace(start, end, key);
        }
    }

    private void showKeyboard() {
        // The system keyboard may already be open for the field, so it is closed before the keypad
        // is shown.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        keyboardView.setVisibility(View.VISIBLE);
        // bringToFront keeps the keypad above content views added to the FrameLayout after it.
        keyboardView.bringToFront();
    }

    private void hideKeyboard() {
        keyboardView.setVisibility(View.GONE);
    }
}
