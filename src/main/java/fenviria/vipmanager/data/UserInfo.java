/*
 * Keeps the last login's authorisation code, user code, password and broadcast text in the private
 * preferences file "UserInfo". The constructor loads all four, and each setter updates its field
 * and writes it at once.
 */
package fenviria.vipmanager.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.Serializable;

/**
 * 本地保存的登录信息(授权码、用户名、密码、公告)
 */
public class UserInfo implements Serializable {
	private static final String NAME = "UserInfo";

	public String AuthCode = "";
	public String UserCode = "";
	public String Password = "";
	public String Broadcast = "";

	/**
	 * Marked transient, so it is not serialized; the setters need an instance built by the
	 * constructor.
	 */
	private transient SharedPreferences sp;

	public UserInfo(Context context) {
		sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
		AuthCode = sp.getString("AuthCode", "");
		UserCode = sp.getString("UserCode", "");
		Password = sp.getString("Password", "");
		Broadcast = sp.getString("Broadcast", "");
	}

	public void setAuthCode(String authCode) {
		// null is stored as "", matching the constructor's default.
		AuthCode = authCode == null ? "" : authCode;
		sp.edit().putString("AuthCode", AuthCode).commit();
	}

	public void setUserCode(String userCode) {
		UserCode = userCode == null ? "" : userCode;
		sp.edit().putString("UserCode", UserCode).commit();
	}

	public void setPassword(String password) {
		Password = password == null ? "" : password;
		sp.edit().putString("Password", Password).commit();
	}

	public void setBroadcast(String broadcast) {
		Broadcast = broadcast == null ? "" : broadcast;
		sp.edit().putString("Broadcast", Broadcast).commit();
	}
}
