/*
 * Wraps the result of one server call. The one-argument constructor marks a network failure and
 * the two-argument one parses the reply body. flag says whether the transport worked; success says
 * whether the server reported success.
 */
package fenviria.vipmanager.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * 接口返回结果。返回体为 {"Success":true,"Message":"...", 其余数据字段}，content 为整个返回体。
 */
public class HttpBean implements Serializable {
	public static final int FLAGNETERROR = 0;
	public static final int FLAGSUCCESS = 1;

	public int flag;
	public boolean success = false;
	public String message = "";
	public String content = "";

	/**
	 * 网络请求失败
	 */
	public HttpBean(int flag) {
		this.flag = flag;
		this.message = "网络连接失败，请检查网络";
	}

	/**
	 * 网络请求成功，解析返回体
	 */
	public HttpBean(int flag, String body) {
		this.flag = flag;
		// A null body becomes "", so content is never null.
		this.content = body == null ? "" : body;
		try {
			JSONObject json = JSON.parseObject(this.content);
			if (json == null) {
				message = "数据解析失败";
				return;
			}
			success = json.getBooleanValue("Success");
			String m = json.getString("Message");
			message = m == null ? "" : m;
		} catch (Exception e) {
			success = false;
			message = "数据解析失败";
		}
	}

	/**
	 * 网络请求是否成功(与业务结果无关)
	 */
	public boolean isHttpSuccess() {
		return flag == FLAGSUCCESS;
	}

	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return "HttpBean [flag=" + flag + ", success=" + success + ", message=" + message + ", content=" + content + "]";
	}
}
