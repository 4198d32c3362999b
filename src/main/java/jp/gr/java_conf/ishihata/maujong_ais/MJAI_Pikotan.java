/*
 * Plays a mahjong hand by counting the tiles held per kind, scoring how well those counts split
 * into groups and partial shapes, and choosing discards and calls from that score. `te_cnt` is a
 * shared scratch table that the evaluators change and then restore. `tehai_score` caches the best
 * hand score from the last discard search, and `koe_req` uses it as the bar a call must beat.
 * `machi` and the meld flags are refreshed by the round, exchange and action callbacks.
 * `initialize` must run first, since every other method reads `iface`.
 */
package jp.gr.java_conf.ishihata.maujong_ais;

import jp.gr.java_conf.ishihata.mj_ai.MIPIface;
import jp.gr.java_conf.ishihata.mj_ai.MJIHai;
import jp.gr.java_conf.ishihata.mj_ai.MJIHaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJITehai;
import jp.gr.java_conf.ishihata.mj_ai.MJITehaiReader;
import jp.gr.java_conf.ishihata.mj_ai.MJ_AI;

public class MJAI_Pikotan extends MJ_AI {
	/**
	 * There are 34 tile kinds. Kinds below 27 form three blocks of nine, where `i%9` is the rank
	 * and neighbours share a block; kinds 27 and above never form runs.
	 */
	private int MJ_MAX_HAI = 34;
	private int[] te_cnt = new int[MJ_MAX_HAI];
	private boolean[] machi = new boolean[MJ_MAX_HAI];
	private boolean menzen = true;
	private boolean nakiok_flag = false;
	private boolean tenpai_flag = false;
	private int tehai_score = 0;
	/**
	 * The kind being tried as a discard, so that `eval_tehai_sub` does not count a wait on it; -1
	 * means none.
	 */
	private int sthai = -1;
	/**
	 * `iface` counts plus the own hand and draw; a wait kind with 4 here is worth nothing.
	 */
	private int[] visible_hais = new int[MJ_MAX_HAI];
	private MIPIface iface;

	public boolean initialize (MIPIface face) {
		iface = face;
		return true;
	}
	public String getName () {
		return "ぴこたん";
	}
	/**
	 * The array is reused, so it is zeroed before counting.
	 */
	private void set_te_cnt (MJITehaiReader tehai) {
		int i;
		for (i = 0; i < MJ_MAX_HAI; i++) te_cnt[i] = 0;
		MJIHaiReader[] hais = tehai.getTehai();
		for (i = 0; i < hais.length; i++) {
			te_cnt[hais[i].getHaiNo()]++;
		}
	}
	private void set_visible_hais (MJITehaiReader tehai, MJIHaiReader tsumohai) {
		int i;
		for (i = 0; i < MJ_MAX_HAI; i++) visible_hais[i] = iface.getVisibleHais(i);
		MJIHaiReader[] hais = tehai.getTehai();
		for (i = 0; i < hais.length;i++) {
			visible_hais[hais[i].getHaiNo()]++;
		}
		if (tsumohai != null) visible_hais[tsumohai.getHaiNo()]++;
	}
	/**
	 * The result is a hand index, or 13 for the drawn tile, ORed with 256 or 512; index 4 with 512
	 * gives 516.
	 */
	public int onSutehai (MJITehaiReader te, MJIHaiReader tsumohai) {
		if (tsumohai!=null && machi[tsumohai.getHaiNo()] && iface.getAgariScore() > 0) return 2048;
		// after reach: discard the drawn tile (index 13)
		if (iface.isPlayerReached(0)) return 269;
		if (iface.isSSPutoable()) return 2048;
		if (iface.isKKHaiable()) return 4096;
		MJITehai tehai = new MJITehai(te);
		set_te_cnt(tehai);
		if (tsumohai != null) te_cnt[tsumohai.getHaiNo()]++;
		boolean[] mc = new boolean[MJ_MAX_HAI];
		int rchk = 256;
		set_visible_hais (te, tsumohai);
		int hai = calc_sutehai(tehai, tsumohai);
		MJIHaiReader[] tehai_hais = tehai.getTehai();
		if (menzen) {
			// For index 13 the copy already lacks the draw, so it is used as is; otherwise the
			// draw replaces the chosen tile.
			if (hai < tehai_hais.length) {
				tehai.removeHaiFromTehai(hai);
				tehai.addHaiToTehai(new MJIHai(tsumohai));
			}
			iface.getMachi(tehai, mc);
			for (int i = 0; i < MJ_MAX_HAI; i++) {
				// A wait counts only if a copy may remain unseen; it yields 512 while more than 59
				// tiles remain, or when a win on it scores under 7700.
				if (mc[i] && te_cnt[i] + iface.getVisibleHais(i) < 4) {
					if (iface.getHaiRemain() > 59) {
						rchk = 512;
						break;
					}
					if (iface.getAgariScore(tehai, i) < 7700) {
						rchk = 512;
						break;
					}
				}
			}
		}
		// This keeps `te_cnt` equal to the hand after the discard.
		if (hai < tehai_hais.length) te_cnt[tehai_hais[hai].getHaiNo()]--;
		else te_cnt[tsumohai.getHaiNo()]--;
		return hai|rchk;
	}
	/**
	 * Takes the lowest kind held and tries every group that can start there, recursing on the rest
	 * and restoring counts, then returns the best total. `atama_flag` records whether a pair is
	 * already used: a first pair gets 12 more. For example, with 2 visible and `isHaiAnpai(0,p)`
	 * false, a first pair scores 6+12-2=16.
	 */
	private int eval_tehai_sub (boolean atama_flag) {
		int p = 0;
		int sc_max = 0;
		for(p=0;p<MJ_MAX_HAI;p++) {
			if(te_cnt[p]>0) break;
		}
		if(p==MJ_MAX_HAI) return 0;
		int c = te_cnt[p];
		if(c >= 3) {
			te_cnt[p]-=3;
			sc_max = eval_tehai_sub(atama_flag)+18;
			te_cnt[p]+=3;
		}
		if(c >= 2) {
			te_cnt[p]-=2;
			int sc = eval_tehai_sub(true) + ((iface.isHaiAnpai(0, p) && atama_flag) ? 0 : 6) +
((!atama_flag) ? 12 :  0) - visible_hais[p];
			if (sc > sc_max) sc_max = sc;
			te_cnt[p]+=2;
		}
		// `kazu<7` keeps `p+2` in the same block of nine; `kazu<5` does the same for `p+4`.
		if(p < 27) {
			int kazu = p%9;
			if(kazu<7 && te_cnt[p+2]>0) {
				te_cnt[p]--;
				te_cnt[p+2]--;
				// A gap shape scores 8 less the visible copies of its missing middle kind, and
				// only if that kind is not anpai for player 0, not the trial discard, and not all
				// seen.
				if(!iface.isHaiAnpai(0,p+1) && sthai != p+1 && visible_hais[p+1] < 4) {
					int sc = eval_tehai_sub(atama_flag) + 8 - visible_hais[p+1];
					if(sc > sc_max) sc_max = sc;
					if(kazu < 5 && te_cnt[p+4]>0 && !iface.isHaiAnpai(0,p+3) && sthai != p+3 && visible_hais[p+3] < 4) {
						te_cnt[p+4]--;
						sc = eval_tehai_sub(atama_flag) + 12 - visible_hais[p+1] - visible_hais[p+3];
						if(sc > sc_max) sc_max = sc; 
						te_cnt[p+4]++;
					}
				}
				if(te_cnt[p+1]>0) {
					te_cnt[p+1]--;
					int sc = eval_tehai_sub(atama_flag) + 18;
					if(sc > sc_max) sc_max = sc; 
					te_cnt[p+1]++;
				}
				te_cnt[p]++;
				te_cnt[p+2]++;
			}
			// An adjacent pair is scored only if neither outer kind is anpai or the trial discard,
			// and at least one has fewer than 4 visible. A pair with both outer kinds gets 4 more;
			// at rank 0 only `p+2` counts.
			if(kazu < 8 && te_cnt[p+1]>0) {
				boolean chk = false;
				boolean chk2 = false;
				if(kazu>0) {
					if(iface.isHaiAnpai(0,p-1) || sthai == p-1) chk = true;
					if(visible_hais[p-1] < 4) chk2 = true;
				}
				if(kazu<7) {
					if(iface.isHaiAnpai(0,p+2) || sthai == p+2) chk = true;
					if(visible_hais[p+2] < 4) chk2 = true;
				}
				if(!chk && chk2) {
					te_cnt[p]--; 
					te_cnt[p+1]--; 
					int sc = eval_tehai_sub(atama_flag) + 8 + ((kazu>0&&kazu<7)?4:0);
					if(kazu>0) sc -= visible_hais[p-1];
					if(kazu<7) sc -= visible_hais[p+2];
					if(sc > sc_max) sc_max = sc; 
					te_cnt[p]++; 
					te_cnt[p+1]++;
				}
			}
		}
		// Dropping one copy unscored gives each branch a way to shrink, so the recursion ends at
		// an empty table.
		te_cnt[p]--;
		int sc = eval_tehai_sub(atama_flag);
		if(sc > sc_max) sc_max = sc;
		te_cnt[p]++;
		return sc_max;
	}
	private int calc_sutehai (MJITehai tehai, MJIHaiReader tsumohai) {
		{
			int i;
			// A fast path discards a lone kind of 27 or above that `eval_hai` values at 0.
			// Otherwise it discards a throwable lone suited kind with no kind held within two
			// ranks.
			for (i=27;i<MJ_MAX_HAI;i++) if(te_cnt[i] == 1 && eval_hai(i) == 0) {
				int ret = search(tehai, i);
				return ret >= 0 ? ret : 13;
			}
			for(i=0;i<27;i++) if(te_cnt[i] != 0) {
				if(te_cnt[i] <= 1 && iface.isHaiThrowable(i)) {
					int kazu = i%9;
					if(  (kazu<=0 || te_cnt[i-1] <= 0)
					&&   (kazu<=1 || te_cnt[i-2] <= 0)
					&&   (kazu>=8 || te_cnt[i+1] <= 0)
					&&   (kazu>=7 || te_cnt[i+2] <= 0)
					) {
						int ret = search(tehai, i);
						return ret >= 0 ? ret : 13;
					}
				}
			}
		}
		int sc_max = -1;
		int sh = 0;
		int scc_max = -1;
		// Each throwable kind is removed in turn and scored as hand value plus safety. A tie keeps
		// the lower kind, and only the hand part is cached.
		for (int i=0;i<MJ_MAX_HAI;i++) if(te_cnt[i] != 0 && iface.isHaiThrowable(i)) {
			te_cnt[i]--;
			sthai = i;
			int sc = eval_tehai();
			int scc = sc + eval_sutehai(i);
			if (scc > scc_max) {
				scc_max = scc;
				sc_max = sc;
				sh = i;
			}
			te_cnt[i]++;
		}
		tehai_score=sc_max;
		int ret = search(tehai, sh);
		MJIHaiReader[] tehai_hais = tehai.getTehai();
		// If the match has the draw's kind and attribute 1, the drawn copy (13) is thrown instead.
		if (ret >= 0 && ret < tehai_hais.length && tsumohai != null && tehai_hais[ret].getHaiNo() == tsumohai.getHaiNo() && tehai_hais[ret].hasAttribute(1)) return 13;
		return (ret >= 0 && ret < 13) ? ret : 13;
	}
	private int eval_tehai () {
		int ret = eval_tehai_sub(false);
		// Each held copy also adds its `eval_hai` weight.
		for (int i=0;i<MJ_MAX_HAI;i++) if(te_cnt[i] != 0) ret += eval_hai(i)*te_cnt[i];
		return ret;
	}
	private int eval_hai (int hai) {
		int ret = 0;
		// A kind of 27 or above counts only when fewer than 2 are visible and it is above 30 or
		// matches `getCha()+27` or `getKyoku()/4+27`. Each matching `getDora` entry adds 1.
		if(hai < 27) {
			ret++;
		} else {
			if(iface.getVisibleHais(hai) < 2) {
				if( hai > 30 ||
				   hai == iface.getCha()+27 ||
				   hai == iface.getKyoku() /4+27 ) ret++;
			}
		}
		int[] doras = iface.getDora();
		for (int j = 0; j < doras.length; j++) {
			if (hai == doras[j]) ret++;
		}
		return ret;
	}
	private int eval_sutehai(int hai) {
		int ret = 0;
		// Players 1 to 3 each add 4 if the kind is anpai to them. A suited kind adds 3 if the
		// kinds three ranks away, where they exist, are anpai. A kind of 27 or above adds 2 if
		// that player has not reached.
		for(int i=1;i<4;i++) {
			if(iface.isHaiAnpai(i, hai)) {
				ret+=4;
			} else {
				if(hai < 27) {
					int kazu = hai%9;
					boolean fl = true;
					if(kazu > 2 && !iface.isHaiAnpai(i, hai-3)) fl = false;
					if(fl && kazu < 6 && !iface.isHaiAnpai(i, hai+3)) fl = false;
					if(fl) ret+=3;
				} else if(!iface.isPlayerReached(i)) {
					ret+=2;
				}
			}
		}
		return ret;
	}
	public int onAction (int action, int player_no, int target_no, MJIHaiReader hai){
		switch (action) {
			case 256:
			case 512:
					if(player_no == 0) {
						iface.getMachi(machi);
						return 0;
					}
				return koe_req(hai, player_no == 3);
			case 131072:
				// Any other case falls through to the meld codes below.
				if (player_no != 0 && player_no == target_no && machi[hai.getHaiNo()])return 524288;
			case 8192:
			case 16384:
			case 32768:
			case 65536:
				if(player_no == 0) {
					menzen = false;
					nakiok_flag = true;
				}
				break;
			default:
				break;
		}
		return 0;
	}
	private int koe_req (MJIHaiReader h, boolean chii_flag) {
		int sc = 0;
		int hai = h.getHaiNo();
		MJITehaiReader tehai = iface.getTehai();
		set_te_cnt(tehai);
		
		if(machi[hai] && iface.getAgariScore() > 0) return 524288;
		// No trial discard is excluded while calls are scored.
		sthai = -1;
		if(te_cnt[hai] >= 2) {
			if (hai >= 27) {
				// Below 27 a triplet call needs an earlier meld, and the score without the pair
				// plus 3 weights plus 7 must beat `tehai_score`.
				if(te_cnt[hai] == 2 && ( hai >= 31 || (hai-27 == iface.getCha()) || (hai-27 == iface.getKyoku()/4) || nakiok_flag ) ) return 8192;
			} else if(nakiok_flag) {
				te_cnt[hai] -= 2;
				sc = eval_tehai();
				te_cnt[hai] += 2;
				if(sc+eval_hai(hai)*3+7 > tehai_score) return 8192;
			}
		}
		// Runs are claimed only from the player before you (chii_flag), once an open meld exists.
		if(!nakiok_flag || !chii_flag) return 0;
		if(hai >= 27) return 0;
		int kazu = hai%9;
		// Three run shapes are tried in turn: p to p+2, p-2 to p, then p-1 to p+1. The first whose
		// score plus 5 beats `tehai_score` returns its code.
		if(kazu < 7) {
			int p = hai;
			if(te_cnt[p+1] > 0 && te_cnt[p+2] > 0) {
				te_cnt[p+1]--;
				te_cnt[p+2]--;
				sc = eval_tehai()+eval_hai(p)+eval_hai(p+1)+eval_hai(p+2);
				te_cnt[p+1]++;
				te_cnt[p+2]++;
				if(sc+5 > tehai_score) return 16384;
			}
		}
		if(kazu > 1) {
			int p = hai;
			if(te_cnt[p-1] > 0 && te_cnt[p-2] > 0) {
				te_cnt[p-1]--;
				te_cnt[p-2]--;
				sc = eval_tehai()+eval_hai(p)+eval_hai(p-1)+eval_hai(p-2);
				te_cnt[p-1]++;
				te_cnt[p-2]++;
				if(sc+5 > tehai_score) return 32768;
			}
		}
		if(kazu > 0 && kazu < 8) {
			int p = hai; 
			if(te_cnt[p-1] > 0 && te_cnt[p+1] > 0) {
				te_cnt[p-1]--;
				te_cnt[p+1]--;
				sc = eval_tehai()+eval_hai(p)+eval_hai(p+1)+eval_hai(p-1);
				te_cnt[p-1]++;
				te_cnt[p+1]++;
				if(sc+5 > tehai_score) return 65536;
			}
		}
		return 0;
	}
	public void onStartKyoku (int kyoku, int cha) {
		MJITehaiReader tehai = iface.getTehai();
		tenpai_flag = iface.getMachi(tehai, machi);
		menzen = true;
		nakiok_flag = false;
		sthai = -1;
		set_te_cnt(tehai);
		tehai_score = eval_tehai();
	}
	public boolean onExchange (int state) {
		MJITehaiReader tehai = iface.getTehai();
		tenpai_flag = iface.getMachi(tehai, machi);
		// The hand counts as closed only when it has no open runs, triplets or quads.
		menzen = (tehai.getMinshuns().length == 0 && tehai.getMinkos().length == 0 && tehai.getMinkans().length == 0);
		nakiok_flag = !menzen;
		sthai = -1;
		set_te_cnt(tehai);
		tehai_score = eval_tehai();
		return true;
	}
	public boolean isExchangeable () {return true;}
	/**
	 * Returns the first hand index holding the kind, else 13, which callers read as the drawn
	 * tile.
	 */
	private int search (MJITehaiReader tehai, int hai) {
		MJIHaiReader[] hais = tehai.getTehai();
		for (int i = 0, j = hais.length; i < j; i++) {
			if (hais[i].getHaiNo() == hai) return i;
		}
		return 13;
	}

}
