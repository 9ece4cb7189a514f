// Stand-in for RongCloud IM kit (io.rong.imkit.fragment.ConversationListFragment): the conversations of the in-memory RongIMClient in a ListView built in code, each with its title (the user-info provider's name for a private one), latest text and unread count; a tap opens the conversation.
package io.rong.imkit.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private ArrayAdapter<String> adapter;
    private final List<Conversation> conversations = new ArrayList<Conversation>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        ListView listView = new ListView(context);
        listView.setBackgroundColor(0xFFFFFFFF);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation c = conversations.get(position);
                RongIM.getInstance().startConversation(getActivity(), c.getConversationType(), c.getTargetId(),
                        title(c));
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        conversations.clear();
        conversations.addAll(RongIM.getInstance().getRongIMClient().getConversationList());
        adapter.clear();
        for (Conversation c : conversations) {
            String latest = c.getLatestMessage() instanceof TextMessage
                    ? ((TextMessage) c.getLatestMessage()).getContent() : "";
            String unread = c.getUnreadMessageCount() > 0 ? " (" + c.getUnreadMessageCount() + "条未读)" : "";
            // One text row per conversation, with no portrait or time, unlike the rows of
            // RongCloud's conversation list.
            adapter.add(title(c) + unread + "\n" + latest);
        }
        adapter.notifyDataSetChanged();
        if (getView() != null) {
            getView().setVisibility(conversations.isEmpty() ? View.GONE : View.VISIBLE);
        }
    }

    private static String title(Conversation c) {
        String title = RongIM.getTitle(c.getConversationType(), c.getTargetId());
        return title == null ? c.getTargetId() : title;
    }
}
