// Stand-in for a Bukkit server, and the start of this project: it loads the plug-in that plugin.yml on the
// classpath names into plugins/<name>, then runs console lines from standard input until their end:
//   <player> /<command line>     that player runs the command; "console /..." runs it from the console
//   <player> break <MATERIAL>    fires a BlockBreakEvent for a new block of that material
//   <player> place <MATERIAL>    fires a BlockPlaceEvent
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final File pluginsFolder;
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final Map<String, Player> players = new HashMap<String, Player>();
	private final CommandSender console = new CommandSender("console");
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
	}

	public static void main(String[] args) throws Exception {
		final Server server = new Server(new File("plugins"));
		server.load();
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			try {
				server.run(line);
			} catch (RuntimeException e) {
				System.out.println("Could not run \"" + line + "\": " + e);
			}
		}
		server.plugin.onDisable();
	}

	/** Reads plugin.yml, registers its commands, creates its main class with its data folder and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load() throws ReflectiveOperationException {
		final Map<String, Object> description = new Yaml().load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
		final Map<String, Object> declared = (Map<String, Object>) description.get("commands");
		for (String name : declared.keySet()) {
			commands.put(name, new PluginCommand());
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
		return plugin;
	}

	/** Runs one console line, as the comment at the top of this file says. */
	public void run(String line) {
		final String[] words = line.trim().split("\\s+");
		final String name = words[0];
		if (words.length > 1 && words[1].startsWith("/")) {
			final CommandSender sender = name.equals("console") ? console : getPlayer(name);
			final String label = words[1].substring(1);
			final PluginCommand command = getPluginCommand(label.toLowerCase());
			if (command == null) {
				sender.sendMessage("Unknown command.");
			} else {
				command.getExecutor().onCommand(sender, command, label, Arrays.copyOfRange(words, 2, words.length));
			}
		} else if (words.length == 3 && words[1].equals("break")) {
			final Block block = new Block(Material.valueOf(words[2]));
			final BlockBreakEvent event = new BlockBreakEvent(block, getPlayer(name));
			pluginManager.callEvent(event);
			String drops = "nothing";
			if (!event.isCancelled()) {
				drops = block.getType().toString();
				block.setType(Material.AIR);
			}
			System.out.println(name + " broke " + words[2] + ": block is now " + block.getType() + ", drops " + drops);
		} else if (words.length == 3 && words[1].equals("place")) {
			pluginManager.callEvent(new BlockPlaceEvent(new Block(Material.valueOf(words[2])), getPlayer(name)));
		} else {
			System.out.println("Unknown line: " + line);
		}
	}

	/** One Player per name for the whole run, as for an online player. */
	public Player getPlayer(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}
}
