package fenviria.vipmanager2.bean.dianpu;

/**
 * One count-card item of a member (objCount of 210020104_2, List of 210020506): the
 * HYCZDetails.ObjCount record as a class of its own, so it can be made without a HYCZDetails.
 */
public class ObjCount extends HYCZDetails.ObjCount {

	public ObjCount() {
		new HYCZDetails().super();
	}
}
