// Stand-in for RongCloud IM kit (io.rong.imkit.DefaultExtensionModule): supplies the default input-panel plugins (a fresh, modifiable list).
package io.rong.imkit;

import io.rong.imkit.plugin.IPluginModule;
import io.rong.imkit.widget.provider.FilePlugin;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class DefaultExtensionModule {

    public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType) {
        List<IPluginModule> modules = new ArrayList<IPluginModule>();
        modules.add(new FilePlugin());
        return modules;
    }
}
