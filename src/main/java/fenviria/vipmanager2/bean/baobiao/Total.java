package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A name and a date, used by the screens that show the fixed MOCK_DATAS rows instead of a
 * server list.
 */
public class Total implements Serializable {
	public static List<Total> MOCK_DATAS = new ArrayList<Total>();

	static {
		MOCK_DATAS.add(new Total("洗剪吹", "2018-12-31"));
		MOCK_DATAS.add(new Total("烫发", "2018-12-31"));
		MOCK_DATAS.add(new Total("染发", "2018-06-30"));
		MOCK_DATAS.add(new Total("护理", "2018-06-30"));
	}

	private String name;
	private String data;

	public Total(String name, String data) {
		this.name = name;
		this.data = data;
	}

	public String getName() {
		return name;
	}

	public String getData() {
		return data;
	}
}
