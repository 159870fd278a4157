/*
 * Handles /superlotto for admins. With no arguments it prints help, "start" opens a round and
 * "prize <amount>" stores a new prize. Start broadcasts the announcement, sets plugin.loto and
 * schedules a single delayed draw on the server thread. When the draw runs, it picks a random
 * joiner from plugin.lotonm, broadcasts the result, pays the prize through Vault, then resets the
 * flag and the map. If nobody joined, it only closes the round.
 */
package tr.weldator.superlotto.cmds;

import java.io.IOException;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.weldator.superlotto.Ana;

public class SuperLotto implements CommandExecutor {

	private Ana plugin;

	public SuperLotto(Ana plugin) {
		this.plugin = plugin;
	}

	public boolean onCommand(final CommandSender gonderen, Command komut,
			String label, String[] args) {
		if (komut.getName().equalsIgnoreCase("superlotto")) {
			if (!gonderen.hasPermission("superlotto.maincommand")) {
				plugin.msjCS(gonderen, "No-Permission");
				return true;
			}
			if (args.length == 0) {
				gonderen.sendMessage(ChatColor.GOLD + "========== [ "
						+ ChatColor.AQUA + "Super Lotto " + ChatColor.GOLD
						+ "] ==========");
				gonderen.sendMessage(ChatColor.GREEN + "Start a lotto!");
				gonderen.sendMessage(ChatColor.GREEN
						+ "Let your players take their numbers as they wish!");
				gonderen.sendMessage(ChatColor.GREEN
						+ "When the time's up, the winner going to gain money you configured!");
				gonderen.sendMessage(ChatColor.RED + "/superlotto start");
				gonderen.sendMessage(ChatColor.RED + "/superlotto prize <prize>");
				gonderen
						.sendMessage(ChatColor.RED
								+ "/lotto <number> - Dont forget to join!");
				return true;
			}
			if (args.length == 1) {
				if (args[0].equalsIgnoreCase("start")) {
					if (plugin.loto) {
						plugin.msjCS(gonderen, "Lotto-Playing-Already");
						return true;
					}
					// prz is the amount deposited and przs the text shown in messages, so a prize
					// of 500 appears as 500$.
					final double prz = plugin.config.getDouble("Lotto-Prize");
					final String przs = plugin.config.getString("Lotto-Prize") + "$";
					
					Bukkit.getServer().broadcastMessage(
							plugin.messages.getString("Lotto-Started").replace(
									"%prize%", przs).replaceAll("&", "§"));
					Bukkit.getServer().broadcastMessage(
							plugin.messages.getString("Take-Your-Numbers")
									.replaceAll("&", "§"));
					Bukkit.getServer().broadcastMessage(
							plugin.messages.getString("Lotto-Cmd").replaceAll(
									"&", "§"));
					// The flag is set before scheduling so that /lotto accepts joins during the
					// wait, and a second start is refused by the check above.
					plugin.loto = true;
					// The delay is in server ticks, at 20 per second, so a Lotto-Expiration of 60
					// waits 1200 ticks, about one minute.
					Bukkit.getScheduler().scheduleSyncDelayedTask(plugin,
							new Runnable() {
								@Override
								public void run() {
									// With no joiners the round closes and only the command sender
									// is told; nothing is broadcast.
									if (plugin.lotonm.isEmpty()) {
										plugin.loto = false;
										plugin.msjCS(gonderen,
												"There-Is-No-Joiners");
										return;
									} else {
										// The joined players are copied into an array so that a
										// random index from 0 to length-1 picks each joiner with
										// equal odds. The chosen numbers play no part in the odds.
										Player[] players = plugin.lotonm.keySet().toArray(new Player[0]);
										Player winner = players[new Random()
												.nextInt(players.length)];

										Bukkit.getServer().broadcastMessage(
												plugin.messages.getString(
														"Super-Lotto")
														.replaceAll("&", "§"));
										Bukkit
												.getServer()
												.broadcastMessage(
														plugin.messages
																.getString(
																		"Lotto-Winner")
																.replace(
																		"%number%",
																		Integer.toString(plugin.lotonm.get(winner)))
																.replace(
																		"%player%",
																		winner.getName())
																.replace(
																		"%prize%",
																		przs)
																.replaceAll(
																		"&",
																		"§"));
										Bukkit
												.getServer()
												.broadcastMessage(
														plugin.messages.getString(
																"Prize").replace(
																"%prize%",
																przs)
																.replaceAll(
																		"&",
																		"§"));
										// The amount paid is prz as it was read at start, even if
										// the prize is changed during the round. Clearing the map
										// after payment means the next round starts empty.
										plugin.econ.depositPlayer(winner, prz);
										plugin.loto= false;
										plugin.lotonm.clear();
									}

								}
							}, plugin.config.getInt("Lotto-Expiration") * 20);
					return true;

				}
				// "prize" without an amount only asks for one.
				if (args[0].equalsIgnoreCase("prize")) {
					plugin.msjCS(gonderen, "Confirm-Prize");
					return true;
				}
				}
				if ( args.length == 2){
				if (args[0].equalsIgnoreCase("prize")) {
					double fiyat;
					try {
						 // Accepts decimals such as "250.5"; text that is not a number gets
						 // Not-Number and changes nothing.
						 fiyat = Double.parseDouble(args[1]);
					} catch (Exception e) {
						plugin.msjCS(gonderen, "Not-Number");
						return true;
					}
					// Stored as a double; start reads it back with getDouble.
					plugin.config.set("Lotto-Prize", fiyat);
					try {
						// If saving fails, the stack trace is printed, but the value set in memory
						// is still used by the next start.
						plugin.config.save(plugin.configFile);
					} catch (IOException e) {
						
						e.printStackTrace();
					}
					plugin.msjCS(gonderen, "Super-Lotto");
					// The confirmation shows the parsed double, so "250" is reported as 250.0$.
					gonderen.sendMessage(plugin.messages.getString("Prize-Set").replace("%prize%", fiyat + "$").replaceAll("&","§"));
					return true;
				} 
			}
		}

		// Reached for any other subcommand or argument count; false makes Bukkit show the usage
		// text.
		return false;
	}

}
