// Stand-in for RongCloud IM kit (io.rong.imkit.widget.provider.FilePlugin): the file-sending input-panel plugin (does nothing here).
package io.rong.imkit.widget.provider;

import io.rong.imkit.plugin.IPluginModule;

public class FilePlugin implements IPluginModule {
}
