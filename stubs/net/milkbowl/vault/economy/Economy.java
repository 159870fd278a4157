package net.milkbowl.vault.economy;

import org.bukkit.entity.Player;

/** Stand-in for Vault's Economy API: paying a player. */
public interface Economy {
	void depositPlayer(Player player, double amount);
}
