package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * One preset member tag (List of 210020103).
 */
public class VipLogoBean implements Serializable {
	private String VIPFLAG;

	public String getVIPFLAG() {
		return VIPFLAG;
	}

	public void setVIPFLAG(String VIPFLAG) {
		this.VIPFLAG = VIPFLAG;
	}
}
