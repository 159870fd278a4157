/*
 * Handles /lotto, which lets a player claim one number in the open round. The checks run in a
 * fixed order (player only, permission, help on no arguments, round open, numeric, at most
 * Lotto-Join-Limit, not already taken), and any failed check ends the command with a message. An
 * accepted number goes into plugin.lotonm, where SuperLotto's draw picks it up.
 */
package tr.weldator.superlotto.cmds;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import tr.weldator.superlotto.Ana;

public class Lotto implements CommandExecutor {

	private Ana plugin;

	public Lotto(Ana plugin) {
		this.plugin = plugin;
	}
	
	public boolean onCommand(CommandSender gonderen, Command komut,
			String label, String[] args) {
		if (komut.getName().equalsIgnoreCase("lotto")) {
			if (!(gonderen instanceof Player)) {
				plugin.msjCS(gonderen, "In-Game-Only");
				return true;
			}

			Player oyuncu = (Player) gonderen;

			if (!gonderen.hasPermission("superlotto.lotto.join")) {
				plugin.msj(oyuncu, "No-Permission");
				return true;
			}
			if (args.length == 0) {
				plugin.msj(oyuncu, "Super-Lotto");
				plugin.msj(oyuncu, "Lotto-Cmd");
				plugin.msj(oyuncu, "To-Join");
				return true;
			}
			if (!plugin.loto) {
				plugin.msj(oyuncu, "There-Is-No-Lotto");
				return true;
			}
			if (args.length == 1) {
				int ln;

				try {
					 ln = Integer.parseInt(args[0]);
				} catch (Exception e) {
					plugin.msj(oyuncu, "Not-Number");
					return true;
				}
				// The limit is inclusive: with a limit of 100, "100" passes and "150" gets
				// Lotto-Limit with %limit% shown as 100.
				if (ln > plugin.config.getInt("Lotto-Join-Limit")){
				oyuncu.sendMessage(plugin.messages.getString("Lotto-Limit").replace("%limit%", Integer.toString(plugin.config.getInt("Lotto-Join-Limit"))).replaceAll("&", "§"));
				return true;}
				// containsValue scans every entry, so a number held by any player is refused; put
				// replaces the sender's own earlier pick, leaving one number per player.
				if (plugin.lotonm.containsValue(ln)) {
					plugin.msj(oyuncu, "This-Number-Taken");
					return true;
				} else {
					plugin.lotonm.put(oyuncu, ln);
					plugin.msj(oyuncu, "Super-Lotto");
					oyuncu.sendMessage(plugin.messages.getString("This-Number-Is-Yours").replace("%number%", Integer.toString(ln)).replaceAll("&", "§"));
					return true;
				}

			}
		}

		// Reached with two or more arguments; false makes Bukkit print the command's usage.
		return false;
	}

}
