// Stand-in for RongCloud IMKit's io.rong.imkit.RongExtension: a row showing the plugins that the registered extension
// modules give for its conversation (setConversation); tapping one calls its onClick with the fragment set by
// setFragment. A plugin starts an activity with startActivityForPluginResult; the fragment hands the result back
// through onActivityPluginResult.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

public class RongExtension extends LinearLayout {
    private final List<IPluginModule> mPlugins = new ArrayList<>();
    private Conversation.ConversationType mConversationType;
    private String mTargetId;
    private Fragment mFragment;
    private IPluginModule mResultPlugin;

    public RongExtension(Context context) {
        super(context);
    }

    public RongExtension(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragment(Fragment fragment) {
        mFragment = fragment;
    }

    public void setConversation(Conversation.ConversationType conversationType, String targetId) {
        mConversationType = conversationType;
        mTargetId = targetId;
        mPlugins.clear();
        removeAllViews();
        for (IExtensionModule module : RongExtensionManager.getInstance().getExtensionModules()) {
            List<IPluginModule> plugins = module.getPluginModules(conversationType);
            if (plugins != null) mPlugins.addAll(plugins);
        }
        for (final IPluginModule plugin : mPlugins) {
            TextView item = new TextView(getContext());
            item.setText(plugin.obtainTitle(getContext()));
            item.setCompoundDrawablesWithIntrinsicBounds(null, plugin.obtainDrawable(getContext()), null, null);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragment != null) plugin.onClick(mFragment, RongExtension.this);
                }
            });
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public Conversation.ConversationType getConversationType() {
        return mConversationType;
    }

    public String getTargetId() {
        return mTargetId;
    }

    public List<IPluginModule> getPluginModules() {
        return mPlugins;
    }

    public void startActivityForPluginResult(Intent intent, int requestCode, IPluginModule plugin) {
        mResultPlugin = plugin;
        mFragment.startActivityForResult(intent, requestCode);
    }

    public void onActivityPluginResult(int requestCode, int resultCode, Intent data) {
        if (mResultPlugin != null) mResultPlugin.onActivityResult(requestCode, resultCode, data);
    }
}
