package garnora.im.yckj.com.imandroid.main2.chatwindow.test;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.IExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imlib.model.Conversation;

import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.GiftPlugin;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.YcAudioPlugin;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.YcImagePlugin;
import garnora.im.yckj.com.imandroid.main2.chatwindow.plugin.YcVideoPlugin;

/**
 * The chat's plugins, in the order YcConversationFragment picks them by index: image, voice call,
 * video call, gift.
 */
public class MyExtensionModule implements IExtensionModule {
    /**
     * Every conversation type gets the same four plugins in a new list on each call. Keep this
     * order, since the plugins are picked by position.
     */
    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> plugins = new ArrayList<>();
        plugins.add(new YcImagePlugin());
        plugins.add(new YcAudioPlugin());
        plugins.add(new YcVideoPlugin());
        plugins.add(new GiftPlugin());
        return plugins;
    }
}
