/*
 * Imitates the server by loading the plug-in that plugin.yml names and dispatching console lines.
 * Unlike Bukkit, where the services manager and the scheduler are separate objects, this class is
 * both, and scheduling gives back no task id.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.StandInEconomy;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for the Minecraft server, its services manager and its scheduler. It loads the plug-in that plugin.yml
 * names, offers Vault with a stand-in economy unless started with --no-vault, runs each console line as a command
 * ("superlotto start" as the console, "Steve: lotto 5" as the player Steve) and runs due tasks 20 ticks a second.
 * "stop", or the end of input, stops it.
 */
public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<Class<?>, RegisteredServiceProvider<?>> services = new HashMap<Class<?>, RegisteredServiceProvider<?>>();
	private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<Map.Entry<Long, Runnable>>();
	private final CommandSender console = new CommandSender();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final Set<String> playerPermissions = new HashSet<String>();
	private final JavaPlugin plugin;
	private long ticks;

	public Server(File pluginsFolder, boolean vault) throws ReflectiveOperationException {
		this.pluginsFolder = pluginsFolder;
		Bukkit.setServer(this);
		if (vault) {
			pluginManager.enablePlugin(() -> "Vault");
			services.put(Economy.class, new RegisteredServiceProvider<Economy>(new StandInEconomy()));
		}
		PluginDescriptionFile description = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml"));
		description.getPermissions().forEach((name, permission) -> {
			// Only a default of the boolean true reaches players here, while Bukkit also accepts
			// op and not op.
			if (Boolean.TRUE.equals(permission.get("default"))) {
				playerPermissions.add(name);
			}
		});
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		pluginManager.enablePlugin(plugin);
	}

	public File getPluginsFolder() {
		return pluginsFolder;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Server getServicesManager() {
		return this;
	}

	@SuppressWarnings("unchecked")
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) services.get(service);
	}

	/**
	 * Prints the message once to standard output, while Bukkit sends it to every online player and
	 * returns their count.
	 */
	public void broadcastMessage(String message) {
		System.out.println(message);
	}

	public void scheduleSyncDelayedTask(Plugin owner, Runnable task, long delay) {
		tasks.add(Map.entry(ticks + delay, task));
	}

	public void tick() {
		ticks++;
		List<Map.Entry<Long, Runnable>> due = new ArrayList<Map.Entry<Long, Runnable>>(tasks);
		due.removeIf(task -> task.getKey() > ticks);
		tasks.removeAll(due);
		due.forEach(task -> task.getValue().run());
	}

	/** Runs one console line as a command, from the console or, as "NAME: command args", from that player. */
	public void dispatch(String line) {
		CommandSender sender = console;
		if (line.matches("\\w+: .*")) {
			String name = line.substring(0, line.indexOf(':'));
			sender = players.computeIfAbsent(name, player -> new Player(player, playerPermissions));
			line = line.substring(name.length() + 2);
		}
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = pluginManager.getPlugin(plugin.getName()) == null ? null : plugin.getCommand(words[0]);
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage());
		}
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"), !Arrays.asList(args).contains("--no-vault"));
		ScheduledExecutorService mainThread = Executors.newSingleThreadScheduledExecutor();
		mainThread.scheduleAtFixedRate(server::tick, 50, 50, TimeUnit.MILLISECONDS);
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null && !line.trim().equals("stop");) {
			String command = line;
			try {
				mainThread.submit(() -> server.dispatch(command)).get();
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
		}
		mainThread.shutdownNow();
	}
}
