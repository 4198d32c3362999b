// Stand-in for the mahjong game's plug-in API, written from MJAI_Pikotan's calls: an AI player.
package jp.gr.java_conf.ishihata.mj_ai;

public abstract class MJ_AI {
	public abstract boolean initialize (MIPIface face);
	public abstract String getName ();
	public abstract void onStartKyoku (int kyoku, int cha);
	public abstract int onSutehai (MJITehaiReader tehai, MJIHaiReader tsumohai);
	public abstract int onAction (int action, int player_no, int target_no, MJIHaiReader hai);
	public abstract boolean onExchange (int state);
	public abstract boolean isExchangeable ();
}
