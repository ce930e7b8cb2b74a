package fenviria.vipmanager2.bean.dianpu;

import java.io.Serializable;

/**
 * The bill written by a member adjustment (210020120/121/123/125/126). The callers only need the
 * reply to parse to a bill.
 */
public class BillBean implements Serializable {
	private String BillId;

	public String getBillId() {
		return BillId;
	}

	public void setBillId(String BillId) {
		this.BillId = BillId;
	}
}
