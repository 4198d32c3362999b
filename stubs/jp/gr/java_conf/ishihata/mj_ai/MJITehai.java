// Stand-in for the mahjong game's plug-in API, written from MJAI_Pikotan's calls: a hand.
package jp.gr.java_conf.ishihata.mj_ai;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MJITehai implements MJITehaiReader {
	private final List<MJIHai> tehai = new ArrayList<>();
	private int[] minshuns = {};
	private int[] minkos = {};
	private int[] minkans = {};

	public MJITehai () {}
	public MJITehai (MJITehaiReader te) {
		for (MJIHaiReader h : te.getTehai()) tehai.add(new MJIHai(h));
		minshuns = te.getMinshuns();
		minkos = te.getMinkos();
		minkans = te.getMinkans();
	}
	public MJIHaiReader[] getTehai () {return tehai.toArray(new MJIHaiReader[0]);}
	public int[] getMinshuns () {return minshuns;}
	public int[] getMinkos () {return minkos;}
	public int[] getMinkans () {return minkans;}
	public MJIHai removeHaiFromTehai (int index) {return tehai.remove(index);}
	public void addHaiToTehai (MJIHai hai) {tehai.add(hai);}
	/** Records a called run (its lowest kind) or triplet. */
	public void addMinshun (int hai) {minshuns = add(minshuns, hai);}
	public void addMinko (int hai) {minkos = add(minkos, hai);}
	private static int[] add (int[] melds, int hai) {
		int[] ret = Arrays.copyOf(melds, melds.length + 1);
		ret[melds.length] = hai;
		return ret;
	}
}
