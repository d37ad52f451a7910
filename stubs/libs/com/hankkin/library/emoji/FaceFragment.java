// Stand-in for com.hankkin.library.emoji.FaceFragment (Hankkin's emoji module, not served): a grid of the emoji
// panel, built in code, ending with a delete key; taps reach the OnEmojiClickListener.
package com.hankkin.library.emoji;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FaceFragment extends Fragment {
    private static final String DELETE = "⌫";
    private OnEmojiClickListener listener;

    public interface OnEmojiClickListener {
        void onEmojiDelete();

        void onEmojiClick(Emoji emoji);
    }

    public static FaceFragment Instance() {
        return new FaceFragment();
    }

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final List<String> keys = new ArrayList<>();
        for (Emoji emoji : EmojiUtil.getEmojiList()) keys.add(emoji.getContent());
        keys.add(DELETE);
        GridView grid = new GridView(getContext());
        grid.setNumColumns(8);
        grid.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, keys) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setGravity(Gravity.CENTER);
                v.setTextSize(24);
                return v;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) return;
                if (DELETE.equals(keys.get(position))) listener.onEmojiDelete();
                else listener.onEmojiClick(new Emoji(keys.get(position)));
            }
        });
        return grid;
    }
}
