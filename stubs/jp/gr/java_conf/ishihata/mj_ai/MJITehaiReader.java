// Stand-in for the mahjong game's plug-in API, written from MJAI_Pikotan's calls: a hand, read only.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJITehaiReader {
	/** The concealed tiles, in a new array on each call. */
	MJIHaiReader[] getTehai ();
	/** The lowest kind of each declared run, triplet and kan. */
	int[] getMinshuns ();
	int[] getMinkos ();
	int[] getMinkans ();
}
