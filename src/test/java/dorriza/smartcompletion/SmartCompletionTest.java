/*
 * Drives the client end to end: run launches KnotClient with typed text and actions, captures
 * everything printed, and returns it, so each test can check the drawn rows, fills, tooltips or
 * the input line with | at the cursor. matchingAndOrder instead calls aggregate directly.
 */
package dorriza.smartcompletion;

import static org.junit.Assert.*;

import com.mojang.brigadier.suggestion.Suggestion;

import java.io.*;
import java.util.List;

import net.fabricmc.loader.impl.launch.knot.KnotClient;

import org.junit.Test;

public class SmartCompletionTest {
	/**
	 * System.out is swapped for a buffer and restored in finally, and every smartcompletion
	 * property is cleared there too, so a setting made by one test never reaches the next run.
	 */
	private static String run(String... actions) {
		final PrintStream out = System.out;
		final ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			KnotClient.main(actions);
		} catch (Exception e) {
			throw new AssertionError(e);
		} finally {
			System.setOut(out);
			System.getProperties().keySet().removeIf(key -> key.toString().startsWith("smartcompletion."));
		}
		return printed.toString();
	}

	@Test
	public void smartSuggestions() {
		// golden_axe and golden_apple both match ga as {0,1},{7,1}; the shorter golden_axe ranks
		// first and is expected selected at y 215, with golden_apple above it at 203.
		assertTrue(run("/give @p ga").endsWith(
		  "59,215 FFAAAAAA {FFFF55:{5555FF:g}olden_{5555FF:a}xe}\nfill 58,201 132,213 D0000000\ntext 59,203 FFAAAAAA {5555FF:g}olden_{5555FF:a}pple\n"));
	}

	@Test
	public void scrollingAndHover() {
		final String printed = run("/give @p g", ":move=70,160", ":move=70,162");
		assertTrue(printed.contains("fill 58,104 59,105 FFFFFFFF"));
		// Everything after the first tooltip print must be exactly this line.
		assertEquals("70,162 Smelted from gold ore\n", printed.split("tooltip ")[1]);
	}

	@Test
	public void invertedList() {
		// The empty query after "/gamemode " matches all four words with no pieces, so they keep
		// the dispatcher's order.
		assertTrue(run("/gamemode ", ":up", ":up", ":down", ":ctrl-space").contains("creative|"));
		assertTrue(run("/give @p g", ":scroll=70,150,1", ":click=70,208,0").contains("granite|"));
	}

	@Test
	public void completionKeys() {
		// The first Enter completes cr to creative; the second sends the command, and the input is
		// then cleared.
		assertTrue(run("/gamemode cr", ":enter", ":enter").endsWith("creative|\nsent /gamemode creative\n> |\n"));
	}

	@Test
	public void eraseRemainder() {
		// Cursor 12 sits right after cr, so the query is cr and " survival" is text after the
		// cursor.
		final String[] actions = {"/gamemode cr survival", ":cursor=12", ":ctrl-space"};
		assertTrue(run(actions).contains("creative| survival\n"));
		// run's finally clears this property again after the second run.
		System.setProperty("smartcompletion.erase_remainder_on_ctrl_space", "true");
		assertTrue(run(actions).contains("creative|\n"));
	}

	@Test
	public void keepOrRefresh() {
		assertTrue(run("/gamemode ", ":tab", ":tab").contains("creative|"));
		assertTrue(run("/give @p stone ", ":tab").endsWith("{FFFF55:{5555FF:[}}\n"));
	}

	@Test
	public void settings() {
		System.setProperty("smartcompletion.invert_suggestion_order", "false");
		// With inversion off, the selected first suggestion is expected on the row at 203 instead
		// of 215.
		assertTrue(run("/give @p ga").contains("203 FFAAAAAA {FFFF55:"));
	}

	@Test
	public void matchingAndOrder() {
		// dxc drops out because its c does not start a part; dc_x and x:dc need one piece (at 0
		// and 2), while doCycle and do-cycle need two and tie on start, so the shorter doCycle
		// comes first.
		assertEquals(List.of("dc_x", "x:dc", "doCycle", "do-cycle"), SmartCommandCompletion.aggregate("DC", null,
		  List.of("do-cycle", "x:dc", "dxc", "doCycle", "dc_x").stream().map(text -> new Suggestion(null, text, null)).toList())
		  .sortedSuggestions().stream().map(Suggestion::getText).toList());
	}
}
