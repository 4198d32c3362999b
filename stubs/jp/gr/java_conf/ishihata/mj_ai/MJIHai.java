// Stand-in for the mahjong game's plug-in API, written from MJAI_Pikotan's calls: a tile.
package jp.gr.java_conf.ishihata.mj_ai;

public class MJIHai implements MJIHaiReader {
	private final int hai;
	private final int attr;

	public MJIHai (int hai, int attr) {
		this.hai = hai;
		this.attr = attr;
	}
	public MJIHai (MJIHaiReader h) {
		this(h.getHaiNo(), h.hasAttribute(1) ? 1 : 0);
	}
	public int getHaiNo () {return hai;}
	public boolean hasAttribute (int attr) {return (this.attr & attr) != 0;}
}
