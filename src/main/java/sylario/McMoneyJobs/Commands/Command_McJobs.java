/*
 * Handles the mcjob command for players: the one-argument forms quit/leave and jobs, and the
 * two-argument forms description/desc, workers and join, each followed by a job name. Every branch
 * goes through the shared JobsAPI instance, which rereads jobs.yml on each call, so replies
 * reflect the file as it is at that moment. Senders that are not players get a refusal, and
 * unrecognised forms get the usage line.
 */
package sylario.McMoneyJobs.Commands;

import java.util.List;

import sylario.McMoneyJobs.JobsAPI;
import sylario.McMoneyJobs.McMoneyJobs;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Command_McJobs implements CommandExecutor {
	private McMoneyJobs plugin;
	
	public Command_McJobs(McMoneyJobs plugin) {
		this.plugin = plugin;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The static instance is set when McMoneyJobs.onEnable constructs JobsAPI, and that
		// happens before this executor is registered.
		final JobsAPI japi = JobsAPI.getInstance();
		if (sender instanceof Player) {
			final Player player = (Player)sender;
			if (args.length == 1) {
				final String com = args[0];
				// The job to leave is the one getJob finds, meaning a top-level key whose Workers
				// list contains the player's name. removeWorker then rewrites that list in
				// jobs.yml.
				if (com.equalsIgnoreCase("quit") || com.equalsIgnoreCase("leave")) {
					if (japi.hasJob(player)) {
						final String playerjob = japi.getJob(player);
						japi.removeWorker(playerjob, player.getName());
						player.sendMessage(ChatColor.LIGHT_PURPLE+"You quit your job as a "+playerjob+".");
					} else {
						player.sendMessage(ChatColor.RED+"You don't have a job to leave.");
					}
				} else if (com.equalsIgnoreCase("jobs")) {
					player.sendMessage(ChatColor.LIGHT_PURPLE+"Job Listings:");
					for (String jobs : japi.getJobListings()) {
						player.sendMessage(ChatColor.AQUA+jobs);
					}
					return true;
				} else {
					player.sendMessage(ChatColor.RED+"/mcjob [jobs | description | workers | join | quit]");
				}
			} else if (args.length == 2) {
				final String com = args[0];
				final String job = args[1];
				if (com.equalsIgnoreCase("description") || com.equalsIgnoreCase("desc")) {
					if (japi.isJob(job)) {
						final FileConfiguration conf = japi.getJobsConfig();
						// Each entry is "name,price", as written by createJob and addItem. For
						// example, "STONE,2.0" is shown as "STONE - $ 2.0 per block."; the text
						// after the first comma is printed unchanged.
						final List<String> breakitems = conf.getStringList(job+".Items.Break");
						final List<String> placeitems = conf.getStringList(job+".Items.Place");
						player.sendMessage(ChatColor.LIGHT_PURPLE+job+":");
						if (!breakitems.isEmpty()) {
							player.sendMessage(ChatColor.GOLD+"Break:");
							for (String breakitem : breakitems) {
								final String[] itemdata = breakitem.split(",");
								final String itemname = itemdata[0];
								final String itemprice = "$ "+itemdata[1];
								player.sendMessage(ChatColor.AQUA+itemname+" - "+itemprice+" per block.");
							}
						}
						if (!placeitems.isEmpty()) {
							player.sendMessage(ChatColor.GOLD+"Place:");
							for (String placeitem : placeitems) {
								final String[] itemdata = placeitem.split(",");
								final String itemname = itemdata[0];
								final String itemprice = "$ "+itemdata[1];
								player.sendMessage(ChatColor.AQUA+itemname+" - "+itemprice+" per block.");
							}
							return true;
						}
					} else {
						player.sendMessage(ChatColor.LIGHT_PURPLE+job+ChatColor.RED+" is not a real job.");
					}
				} else if (com.equalsIgnoreCase("workers")) {
					if (japi.isJob(job)) {
						final FileConfiguration conf = japi.getJobsConfig();
						// Names print in stored order. A job with no Workers list prints only the
						// heading, because getStringList gives an empty list for a missing path.
						List<String> workers = conf.getStringList(job+".Workers");
						player.sendMessage(ChatColor.LIGHT_PURPLE+job+":");
						for (String worker : workers) {
							player.sendMessage(ChatColor.AQUA+worker);
						}
						return true;
					} else {
						player.sendMessage(ChatColor.LIGHT_PURPLE+job+ChatColor.RED+" is not a real job.");
					}
				} else if (com.equalsIgnoreCase("join")) {
					if (japi.isJob(job)) {
						// A player holds at most one job through this command, since hasJob scans
						// the Workers list of every job before hiring.
						if (!japi.hasJob(player)) {
							japi.hireWorker(job, player.getName());
							player.sendMessage(ChatColor.LIGHT_PURPLE+"You were hired to be a "+job+".");
						} else {
							final String playerjob = japi.getJob(player);
							player.sendMessage(ChatColor.RED+"You already have a job as a "+playerjob+".");
						}
					} else {
						player.sendMessage(ChatColor.LIGHT_PURPLE+job+ChatColor.RED+" is not a real job.");
					}
				} else {
					player.sendMessage(ChatColor.RED+"/mcjob [jobs | description | workers | join | quit]");
				}
			} else {
				player.sendMessage(ChatColor.RED+"/mcjob [jobs | description | workers | join | quit]");
			}
		} else {
			sender.sendMessage(ChatColor.RED+"this is for player use only.");
		}
		// Returning true stops Bukkit from also printing the command's registered usage, because
		// each branch has already sent its own message.
		return true;
	}
}
