// Stand-in for the mahjong game that loads AI players: not the game, but a plain table that seats
// MJAI_Pikotan as player 0 and plays it from a typed script on standard input, one event a line
// (README lists the events), printing the AI's answer to each.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;

import jp.gr.java_conf.ishihata.maujong_ais.MJAI_Pikotan;
import jp.gr.java_conf.ishihata.mj_ai.MIPIface;
import jp.gr.java_conf.ishihata.mj_ai.MJIHai;
import jp.gr.java_conf.ishihata.mj_ai.MJIHaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJITehai;
import jp.gr.java_conf.ishihata.mj_ai.MJITehaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJ_AI;

public class StandInHost implements MIPIface {
	private static final String SUITS = "mpsz";
	private final PrintStream out;
	private MJ_AI ai = new MJAI_Pikotan();
	private MJITehai tehai = new MJITehai();
	// Discards of each player, counted by kind.
	private int[][] sutehai = new int[4][34];
	private boolean[] reached = new boolean[4];
	private int[] dora = {};
	private int kyoku, cha, remain;
	// The kind just claimed, not to be discarded until the discard after the call.
	private int claimed = -1;
	// Own first draw, before any discard or call of player 0.
	private boolean first;
	// The last draw or discard.
	private MJIHai inPlay;

	public StandInHost (PrintStream out) {
		this.out = out;
		ai.initialize(this);
		out.println(ai.getName());
	}

	public static void main (String[] args) throws IOException {
		new StandInHost(new PrintStream(System.out, true, "UTF-8")).run(new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	public void run (BufferedReader in) throws IOException {
		for (String line; (line = in.readLine()) != null; ) {
			String[] w = line.trim().split("\\s+");
			switch (w[0]) {
			case "":
				break;
			case "round":
				kyoku = Integer.parseInt(w[1]);
				cha = Integer.parseInt(w[2]);
				tehai = new MJITehai();
				sutehai = new int[4][34];
				reached = new boolean[4];
				dora = new int[0];
				remain = 70;
				claimed = -1;
				first = true;
				inPlay = null;
				break;
			case "dora":
				dora = Arrays.copyOf(dora, dora.length + 1);
				dora[dora.length - 1] = tile(w[1]).getHaiNo();
				break;
			case "deal":
				for (int i = 1; i < w.length; i++) tehai.addHaiToTehai(tile(w[i]));
				ai.onStartKyoku(kyoku, cha);
				break;
			case "draw":
				remain--;
				inPlay = tile(w[1]);
				int ret = ai.onSutehai(tehai, inPlay);
				out.println(ret == 2048 ? "tsumo" : ret == 4096 ? "nine kinds" : discard(ret, inPlay));
				break;
			case "discard":
				int p = Integer.parseInt(w[1]);
				boolean reach = w.length > 3 && w[3].equals("reach");
				remain--;
				inPlay = tile(w[2]);
				sutehai[p][inPlay.getHaiNo()]++;
				reached[p] |= reach;
				int koe = ai.onAction(reach ? 512 : 256, p, p, inPlay);
				out.println(koe == 524288 ? "ron" : call(koe, p));
				break;
			case "kakan":
				p = Integer.parseInt(w[1]);
				inPlay = tile(w[2]);
				out.println(ai.onAction(131072, p, p, inPlay) == 524288 ? "ron" : "pass");
				break;
			case "exchange":
				if (ai.isExchangeable()) {
					ai = new MJAI_Pikotan();
					ai.initialize(this);
					ai.onExchange(0);
					out.println("exchange");
				}
				break;
			default:
				out.println("unknown event: " + line);
			}
		}
	}
	/** Makes the call koe on player p's discard, then plays the AI's discard after it; no call after reach. */
	private String call (int koe, int p) {
		int hai = inPlay.getHaiNo();
		if (reached[0]) return "pass";
		int low = koe == 32768 ? hai - 2 : koe == 65536 ? hai - 1 : hai;
		if (koe == 8192) {
			take(hai);
			take(hai);
			tehai.addMinko(hai);
		} else if (koe == 16384 || koe == 32768 || koe == 65536) {
			for (int k = low; k < low + 3; k++) if (k != hai) take(k);
			tehai.addMinshun(low);
		} else return "pass";
		first = false;
		claimed = hai;
		ai.onAction(koe, 0, p, inPlay);
		return (koe == 8192 ? "pon, " : "chii, ") + discard(ai.onSutehai(tehai, null), null);
	}
	private void take (int hai) {
		MJIHaiReader[] hais = tehai.getTehai();
		for (int i = 0; i < hais.length; i++) if (hais[i].getHaiNo() == hai) {
			tehai.removeHaiFromTehai(i);
			return;
		}
	}
	/** Plays the AI's answer ret: the low byte is the index in the hand, 13 for the drawn tile. */
	private String discard (int ret, MJIHai drawn) {
		int i = ret & 0xFF;
		MJIHai hai = drawn;
		if (i < tehai.getTehai().length) {
			hai = tehai.removeHaiFromTehai(i);
			if (drawn != null) tehai.addHaiToTehai(drawn);
		}
		boolean reach = (ret & 512) != 0;
		sutehai[0][hai.getHaiNo()]++;
		reached[0] |= reach;
		claimed = -1;
		first = false;
		inPlay = hai;
		ai.onAction(reach ? 512 : 256, 0, 0, hai);
		return (reach ? "reach " : "discard ") + (hai.hasAttribute(1) ? 0 : hai.getHaiNo() % 9 + 1) + SUITS.charAt(hai.getHaiNo() / 9);
	}
	/** 1m-9m, 1p-9p, 1s-9s, 1z-7z; 0m, 0p, 0s is a red five. */
	private static MJIHai tile (String s) {
		int n = s.charAt(0) - '0';
		return new MJIHai(SUITS.indexOf(s.charAt(1)) * 9 + (n == 0 ? 4 : n - 1), n == 0 ? 1 : 0);
	}
	private static int[] count (MJITehaiReader te, int hai) {
		int[] cnt = new int[34];
		for (MJIHaiReader h : te.getTehai()) cnt[h.getHaiNo()]++;
		cnt[hai]++;
		return cnt;
	}
	/** Whether cnt splits into runs, triplets and one pair. */
	private static boolean agari (int[] cnt, boolean atama) {
		int p = 0;
		while (p < 34 && cnt[p] == 0) p++;
		if (p == 34) return atama;
		boolean ok = false;
		if (!atama && cnt[p] >= 2) {
			cnt[p] -= 2;
			ok = agari(cnt, true);
			cnt[p] += 2;
		}
		if (!ok && cnt[p] >= 3) {
			cnt[p] -= 3;
			ok = agari(cnt, atama);
			cnt[p] += 3;
		}
		if (!ok && p < 27 && p % 9 < 7 && cnt[p + 1] > 0 && cnt[p + 2] > 0) {
			cnt[p]--;
			cnt[p + 1]--;
			cnt[p + 2]--;
			ok = agari(cnt, atama);
			cnt[p]++;
			cnt[p + 1]++;
			cnt[p + 2]++;
		}
		return ok;
	}

	public MJITehaiReader getTehai () {return tehai;}
	public boolean getMachi (MJITehaiReader te, boolean[] machi) {
		boolean any = false;
		for (int k = 0; k < 34; k++) any |= machi[k] = getAgariScore(te, k) > 0;
		return any;
	}
	public boolean getMachi (boolean[] machi) {return getMachi(tehai, machi);}
	public int getAgariScore () {return inPlay == null ? 0 : getAgariScore(tehai, inPlay.getHaiNo());}
	/** 0 unless te plus hai is complete, else 1000 for each dora among its concealed tiles and hai, plus one. */
	public int getAgariScore (MJITehaiReader te, int hai) {
		int[] cnt = count(te, hai);
		int n = 3 * (te.getMinshuns().length + te.getMinkos().length + te.getMinkans().length);
		for (int c : cnt) n += c;
		if (n != 14 || !agari(cnt, false)) return 0;
		int ret = 1000;
		for (int d : dora) ret += 1000 * cnt[d];
		return ret;
	}
	public int getVisibleHais (int hai) {return sutehai[0][hai] + sutehai[1][hai] + sutehai[2][hai] + sutehai[3][hai];}
	public boolean isHaiAnpai (int player, int hai) {return sutehai[player][hai] > 0;}
	public boolean isHaiThrowable (int hai) {return hai != claimed;}
	public boolean isPlayerReached (int player) {return reached[player];}
	public int getHaiRemain () {return remain;}
	public int getCha () {return cha;}
	public int getKyoku () {return kyoku;}
	public int[] getDora () {return dora;}
	public boolean isKKHaiable () {
		if (!first) return false;
		int[] cnt = count(tehai, inPlay.getHaiNo());
		int n = 0;
		for (int k = 0; k < 34; k++) if (cnt[k] > 0 && (k >= 27 || k % 9 == 0 || k % 9 == 8)) n++;
		return n >= 9;
	}
	public boolean isSSPutoable () {
		if (!first) return false;
		int[] cnt = count(tehai, inPlay.getHaiNo());
		int pairs = 0;
		for (int k = 0; k < 34; k++) {
			if (cnt[k] >= 3) return false;
			if (cnt[k] == 2) pairs++;
			if (k < 27 && cnt[k] > 0 && (k % 9 < 8 && cnt[k + 1] > 0 || k % 9 < 7 && cnt[k + 2] > 0)) return false;
		}
		return pairs == 1;
	}
}
