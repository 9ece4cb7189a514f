// Stand-in for RongCloud IM kit (io.rong.imkit.plugin.IPluginModule): marker for an input-panel plugin.
package io.rong.imkit.plugin;

/**
 * Declares no methods, unlike RongCloud's IPluginModule, which has obtainDrawable, obtainTitle,
 * onClick and onActivityResult.
 */
public interface IPluginModule {
}
