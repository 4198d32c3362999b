// Stand-in for the mahjong game's plug-in API, written from MJAI_Pikotan's calls: a tile, read only.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MJIHaiReader {
	/** The tile kind, 0-33. */
	int getHaiNo ();
	/** Attribute 1 marks a red five. */
	boolean hasAttribute (int attr);
}
