package org.bukkit;

/** Stand-in for the server API's ChatColor: the colours the plug-in uses, each printing as § and its code. */
public enum ChatColor {
	GOLD('6'), AQUA('b'), GREEN('a'), RED('c');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}
}
