/*
 * Runs a Bukkit lottery plugin: on enable it writes the default config.yml if absent, loads
 * messages.yml (creating it with default texts when missing), looks up a Vault economy provider
 * and, only if one is found, attaches the /superlotto and /lotto executors. The two executors
 * share this instance's state: the loto flag marks an open round, lotonm holds each joined
 * player's number, and econ pays the winner. Config and messages must be loaded before the
 * executors run, because both read them on every command. msj and msjCS turn a messages.yml key
 * into colored chat text.
 */
package tr.weldator.superlotto;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

import tr.weldator.superlotto.cmds.Lotto;
import tr.weldator.superlotto.cmds.SuperLotto;

public class Ana extends JavaPlugin {
	public static final Logger logger = Logger.getLogger("Minecraft");
	public String signature = ">>PluginMaker<<";
	public PluginDescriptionFile pluginDescription = getDescription();
	/**
	 * Set by loadConfig; configFile is also where SuperLotto saves a new prize.
	 */
	public FileConfiguration config;
	public File configFile;
	public YamlConfiguration messages;
	/**
	 * True from a "start" until its scheduled draw runs; Lotto refuses joins while it is false.
	 */
	public boolean loto = false;
	/**
	 * Each joined player's chosen number; Lotto keeps the values distinct, and the draw clears the
	 * map after paying a winner.
	 */
	public HashMap<Player, Integer> lotonm = new HashMap<Player, Integer>();
	public File messagesFile;
	public PluginManager pluginManager = Bukkit.getServer().getPluginManager(); 
	/**
	 * Stays null unless ekonomiKur finds a provider; the draw deposits the prize through it.
	 */
	public Economy econ = null;
	/**
	 * saveDefaultConfig copies the bundled config.yml only when none exists, so edited values
	 * survive restarts.
	 */
	public void loadConfig() {
		config = getConfig();
		configFile = new File(getDataFolder(), "config.yml");
		
		saveDefaultConfig();
	}
	public void log(String message) {
		logger.log(Level.INFO, message);
	}
	public void cmds() {
		this.getCommand("superlotto").setExecutor(new SuperLotto(this));
		this.getCommand("lotto").setExecutor(new Lotto(this));
	}
	/**
	 * Loading before the existence check gives an empty configuration for a missing file, which is
	 * then filled with every default key and saved. An existing file is used as is, so keys absent
	 * from it are not added.
	 */
	public void loadMessages() {
		messagesFile = new File(getDataFolder(), "messages.yml");
		messages = YamlConfiguration.loadConfiguration(messagesFile);
		if (!messagesFile.exists()) {	
			logger.log(Level.WARNING, "- Messages.yml cannot be found! Creating new file!");
			messages.set("No-Permission", "&cYou dont have permission to do that!");
			messages.set("Lotto-Playing-Already", "&cThere is a lotto already!");
			messages.set("Lotto-Started", "&c[Super Lotto] &6Lotto has been started! The prize is &c%prize%&6!");
			messages.set("Take-Your-Numbers", "&c[Super Lotto] &6Take Your Lucky Numbers Quickly!");
			messages.set("Lotto-Cmd", "&c/lotto <your number>");
			messages.set("There-Is-No-Joiners", "&cThe lotto has been canceled because of no joiners.");
			messages.set("Super-Lotto", "&6---------- [ &bSuper Lotto &6] ----------");
			messages.set("Lotto-Winner", "&aThe winner is &c%player% &awith &c%number%&a!");
			messages.set("Prize", "&c%prize%&a!");
			messages.set("To-Join", "&aTo join the lotto!");
			messages.set("In-Game-Only", "&cThis command can be used in game only.");
			messages.set("There-Is-No-Lotto", "There is no lotto to join.");
			messages.set("Not-Number", "&cThis is not a number!");
			messages.set("This-Number-Taken", "&cThis number taken by someone else!");
			messages.set("This-Number-Is-Yours", "&aThis number is yours now! Good luck!");
			messages.set("Confirm-Prize", "&cPlease confirm a prize.");
			messages.set("Prize-Set", "&aPrize set to &c%prize%&a!");
			messages.set("Lotto-Limit", "&aThe limit is &c%limit%&a!");
			try {
				messages.save(messagesFile);
				log("Messages.yml has been created.");
			} catch (IOException e) {

				e.printStackTrace();
			} 
			
			
		}
		
	}
	/**
	 * Returns true only when the Vault plugin is installed and some plugin has registered an
	 * Economy service.
	 */
	private boolean ekonomiKur() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
                return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
                return false;
        }
        econ = rsp.getProvider();
        return econ != null;
	}
	/**
	 * Looks up the key and swaps every & for §, Minecraft's color-code prefix; a CommandSender
	 * covers the console as well as players.
	 */
	public void msjCS(CommandSender gonderen, String msj) {
		gonderen.sendMessage(messages.getString(msj).replaceAll("&", "§"));
	}
	public void msj(Player oyuncu, String msj) {
		oyuncu.sendMessage(messages.getString(msj).replaceAll("&", "§"));
	}
	@Override
	public void onEnable() {
		// Must come first: the next log lines read config.
		loadConfig();
		
		log("========== [ Supper - Lotto ] ==========");
		log("- The plugin is activating!");
		log("- Loading config files!");
		log(Integer.toString(config.getInt("Lotto-Join-Limit")));
		log("- Loading messages you configured!");
		loadMessages();
		log("- Activating commands!");
		
		log("- Looking for Vault!");
		// Returning here skips cmds(), so the commands get no executor when no economy is
		// available.
		if (!ekonomiKur()) {
			logger.log(Level.SEVERE, "- Vault cannot be found!");
			logger.log(Level.SEVERE,"- Please be sure to have a Vault and an Economy plugin that compatible with Vault.");
			logger.log(Level.SEVERE,"- Plugin is not active.");
			pluginManager.disablePlugin(this);
			return;
		}
		cmds();
		log("- Vault found!");
		
		log("- Plugin is active!");
		log("- Have a good day!");
		log("========== [ Supper - Lotto ] ==========");
	}

}
