/*
 * Subclasses RongIM's ConversationFragment, overriding onTextChanged with an empty body that never
 * calls the parent's handler.
 */
package com.prirator.thirdparty.im;

import io.rong.imkit.fragment.ConversationFragment;

public class MyConversationFragment extends ConversationFragment{

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //此处可以拿到输入的内容
    }

}
