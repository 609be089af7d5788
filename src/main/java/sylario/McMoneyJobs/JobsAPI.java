/*
 * Keeps jobs in jobs.yml inside the plugin data folder. Each top-level key is a job name holding
 * Items.Break and Items.Place lists of "name,price" strings and a Workers list of player names.
 * Every read method reloads the file from disk, and every write method reloads it, changes one
 * list and saves, so nothing is cached between calls. The constructor publishes itself through a
 * static field that getInstance returns, and that field stays null until a JobsAPI is constructed.
 */
package sylario.McMoneyJobs;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class JobsAPI {
	private McMoneyJobs plugin;
	private static JobsAPI singleton;
	
	public JobsAPI(McMoneyJobs plugin) {
		this.plugin = plugin;
		singleton = this;
	}
	
	public static JobsAPI getInstance() {
        return singleton;
    }
	
	public File getJobsFile() {
		return new File(plugin.getDataFolder(), "jobs.yml");
	}
	
	public FileConfiguration getJobsConfig() {
		final File file = getJobsFile();
		final FileConfiguration conf = YamlConfiguration.loadConfiguration(file);
		return conf;
	}
	
	/**
	 * Only top-level keys count, so nested keys such as Items never match, and the comparison is
	 * case-sensitive, making "Miner" and "miner" different jobs.
	 */
	public boolean isJob(String name) {
		boolean job = false;
		final FileConfiguration conf = getJobsConfig();
		if (conf.getKeys(false).contains(name)) {
			job = true;
		}
		return job;
	}
	
	/**
	 * Items are stored under Items.Break as "name,amount"; item "STONE" with amount 2 is stored as
	 * "STONE,2.0".
	 * addDefault with copyDefaults(true) fills only keys not yet set, so an existing job's lists
	 * are left as they are.
	 */
	public void createJob(String name, String item, double amount, String member) {
		final File file = getJobsFile();
		final FileConfiguration conf = getJobsConfig();
		final String itemtoadd = item+","+amount;
		final String[] items = {itemtoadd};
		conf.addDefault(name+".Items.Break", items);
		final String[] members = {member};
		conf.addDefault(name+".Workers", members);
		conf.options().copyDefaults(true);
		try {
			conf.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Appends the name without looking for an existing entry. Command_McJobs avoids double hiring
	 * by calling hasJob first. A job with no Workers list yet gets a new one holding just this
	 * name.
	 */
	public void hireWorker(String name, String worker) {
		final File file = getJobsFile();
		final FileConfiguration conf = getJobsConfig();
		List<String> workers = conf.getStringList(name+".Workers");
		workers.add(worker);
		conf.set(name+".Workers", workers);
		conf.options().copyDefaults(true);
		try {
			conf.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void addItem(String name, String item, double amount) {
		final File file = getJobsFile();
		final FileConfiguration conf = getJobsConfig();
		List<String> items = conf.getStringList(name+".Items.Break");
		final String itemtoadd = item+","+amount;
		items.add(itemtoadd);
		conf.set(name+".Items.Break", items);
		conf.options().copyDefaults(true);
		try {
			conf.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void removeWorker(String name, String worker) {
		final File file = getJobsFile();
		final FileConfiguration conf = getJobsConfig();
		List<String> workers = conf.getStringList(name+".Workers");
		// List.remove drops only the first entry equal to the name. If the name is absent, the
		// list is unchanged but the file is still saved.
		workers.remove(worker);
		conf.set(name+".Workers", workers);
		conf.options().copyDefaults(true);
		try {
			conf.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public void removeItem(String name, String item) {
		final File file = getJobsFile();
		final FileConfiguration conf = getJobsConfig();
		List<String> items = conf.getStringList(name+".Items.Break");
		// Entries are matched on the part before the first comma. If several entries share a name,
		// the loop keeps the last match, and only that entry is removed.
		String itemtoremove = "";
		for (String itemsinlist : items) {
			final String[] itemssplit = itemsinlist.split(",");
			String itemname = itemssplit[0];
			if (itemname.equals(item)) {
				itemtoremove = itemsinlist;
			}
		}
		items.remove(itemtoremove);
		conf.set(name+".Items.Break", items);
		conf.options().copyDefaults(true);
		try {
			conf.save(file);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	/**
	 * Name comparison is exact and case-sensitive, and all jobs are scanned even after a match is
	 * found.
	 */
	public boolean hasJob(Player player) {
		boolean has = false;
		final FileConfiguration conf = getJobsConfig();
		for (String jobs : conf.getKeys(false)) {
			final List<String> workers = conf.getStringList(jobs+".Workers");
			for (String worker : workers) {
				if (player.getName().equals(worker)) {
					has = true;
				}
			}
		}
		return has;
	}
	
	/**
	 * Returns the last job, in key order, whose Workers list contains the player's name, and the
	 * empty string when none does. Callers check hasJob first, as Command_McJobs does.
	 */
	public String getJob(Player player) {
		final FileConfiguration conf = getJobsConfig();
		String job = "";
		for (String jobs : conf.getKeys(false)) {
			final List<String> workers = conf.getStringList(jobs+".Workers");
			for (String worker : workers) {
				if (player.getName().equals(worker)) {
					job = jobs;
				}
			}
		}
		return job;
	}
	
	public List<String> getJobListings() {
		final FileConfiguration conf = getJobsConfig();
		List<String> jobs = new ArrayList<String>();
		
		for (String job : conf.getKeys(false)) {
			jobs.add(job);
		}
		return jobs;
	}
	
	public List<String> getJobBreakItems(String job) {
		final FileConfiguration conf = getJobsConfig();
		final List<String> items = new ArrayList<String>();
		for (String item : conf.getStringList(job+".Items.Break")) {
			final String name = item.split(",")[0];
			items.add(name);
		}
		return items;
	}
	
	public List<String> getJobPlaceItems(String job) {
		final FileConfiguration conf = getJobsConfig();
		final List<String> items = new ArrayList<String>();
		for (String item : conf.getStringList(job+".Items.Place")) {
			final String name = item.split(",")[0];
			items.add(name);
		}
		return items;
	}
	
	/**
	 * For the entry "STONE,2.0", item "STONE" yields 2.0. An item with no entry yields 0.0, and
	 * when names repeat the last entry wins. A non-numeric price makes Double.parseDouble throw
	 * NumberFormatException.
	 */
	public double getItemBreakPrice(String job, String item) {
		final FileConfiguration conf = getJobsConfig();
		double price = 0.0;
		for (String items : conf.getStringList(job+".Items.Break")) {
			final String name = items.split(",")[0];
			if (name.equals(item)) {
				price = Double.parseDouble(items.split(",")[1]);
			}
		}
		return price;
	}
	
	public double getItemPlacePrice(String job, String item) {
		final FileConfiguration conf = getJobsConfig();
		double price = 0.0;
		for (String items : conf.getStringList(job+".Items.Place")) {
			final String name = items.split(",")[0];
			if (name.equals(item)) {
				price = Double.parseDouble(items.split(",")[1]);
			}
		}
		return price;
	}
	
	/**
	 * Only names are compared, so an item counts whatever its price.
	 */
	public boolean isJobBreakItem(String job, String item) {
		boolean is = false;
		final List<String> items = getJobBreakItems(job);
		if (items.contains(item)) {
			is = true;
		}
		return is;
	}
	
	public boolean isJobPlaceItem(String job, String item) {
		boolean is = false;
		final List<String> items = getJobPlaceItems(job);
		if (items.contains(item)) {
			is = true;
		}
		return is;
	}
}
