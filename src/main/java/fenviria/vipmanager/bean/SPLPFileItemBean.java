package fenviria.vipmanager.bean;

import java.io.Serializable;

/**
 * The unit of measure chosen for the goods being edited.
 */
public class SPLPFileItemBean implements Serializable {
	public String UNITID;
	public String UNITNAME;
}
