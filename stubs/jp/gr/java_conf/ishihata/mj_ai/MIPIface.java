// Stand-in for the mahjong game's plug-in API, written from MJAI_Pikotan's calls: the game's answers to an AI.
package jp.gr.java_conf.ishihata.mj_ai;

public interface MIPIface {
	/** Own hand. */
	MJITehaiReader getTehai ();
	/** Sets machi[k] where tehai plus one k is complete; returns whether any is. */
	boolean getMachi (MJITehaiReader tehai, boolean[] machi);
	boolean getMachi (boolean[] machi);
	/** Score of own hand with the tile in play, 0 if it is not complete. */
	int getAgariScore ();
	int getAgariScore (MJITehaiReader tehai, int hai);
	/** Copies of the kind seen on the table. */
	int getVisibleHais (int hai);
	boolean isHaiAnpai (int player, int hai);
	boolean isHaiThrowable (int hai);
	boolean isPlayerReached (int player);
	int getHaiRemain ();
	int getCha ();
	int getKyoku ();
	int[] getDora ();
	boolean isSSPutoable ();
	boolean isKKHaiable ();
}
