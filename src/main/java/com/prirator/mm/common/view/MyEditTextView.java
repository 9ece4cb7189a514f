/*
 * Keeps its own list of the TextWatchers passed to addTextChangedListener and forwards each add
 * and remove to EditText, so clearTextChangedListeners can later detach exactly those watchers
 * without the caller holding references to them.
 */
package com.prirator.mm.common.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * EditText that remembers the TextWatchers added to it, so a recycled list row can drop the
 * watchers of its previous item with {@link #clearTextChangedListeners()}.
 */
public class MyEditTextView extends EditText {

    /**
     * Created on the first add and null until then; a watcher added twice is listed twice.
     */
    private List<TextWatcher> mWatchers;

    public MyEditTextView(Context context) {
        super(context);
    }

    public MyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addTextChangedListener(TextWatcher watcher) {
        // Called from the super constructor too, before the field initialisers have run.
        if (mWatchers == null) {
            mWatchers = new ArrayList<>();
        }
        mWatchers.add(watcher);
        super.addTextChangedListener(watcher);
    }

    @Override
    public void removeTextChangedListener(TextWatcher watcher) {
        if (mWatchers != null) {
            // List.remove drops only the first matching entry, so a watcher added twice stays
            // listed once.
            mWatchers.remove(watcher);
        }
        super.removeTextChangedListener(watcher);
    }

    /**
     * Removes every watcher added through addTextChangedListener.
     */
    public void clearTextChangedListeners() {
        if (mWatchers == null) {
            return;
        }
        for (TextWatcher watcher : mWatchers) {
            // Goes to super rather than this class's removeTextChangedListener, which would remove
            // from mWatchers while the loop is iterating over it.
            super.removeTextChangedListener(watcher);
        }
        mWatchers.clear();
    }
}
