package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * One consumption type picked in the report filter. num is the bill type number sent in SaleTypes.
 */
public class ConsumTypeBean implements Serializable {
	private String num;

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}
}
