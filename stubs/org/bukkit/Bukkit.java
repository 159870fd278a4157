package org.bukkit;

/** Stand-in for the server API's Bukkit: the one server that runs, which is also its scheduler. */
public final class Bukkit {
	private static Server server;

	public static Server getServer() {
		return server;
	}

	public static void setServer(Server server) {
		Bukkit.server = server;
	}

	public static Server getScheduler() {
		return server;
	}
}
