package net.milkbowl.vault.economy;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;

/** Stand-in economy plug-in, which the stand-in server registers with Vault: a balance a player, each deposit printed. */
public class StandInEconomy implements Economy {
	private final Map<String, Double> balances = new HashMap<String, Double>();

	@Override
	public void depositPlayer(Player player, double amount) {
		double balance = balances.merge(player.getName(), amount, Double::sum);
		System.out.println("[Economy] Deposited " + amount + " to " + player.getName() + ", balance now " + balance);
	}
}
