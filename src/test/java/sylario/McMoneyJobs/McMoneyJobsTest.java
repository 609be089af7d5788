/*
 * Runs the McMoneyJobs plug-in end to end on the stub server. Each test gets a fresh temporary
 * plugins folder, a new Server that loads the plug-in from plugin.yml, and standard output
 * captured in a buffer. Tests drive the plug-in with the console lines Server.run accepts, which
 * are player commands and break and place events. They then compare the printed text, the jobs
 * configuration held by JobsAPI, and McMoney balances.
 */
package sylario.McMoneyJobs;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import sylario.McMoney.MoneyAPI;

/**
 * Loads the plug-in from plugin.yml into a temporary folder as the server does, then acts as players.
 */
class McMoneyJobsTest {
	private static final String USAGE = "/mcjob [jobs | description | workers | join | quit]";

	@TempDir
	File folder;
	private final PrintStream console = System.out;
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;
	private McMoneyJobs plugin;

	@BeforeEach
	void load() throws Exception {
		// Redirected before the server loads, so that text printed while enabling, by
		// CommandSender.sendMessage and by MoneyAPI lands in out; restoreConsole puts System.out
		// back after each test.
		System.setOut(new PrintStream(out, true));
		server = new Server(folder);
		plugin = (McMoneyJobs) server.load();
	}

	@AfterEach
	void restoreConsole() {
		System.setOut(console);
	}

	/** Runs console lines and returns what they printed, without colour codes. */
	private String run(String... lines) {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		// Drops each section sign with the character after it, which are the colour codes
		// ChatColor prints, so expected strings stay plain text.
		return out.toString().replaceAll("\u00a7.", "");
	}

	private double balance(String player) {
		// MoneyAPI is one static instance for the whole JVM, but it keys balances by Player
		// objects, which compare by identity, and each test's new Server makes new Players, so
		// every test starts at 0.0.
		return MoneyAPI.getInstance().getMoney(server.getPlayer(player));
	}

	/** Fires an event that another plug-in has cancelled already. */
	private void callCancelled(BlockEvent event) {
		// Cancelled before dispatch to stand for another plug-in's veto; the listener is expected
		// to leave the block and the balance alone.
		event.setCancelled(true);
		server.getPluginManager().callEvent(event);
	}

	private List<String> workers(String job) {
		return JobsAPI.getInstance().getJobsConfig().getStringList(job + ".Workers");
	}

	@Test
	void enablingWritesJobsAndConfigButKeepsExistingJobs() throws Exception {
		try (InputStream bundled = getClass().getClassLoader().getResourceAsStream("jobs.yml")) {
			// The bundled jobs.yml must be copied byte for byte into the McMoneyJobs data folder.
			assertEquals(new String(bundled.readAllBytes()), Files.readString(new File(folder, "McMoneyJobs/jobs.yml").toPath()));
		}
		assertTrue(Files.readString(new File(folder, "McMoneyJobs/config.yml").toPath()).contains("Block Drop: true"));

		final File own = new File(folder, "other/McMoneyJobs/jobs.yml");
		own.getParentFile().mkdirs();
		// A jobs.yml already in the data folder before enabling must survive unchanged, and its
		// single job must be the only one listed.
		Files.writeString(own.toPath(), "Farmer:\n  Workers: []\n");
		server = new Server(new File(folder, "other"));
		server.load();
		assertEquals("Farmer:\n  Workers: []\n", Files.readString(own.toPath()));
		assertEquals("[Steve] Job Listings:\n[Steve] Farmer\n", run("Steve /mcjob jobs"));
	}

	@Test
	void jobsListsTheJobsInFileOrder() {
		assertEquals("[Steve] Job Listings:\n[Steve] Miner\n[Steve] Lumberjack\n[Steve] Builder\n", run("Steve /mcjob jobs"));
	}

	@Test
	void descriptionShowsBreakAndPlaceItems() {
		assertEquals("[Steve] Miner:\n[Steve] Break:\n[Steve] STONE - $ 1.0 per block.\n"
				+ "[Steve] COAL_ORE - $ 2.5 per block.\n[Steve] IRON_ORE - $ 5.0 per block.\n",
				run("Steve /mcjob description Miner"));
		assertEquals("[Steve] Builder:\n[Steve] Place:\n[Steve] BRICKS - $ 1.5 per block.\n[Steve] GLASS - $ 1.0 per block.\n",
				run("Steve /mcjob DESC Builder"));
		// Subcommands match in any case (DESC, desc), but job names do not, so miner is refused.
		assertEquals("[Steve] miner is not a real job.\n", run("Steve /mcjob desc miner"));
	}

	@Test
	void joinHiresOnceAndWorkersListsThem() {
		assertEquals("[Steve] You were hired to be a Miner.\n", run("Steve /mcjob join Miner"));
		run("Alex /mcjob join Miner");
		assertEquals(List.of("Steve", "Alex"), workers("Miner"));
		assertEquals("[Steve] Miner:\n[Steve] Steve\n[Steve] Alex\n", run("Steve /mcjob workers Miner"));

		assertEquals("[Steve] You already have a job as a Miner.\n", run("Steve /mcjob join Builder"));
		assertEquals(List.of(), workers("Builder"));
		assertEquals("[Steve] Farmer is not a real job.\n", run("Steve /mcjob join Farmer"));
		assertEquals("[Steve] Farmer is not a real job.\n", run("Steve /mcjob workers Farmer"));
		// A dotted name would address a nested config path, here Miner's worker list, so it must
		// be refused and leave the workers as they were.
		assertEquals("[Notch] Miner.Workers is not a real job.\n", run("Notch /mcjob join Miner.Workers"));
		assertEquals(List.of("Steve", "Alex"), workers("Miner"));
	}

	@Test
	void quitAndLeaveRemoveTheWorker() {
		run("Steve /mcjob join Miner", "Alex /mcjob join Builder");
		assertEquals("[Steve] You quit your job as a Miner.\n", run("Steve /mcjob quit"));
		assertEquals(List.of(), workers("Miner"));
		assertEquals("[Alex] You quit your job as a Builder.\n", run("Alex /mcjob LEAVE"));
		assertEquals(List.of(), workers("Builder"));
		assertEquals("[Steve] You don't have a job to leave.\n", run("Steve /mcjob quit"));
	}

	@Test
	void wrongArgumentsGiveUsageAndConsoleIsRefused() {
		assertEquals("[Steve] " + USAGE + "\n", run("Steve /mcjob"));
		assertEquals("[Steve] " + USAGE + "\n", run("Steve /mcjob hire"));
		assertEquals("[Steve] " + USAGE + "\n", run("Steve /mcjob fire Miner"));
		assertEquals("[Steve] " + USAGE + "\n", run("Steve /mcjob join Miner now"));
		assertEquals("[console] this is for player use only.\n", run("console /mcjob jobs"));
	}

	@Test
	void breakingAListedBlockPays() {
		run("Steve /mcjob join Miner");
		assertEquals("[McMoney] Steve balance $ 1.0\nSteve broke STONE: block is now AIR, drops STONE\n", run("Steve break STONE"));
		// The repeated STONE still pays but prints no job message, while COAL_ORE does; the
		// balance is then 1.0 + 1.0 + 2.5 = 4.5.
		assertFalse(run("Steve break STONE").contains("You got"));
		assertTrue(run("Steve break COAL_ORE").contains("[Steve] You got $ 2.5 from your job.\n"));
		assertEquals(4.5, balance("Steve"));

		// DIRT is not a Miner item and Alex has no job, so neither break pays.
		assertEquals("Steve broke DIRT: block is now AIR, drops DIRT\n", run("Steve break DIRT"));
		assertEquals("Alex broke STONE: block is now AIR, drops STONE\n", run("Alex break STONE"));
		assertEquals(4.5, balance("Steve"));
		assertEquals(0.0, balance("Alex"));

		// Changed in memory only, so the listener must read the setting at each break.
		plugin.getConfig().set("Block Drop", false);
		// The stub server prints "drops nothing" only for a cancelled event, yet the block is AIR,
		// so with drops off the listener cancels the break and clears the block itself; it still
		// pays, 4.5 + 1.0 = 5.5.
		assertTrue(run("Steve break STONE").endsWith("Steve broke STONE: block is now AIR, drops nothing\n"));
		assertEquals(5.5, balance("Steve"));

		final Block guarded = new Block(Material.STONE);
		callCancelled(new BlockBreakEvent(guarded, server.getPlayer("Steve")));
		assertEquals(Material.STONE, guarded.getType());
		assertEquals(5.5, balance("Steve"));
	}

	@Test
	void placingAListedBlockPaysAndTellsAtOnce() {
		run("Steve /mcjob join Builder");
		// The first payment prints the job message after McMoney's balance line; the second BRICKS
		// pays silently, 1.5 + 1.5 = 3.0, and STONE, not a Builder item, prints nothing.
		assertEquals("[McMoney] Steve balance $ 1.5\n[Steve] You got $ 1.5 from your job.\n", run("Steve place BRICKS"));
		assertEquals("[McMoney] Steve balance $ 3.0\n", run("Steve place BRICKS"));
		assertEquals("", run("Steve place STONE"));
		callCancelled(new BlockPlaceEvent(new Block(Material.BRICKS), server.getPlayer("Steve")));
		assertEquals(3.0, balance("Steve"));
	}

	@Test
	void jobsApiEditsJobsFile() {
		final JobsAPI japi = JobsAPI.getInstance();
		japi.createJob("Farmer", "WHEAT", 2, "Steve");
		// createJob on an existing job keeps its items and does not add the worker.
		japi.createJob("Miner", "DIRT", 1, "Steve");
		FileConfiguration conf = japi.getJobsConfig();
		// Items are stored as NAME,price strings with the price as a double, so 2 becomes
		// WHEAT,2.0.
		assertEquals(List.of("WHEAT,2.0"), conf.getStringList("Farmer.Items.Break"));
		assertEquals(List.of("Steve"), conf.getStringList("Farmer.Workers"));
		assertEquals(List.of("STONE,1.0", "COAL_ORE,2.5", "IRON_ORE,5.0"), conf.getStringList("Miner.Items.Break"));
		assertEquals(List.of(), workers("Miner"));
		assertTrue(japi.isJob("Farmer"));

		japi.hireWorker("Miner", "Steve");
		japi.hireWorker("Miner", "Alex");
		japi.removeWorker("Miner", "Steve");
		assertEquals(List.of("Alex"), workers("Miner"));

		japi.addItem("Farmer", "WHEAT", 3);
		japi.addItem("Farmer", "CARROT", 1);
		japi.removeItem("Farmer", "WHEAT");
		assertEquals(List.of("WHEAT", "CARROT"), japi.getJobBreakItems("Farmer"));
		assertEquals(1.0, japi.getItemBreakPrice("Farmer", "CARROT"));

		// An item a job does not list yields 0.0 rather than failing.
		assertEquals(0.0, japi.getItemBreakPrice("Miner", "DIRT"));
		assertEquals(0.0, japi.getItemPlacePrice("Builder", "STONE"));
	}
}
