/*
 * Stores string values in the private SharedPreferences file named DataCache. get returns null for
 * a missing key. set writes through one shared editor and commits synchronously before returning.
 */
package fenviria.vipmanager.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class DataCache {
	Context mContext;
	private final String filePath = "DataCache";
	private SharedPreferences preFerences=null;
	private SharedPreferences.Editor editor=null;
	
	public DataCache(Context context){
		preFerences = context.getSharedPreferences(filePath, Context.MODE_PRIVATE);
		// The editor is created once, so edits made through getEditor are also committed by the
		// next set.
		editor = preFerences.edit();
	}
	
	public String get(String key)
	{
		return preFerences.getString(key, null);
	}
	
	public void set(String key,String value)
	{
		editor.putString(key, value);
		editor.commit();
	}
	
	public SharedPreferences getPreFerences() {
		return preFerences;
	}
	public SharedPreferences.Editor getEditor() {
		return editor;
	}
	
}
