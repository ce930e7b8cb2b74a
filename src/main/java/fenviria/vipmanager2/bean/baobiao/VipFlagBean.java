/*
 * Holds a single tag as text; with no constructor the tag stays null until setVIPFLAG is called.
 */
package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One member tag (List of 210020140).
 */
public class VipFlagBean implements Serializable {
	private String VIPFLAG;

	public String getVIPFLAG() {
		return VIPFLAG;
	}

	public void setVIPFLAG(String VIPFLAG) {
		this.VIPFLAG = VIPFLAG;
	}
}
