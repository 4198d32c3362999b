/*
 * Drives MJAI_Pikotan through StandInHost with short scripts of host events and checks the lines
 * the host prints. Each call to play builds a fresh host, which seats a new AI and prints its
 * name, then feeds it the joined script and returns the captured output. last keeps only the
 * answer to the final event. The round, deal and dora events print nothing.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import host.StandInHost;

/** Plays MJAI_Pikotan through the stand-in game, as the start does. */
public class MJAI_PikotanTest {
	/**
	 * Every script starts with it because only a round event sets the host's first flag and its
	 * tile count. Without it, isKKHaiable and isSSPutoable would answer false and getHaiRemain
	 * would give 0.
	 */
	private static final String ROUND = "round 0 0";
	// Waits on 5m and 8m.
	private static final String TENPAI = "deal 1m 2m 3m 4p 5p 6p 7s 8s 9s 3p 3p 6m 7m";
	// Reaches on the 7m draw, discarding 4s.
	private static final String REACH = "deal 1m 2m 3m 4p 5p 6p 7s 8s 9s 3p 3p 6m 4s";
	private static final String PON = "deal 5z 5z 2m 3m 6m 7m 8m 4p 5p 6p 1s 2s 9s";

	/** What the stand-in printed, a line each: the AI's name, then its answers. */
	private static List<String> play (String... script) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		new StandInHost(new PrintStream(out, true, "UTF-8")).run(new BufferedReader(new StringReader(String.join("\n", script))));
		return Arrays.asList(out.toString("UTF-8").split("\n"));
	}
	/**
	 * If no event in the script prints anything, this gives the AI's name.
	 */
	private static String last (String... script) throws IOException {
		List<String> out = play(script);
		return out.get(out.size() - 1);
	}

	@Test
	public void namesItselfAtStart () throws IOException {
		assertEquals(Arrays.asList("ぴこたん"), play());
	}
	@Test
	public void discardsALoneHonorOfNoValueFirst () throws IOException {
		assertEquals("discard 2z", last(ROUND, "deal 1m 2m 3m 4p 5p 6p 7s 8s 9s 2z 3p 4s 6m", "draw 1z"));
	}
	@Test
	public void reachesOnlyOnALiveWait () throws IOException {
		// The host's getVisibleHais sums the discards of all four players. In the second script
		// the eight discards make every 5m and 8m visible, so the same wait is dead and the AI
		// discards without reach.
		assertEquals("reach 4s", last(ROUND, REACH, "draw 7m"));
		// all four 5m and 8m seen
		assertEquals("discard 4s", last(ROUND, REACH, "discard 1 5m", "discard 2 5m", "discard 3 5m", "discard 1 5m",
				"discard 1 8m", "discard 2 8m", "discard 3 8m", "discard 1 8m", "draw 7m"));
	}
	@Test
	public void discardsTheDrawnTileAfterReach () throws IOException {
		// The host plays an index at or past the hand's length as the drawn tile itself. Here that
		// is index 13, so the hand stays as it was.
		assertEquals("discard 9p", last(ROUND, REACH, "draw 7m", "draw 9p"));
	}
	@Test
	public void tsumo () throws IOException {
		assertEquals("tsumo", last(ROUND, TENPAI, "draw 8m"));
		// first draw: one pair, nothing within two ranks
		assertEquals("tsumo", last(ROUND, "deal 1m 4m 7m 1p 4p 7p 1s 4s 7s 1z 2z 3z 4z", "draw 4z"));
	}
	@Test
	public void nineKinds () throws IOException {
		// With the 6z draw there are eleven kinds of terminals and honors, more than the nine that
		// isKKHaiable needs on the first draw.
		assertEquals("nine kinds", last(ROUND, "deal 1m 9m 1p 9p 1s 9s 1z 2z 3z 4z 5m 5p 5s", "draw 6z"));
	}
	@Test
	public void ronOnADiscardAndOnKakan () throws IOException {
		assertEquals("ron", last(ROUND, TENPAI, "discard 1 8m"));
		// A kakan reaches the AI as action 131072, and the host prints ron only on the answer
		// 524288.
		assertEquals("ron", last(ROUND, TENPAI, "kakan 2 5m"));
	}
	@Test
	public void ponsADragonPairAndDiscardsAfterIt () throws IOException {
		assertEquals("pon, discard 9s", last(ROUND, PON, "discard 2 5z"));
		// a wind of no value stays closed
		assertEquals("pass", last(ROUND, PON.replace("5z", "2z"), "discard 2 2z"));
	}
	@Test
	public void exchangedAiRonsOnTheWaitOfItsHand () throws IOException {
		// The round and deal events print nothing, so four events give three lines. The host keeps
		// the hand, so the new AI reads the same tehai.
		assertEquals(Arrays.asList("ぴこたん", "exchange", "ron"), play(ROUND, TENPAI, "exchange", "discard 1 5m"));
	}
	@Test
	public void keepsTheRedFive () throws IOException {
		// 0p is kind 5p with attribute 1, and the host prints 0 only for a tile that has it. So 5p
		// here means the plain five was thrown and the red one kept.
		assertEquals("reach 5p", last(ROUND, "deal 1m 2m 3m 4m 5m 6m 7m 8m 9m 0p 6p 1z 1z", "draw 5p"));
	}
	@Test
	public void countsAFiveSafeWhenBothTilesThreeAwayAreAnpai () throws IOException {
		// Player 1's discards make isHaiAnpai true for 2s and 8s, the two kinds three away from
		// 5s.
		assertEquals("discard 5s", last(ROUND, "deal 1m 1m 1m 9m 9m 9m 7p 8p 1s 1s 4m 5m 4s", "discard 1 2s", "discard 1 8s", "draw 5s"));
	}
	@Test
	public void discardsAnIsolatedNumberTileBeforeScoring () throws IOException {
		assertEquals("discard 5p", last(ROUND, "deal 1m 2m 3m 4m 5m 6m 7m 8m 9m 5p 6s 7s 8s", "discard 1 7s", "discard 2 7s", "discard 3 7s", "draw 7s"));
	}
	@Test
	public void claimsRunsFromThePlayerBeforeOnly () throws IOException {
		List<String> out = play(ROUND, "deal 5z 5z 1m 1m 3m 6m 7m 7m 5p 1p 8p 2s 9s", "draw 8p", "draw 4s", "discard 2 5z", "discard 1 2m", "discard 3 2m");
		// After the name and the two draw answers come the calls: player 3's 2m is claimed with 1m
		// and 3m, while the same tile from player 1 is passed.
		assertEquals(Arrays.asList("pon, discard 9s", "pass", "chii, discard 1m"), out.subList(3, 6));
	}
	@Test
	public void scoresTheHandItIsDealtOrTakesOver () throws IOException {
		// After the pon, the AI passes on player 3's 4m although 2m and 3m would make a run with
		// it. A new AI after an exchange passes on 9m in the same way.
		assertEquals("pass", last(ROUND, PON, "discard 2 5z", "discard 3 4m"));
		assertEquals("pass", last(ROUND, PON, "discard 2 5z", "exchange", "discard 3 9m"));
	}
}
