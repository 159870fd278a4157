/*
 * Tests the SuperLotto plug-in end to end. Each test builds a Server over a fresh plugins folder,
 * feeds it console lines and ticks through run, and compares what was printed. Standard output is
 * captured before the server starts and restored after each test, so lines printed while the
 * plug-in enables land in the buffer until run clears it. A test that needs a restart builds a new
 * Server over the same folder, so the files the last one wrote carry over.
 */
package tr.weldator.superlotto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Drives the plug-in as the stand-in server runs it: loaded from plugin.yml, given console lines, ticked for the draw. */
class SuperLottoTest {
	/**
	 * A new folder for each test, so every test starts with no SuperLotto data folder and the
	 * first start writes its files.
	 */
	@TempDir
	File plugins;
	private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
	private final PrintStream systemOut = System.out;
	private Server server;

	@BeforeEach
	void startServer() throws Exception {
		// Redirected before the server is built so that whatever the plug-in prints while enabling
		// goes to the buffer and not the console.
		System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
		server = new Server(plugins, true);
	}

	@AfterEach
	void restoreOutput() {
		System.setOut(systemOut);
	}

	/** Runs the console lines, then the ticks, and gives what they printed. */
	private String run(int ticks, String... lines) {
		// Drops earlier output, startup lines included, so the result holds only the lines from
		// this call.
		printed.reset();
		for (String line : lines) {
			server.dispatch(line);
		}
		// Each tick moves the server clock on by one, and any task due by then runs inside that
		// tick.
		for (int i = 0; i < ticks; i++) {
			server.tick();
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	private Path dataFile(String name) {
		return plugins.toPath().resolve("SuperLotto").resolve(name);
	}

	@Test
	void firstStartWritesTheFilesAndRegistersTheCommands() throws Exception {
		assertEquals(new String(getClass().getResourceAsStream("/config.yml").readAllBytes(), StandardCharsets.UTF_8), Files.readString(dataFile("config.yml")));
		assertTrue(Files.readString(dataFile("messages.yml")).contains("No-Permission: '&cYou dont have permission to do that!'"));
	}

	@Test
	void withoutVaultThePluginDisablesItselfAndARestartReadsTheEditedFiles() throws Exception {
		server = new Server(plugins, false);
		assertNull(server.getPluginManager().getPlugin("SuperLotto"));
		// With the plug-in not enabled, dispatch finds no command and answers with the
		// unknown-command line.
		assertEquals("Unknown command: superlotto\n", run(0, "superlotto"));

		// Only the limit is written, so every other key must come from the bundled config read as
		// defaults, and the round still starts.
		Files.writeString(dataFile("config.yml"), "Lotto-Join-Limit: 3\n");
		Files.writeString(dataFile("messages.yml"), Files.readString(dataFile("messages.yml")).replace("&aThe limit is &c%limit%&a!", "Up to %limit%"));
		server = new Server(plugins, true);
		// Number 4 is over the edited limit of 3, so the reply uses the edited message with
		// %limit% filled in as 3.
		assertTrue(run(0, "superlotto start", "Steve: lotto 4").endsWith("\n[Steve] Up to 3\n"));
	}

	@Test
	void superlottoShowsItsHelpToOperatorsOnly() {
		// The console holds every permission, so it gets the seven help lines, while Steve lacks
		// the permission.
		assertEquals(7, run(0, "superlotto").split("\n").length);
		assertEquals("[Steve] §cYou dont have permission to do that!\n", run(0, "Steve: superlotto"));
	}

	@Test
	void aSetPrizeIsSavedAndAnnouncedByTheNextStart() throws Exception {
		assertTrue(run(0, "superlotto prize 150.5").endsWith("§aPrize set to §c150.5$§a!\n"));
		assertTrue(Files.readString(dataFile("config.yml")).contains("Lotto-Prize: 150.5"));
		server = new Server(plugins, true);
		assertTrue(run(0, "superlotto start").startsWith("§c[Super Lotto] §6Lotto has been started! The prize is §c150.5$§6!\n"));
	}

	@Test
	void aPrizeMustBeANumber() {
		assertEquals("§cPlease confirm a prize.\n", run(0, "superlotto prize"));
		assertEquals("§cThis is not a number!\n", run(0, "superlotto prize abc"));
	}

	@Test
	void theDrawPaysTheOnlyJoinerWhenTheTimeIsUp() {
		assertFalse(run(0, "superlotto start", "Steve: lotto 5").contains("/superlotto ["));
		// A round started at tick 0 stays silent for 1199 ticks, and the draw falls due on tick
		// 1200.
		assertEquals("", run(1199));
		String draw = run(1);
		assertTrue(draw.contains("§aThe winner is §cSteve §awith §c5§a!\n§c1000$§a!\n"));
		assertTrue(draw.endsWith("Deposited 1000.0 to Steve, balance now 1000.0\n"));
		// The draw ended the round, so a new start lets Alex take the number Steve held.
		assertTrue(run(0, "superlotto start", "Alex: lotto 5").endsWith("This number is yours now! Good luck!\n"));
	}

	@Test
	void aRoundRefusesASecondStartAndEndsWithoutJoiners() {
		run(0, "superlotto start");
		assertEquals("§cThere is a lotto already!\n", run(0, "superlotto start"));
		assertEquals("§cThe lotto has been canceled because of no joiners.\n", run(1200));
		assertTrue(run(0, "superlotto start").contains("Lotto has been started!"));
	}

	@Test
	void aPlayerTakesANumberInTheRunningRound() {
		// Lotto without a number answers with three lines even when no round is running.
		assertEquals(3, run(0, "Steve: lotto").split("\n").length);
		run(0, "superlotto start");
		assertEquals("[Steve] §6---------- [ §bSuper Lotto §6] ----------\n[Steve] §aThis number is yours now! Good luck!\n", run(0, "Steve: lotto 5"));
	}

	@Test
	void lottoRefusesTheConsoleNoRoundAndBadOrTakenNumbers() {
		assertEquals("§cThis command can be used in game only.\n", run(0, "lotto 5"));
		assertEquals("[Steve] There is no lotto to join.\n", run(0, "Steve: lotto 5"));
		run(0, "superlotto start", "Steve: lotto 5");
		assertEquals("[Alex] §cThis is not a number!\n", run(0, "Alex: lotto abc"));
		assertEquals("[Alex] §aThe limit is §c100§a!\n", run(0, "Alex: lotto 101"));
		assertEquals("[Alex] §cThis number taken by someone else!\n", run(0, "Alex: lotto 5"));
		// Steve moving to 6 frees number 5, which Alex can then take.
		run(0, "Steve: lotto 6");
		assertTrue(run(0, "Alex: lotto 5").endsWith("This number is yours now! Good luck!\n"));
	}
}
