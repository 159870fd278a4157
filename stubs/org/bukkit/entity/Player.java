package org.bukkit.entity;

import java.util.Set;

import org.bukkit.command.CommandSender;

/** Stand-in for the server API's Player: an online player, told as [name] message, holding the permissions given to players. */
public class Player extends CommandSender {
	private final String name;
	private final Set<String> permissions;

	public Player(String name, Set<String> permissions) {
		this.name = name;
		this.permissions = permissions;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		super.sendMessage("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String name) {
		return permissions.contains(name);
	}
}
