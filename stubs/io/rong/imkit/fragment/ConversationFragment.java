// Stand-in for RongCloud IM kit (io.rong.imkit.fragment.ConversationFragment): one conversation from the in-memory RongIMClient in a ListView built in code, with a text box and a send button.
package io.rong.imkit.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType conversationType;
    private String targetId;
    private ArrayAdapter<String> adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        readTarget();

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        ListView listView = new ListView(context);
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));

        LinearLayout inputBar = new LinearLayout(context);
        inputBar.setOrientation(LinearLayout.HORIZONTAL);
        final EditText input = new EditText(context);
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                ConversationFragment.this.onTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (TextUtils.isEmpty(text) || conversationType == null || TextUtils.isEmpty(targetId)) {
                    return;
                }
                RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, TextMessage.obtain(text)));
                input.setText("");
                refresh();
            }
        });
        inputBar.addView(send, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(inputBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /** Called as the text in the input box changes. */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** The target comes from the hosting activity's rong://{package}/conversation/{type}?targetId=.. data. */
    private void readTarget() {
        if (getActivity() == null || getActivity().getIntent() == null) {
            return;
        }
        Uri uri = getActivity().getIntent().getData();
        if (uri == null) {
            return;
        }
        targetId = uri.getQueryParameter("targetId");
        String typeName = uri.getLastPathSegment();
        for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
            if (type.getName().equalsIgnoreCase(typeName)) {
                conversationType = type;
            }
        }
    }

    private void refresh() {
        if (adapter == null || conversationType == null || targetId == null) {
            return;
        }
        RongIM.getInstance().getRongIMClient().clearMessagesUnreadStatus(conversationType, targetId);
        List<Message> messages = RongIM.getInstance().getRongIMClient().getHistoryMessages(conversationType, targetId);
        String me = RongIM.getInstance().getRongIMClient().getCurrentUserId();
        adapter.clear();
        for (Message m : messages) {
            // Each message becomes one plain text line here, showing the sender id and a failure
            // suffix. RongCloud's kit instead draws every message type through its own item view,
            // with a portrait and a time.
            String who = m.getSenderUserId() == null || m.getSenderUserId().equals(me) ? "我" : m.getSenderUserId();
            String failed = m.getSentStatus() == Message.SentStatus.FAILED ? " (发送失败)" : "";
            adapter.add(who + ": " + describe(m.getContent()) + failed);
        }
        adapter.notifyDataSetChanged();
    }

    private static String describe(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        return content == null ? "" : "[" + content.getClass().getSimpleName() + "]";
    }
}
