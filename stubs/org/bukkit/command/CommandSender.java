package org.bukkit.command;

/** Stand-in for the server API's CommandSender. As itself it is the console: told in plain lines, it holds every permission. */
public class CommandSender {
	public void sendMessage(String message) {
		System.out.println(message);
	}

	public boolean hasPermission(String name) {
		return true;
	}
}
