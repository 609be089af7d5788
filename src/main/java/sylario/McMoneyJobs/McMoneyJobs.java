/*
 * Plugin entry point. On enable it makes sure jobs.yml exists, creates the JobsAPI instance,
 * registers the mcjob executor and the block break and place listeners, then writes the default
 * config. The public lastblock map is handed to other classes through this plugin instance.
 */
package sylario.McMoneyJobs;

import java.io.File;
import java.util.HashMap;

import sylario.McMoneyJobs.Commands.Command_McJobs;
import sylario.McMoneyJobs.Listeners.BlockBreak;
import sylario.McMoneyJobs.Listeners.BlockPlace;

import org.bukkit.configuration.Configuration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class McMoneyJobs extends JavaPlugin {

	public HashMap<Player, String> lastblock = new HashMap<Player, String>();
	
	public void onEnable() {
		// jobs.yml is created before JobsAPI, and JobsAPI before the executor, so the first
		// command finds both the file and a non-null getInstance.
		createJobsFile();
		new JobsAPI(this);
		getCommand("mcjob").setExecutor(new Command_McJobs(this));
		getServer().getPluginManager().registerEvents(new BlockBreak(this), this);
		getServer().getPluginManager().registerEvents(new BlockPlace(this), this);
		
		final Configuration config = getConfig();
		config.options().copyDefaults(true);
		saveConfig();
		
	}
	
	public void onDisable() {
		
	}
	
	public void createJobsFile() {
		final File jobs = new File(getDataFolder(), "jobs.yml");
		if (!jobs.exists()) {
			// With replace set to false, saveResource copies the bundled jobs.yml. The exists
			// check keeps an edited file from being overwritten.
			saveResource("jobs.yml", false);
		}
	}
	
}
