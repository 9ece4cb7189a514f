/*
 * Takes the plugin modules the parent DefaultExtensionModule returns for a conversation type,
 * removes every FilePlugin from that list, and returns the same list with the other plugins in
 * their original order.
 */
package com.prirator.thirdparty.im;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.Iterator;
import java.util.List;

public class ExtensionModule extends DefaultExtensionModule {

    @Override
    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> pluginModules = super.getPluginModules(conversationType);
        Iterator<IPluginModule> iterator = pluginModules.iterator();
        while (iterator.hasNext()) {
            IPluginModule next = iterator.next();
            //筛选过滤掉文件功能项
            if (next instanceof FilePlugin) {
                // Removing through the iterator avoids the ConcurrentModificationException that a
                // list remove would raise mid-loop; note this changes the list object the parent
                // returned.
                iterator.remove();
            }
        }

        return pluginModules;
    }

}
