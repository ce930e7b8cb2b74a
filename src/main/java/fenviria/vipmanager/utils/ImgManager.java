/*
 * Holds a single lazily created shared instance, returned by getInstance, with two JSON
 * configuration fields.
 */
package fenviria.vipmanager.utils;

import org.json.JSONObject;

public class ImgManager {
	/**图片配置文件**/
	private JSONObject localConfig;
	private JSONObject newConfig;
	

	private static ImgManager imgMgr=null;
	
	public static ImgManager getInstance()
	{
		if(imgMgr==null)
			imgMgr=new ImgManager();
		return imgMgr;
	}
	
	private void init()
	{
	}
}
