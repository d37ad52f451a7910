// Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment: lists the conversations (target id
// and latest message) simply, reloading on resume.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class ConversationListFragment extends UriFragment {
    private ArrayAdapter<String> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getContext());
        mAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1);
        list.setAdapter(mAdapter);
        return list;
    }

    @Override
    protected void initFragment(Uri uri) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list reloads only on resume here; the SDK's list also refreshes when messages
        // arrive.
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                mAdapter.clear();
                for (Conversation c : conversations) {
                    mAdapter.add(c.getTargetId() + ": " + (c.getLatestMessage() instanceof TextMessage
                            ? ((TextMessage) c.getLatestMessage()).getContent() : c.getObjectName()));
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }
}
