package org.bukkit.plugin;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the server API's PluginManager: the enabled plug-ins, by name. */
public class PluginManager {
	private final Map<String, Plugin> plugins = new HashMap<String, Plugin>();

	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void enablePlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
		plugin.onEnable();
	}

	public void disablePlugin(Plugin plugin) {
		plugins.remove(plugin.getName());
	}
}
