package org.bukkit.plugin;

/** Stand-in for the server API's Plugin: a plug-in the server knows by name. */
public interface Plugin {
	String getName();

	default void onEnable() {
	}
}
