/*
 * Sends requests to a backend that serves every operation from one address, told apart by the
 * InterfaceCode form field. Almost every public method builds a map with getDefaultMap, adds its
 * own fields as Strings and hands it to getDt. getDt posts through postDt to MData.HttpIP and,
 * when the reply asks for login, replays the cached credentials through login up to three times
 * before posting again. postDt adds a timestamp corrected by a server clock offset (fetched
 * through getServerTime) and an MD5 signature over the sorted fields. The singleton, the shared
 * client, the cookie store and the cached credentials are static and shared by every call;
 * getInstance must run first, because postDt and getServerTime use the client it creates.
 */
package fenviria.vipmanager.data;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.utils.MD5;

public class HttpServer {
	/**
	 * Created lazily by getInstance. Every piece of state the methods use (client, cookies,
	 * credentials) is static, so the instance itself carries none of it.
	 */
	public static HttpServer mHttpServer;
	private static final String TAG = "HttpServer";
	public static final String VERSION = "2.5";
	/**
	 * Shared client used by postDt and getServerTime. It exists only after getInstance has run
	 * once, so both static methods depend on that call having happened first.
	 */
	private static DefaultHttpClient httpclient;
	/**
	 * Cookie store captured after each successful response. getDate attaches it to its own fresh
	 * client, so cookies received by postDt are also sent with plain GET requests.
	 */
	public static CookieStore mCookie = null;

	/**
	 * On first call this creates the singleton and the shared client together, so every later call
	 * reuses one client with its open connections and cookies.
	 */
	public static HttpServer getInstance() {
		if (mHttpServer == null) {
			mHttpServer = new HttpServer();
			HttpParams params = new BasicHttpParams();
			// 设置连接超时和 Socket 超时
			HttpConnectionParams.setConnectionTimeout(params, 20000);
			// Both limits are 20000 ms: 20 s to connect and 20 s of waiting for data on the
			// socket.
			HttpConnectionParams.setSoTimeout(params, 20000);

			// The client is assigned only here, so these timeouts hold for every signed request
			// made for the life of the process.
			httpclient = new DefaultHttpClient(params);
		}
		return mHttpServer;
	}

	/**
	 * 登录后台管理
	 * 
	 * @param AuthCode
	 * @param UserCode
	 * @param Password
	 * @param VersionText
	 * @param IMEI
	 * @return
	 */
	private static String AuthCode;
	/**
	 * These fields hold the credentials from the last successful login. They are static so getDt
	 * and checkIP can log in again without the caller supplying them, and all five stay null until
	 * a login succeeds.
	 */
	private static String UserCode;
	private static String Password;
	private static String VersionText;
	private static String IMEI;

	/**
	 * Sends the credentials plus a fixed set of blank fields through getDt. The five arguments are
	 * cached only when the reply reports success, so a failed attempt leaves earlier cached
	 * credentials untouched.
	 */
	public HttpBean login(String AuthCode, String UserCode, String Password,
			String VersionText, String IMEI) {
		HashMap<String, Object> params = getDefaultMap("2100102");
		params.put("AuthCode", AuthCode);
		params.put("UserCode", UserCode);
		params.put("Password", Password);
		// AppType and platform are fixed literals sent on every login, whatever the caller passes.
		params.put("AppType", "1");
		// The blank fields still go out as keys with empty values, so they take part in the sorted
		// signature string as entries such as UserID= between their neighbours.
		params.put("UserID", "");
		params.put("CardMode", "");
		params.put("ShopCount", "");
		params.put("ShopID", "");
		params.put("ShopName", "");
		params.put("UserName", "");
		params.put("CompanyID", "");
		params.put("CompanyCode", "");
		params.put("CompanyName", "");
		params.put("ShopList", "");
		params.put("Broadcast", "");
		params.put("IsNewUI", "");
		params.put("platform", "4");
		params.put("CompanyConfig", "");
		params.put("IMEI", IMEI);
		params.put("VersionText", VersionText);
		// Going through getDt means the login request is signed and timestamped like every other
		// call.
		HttpBean content = getDt(params);
		// Caching only after a success means the automatic re-login in getDt and checkIP reuses
		// credentials the server has already accepted once.
		if (content.success) {
			HttpServer.AuthCode = AuthCode;
			HttpServer.UserCode = UserCode;
			HttpServer.Password = Password;
			HttpServer.VersionText = VersionText;
			HttpServer.IMEI = IMEI;
		}
		return content;
	}

	/**
	 * 检测APP是否接入在线订单系统
	 * 
	 * @param ip
	 * @return
	 */
	public synchronized HttpBean checkIP(String ip, String authcode) {
		// Posts to the address passed in rather than to MData.HttpIP, but it is signed exactly as
		// in postDt. The method is synchronized together with getDt, so the two never re-login at
		// the same time on one instance.
		HashMap<String, Object> params = getDefaultMap("20660801");
		params.put("authcode", authcode);
		// ip must not be null: postDt returns null for a null address, and the next line reads the
		// result's fields straight away.
		HttpBean b = postDt(ip, params);
		// Recovery starts only for a failed reply whose message contains the login-required text.
		// Any other failure is returned unchanged.
		if (b.success == false && b.message.contains("请先登录")) {// 未登陆
			System.out.println("还没有登陆");
			// At most three login attempts. The first success triggers one more post of the same
			// map and ends the loop. If all three fail, the caller gets the last login reply
			// instead of the original checkIP reply.
			for (int i = 0; i < 3; i++) {
				// login posts to MData.HttpIP through getDt, not to ip, so the session is set up
				// on the main address before the retry here.
				b = login(AuthCode, UserCode, Password, VersionText, IMEI);
				if (b.success) {
					// The map already holds appid, timestamp and signature from the first post.
					// postDt overwrites the timestamp and computes a new signature, leaving the
					// old signature out of its input.
					b = postDt(ip, params);
					break;
				}
			}
		}
		return b;
	}

	/**
	 * 意见反馈
	 */
	public HttpBean systemAdvice(String Companyid, String title, String remark,
			String writer, String versiontext) {
		// issms and apptype are fixed at '1' here, so feedback always goes out with both flags
		// set, whatever the caller wants.
		HashMap<String, Object> params = getDefaultMap("20640501");
		params.put("Companyid", Companyid);
		params.put("title", title);
		params.put("remark", remark);
		params.put("writer", writer);
		params.put("versiontext", versiontext);
		params.put("issms", "1");
		params.put("apptype", "1");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 商家注册及获取验证码
	 */
	public HttpBean registerSJ(String mobileno, String companyname,
			String tradeid, String linker, String verifycode, String smssigner) {
		// regversion is fixed to '0' in this variant. registerSJ1 sends '200' to a different
		// interface code, and registerSJ_yxt uses this same code without smssigner.
		HashMap<String, Object> params = getDefaultMap("20660301");
		params.put("mobileno", mobileno);
		params.put("companyname", companyname);
		params.put("tradeid", tradeid);
		params.put("linker", linker);
		params.put("verifycode", verifycode);
		params.put("regversion", "0");// (0:标准版；200:综合版)
		params.put("smssigner", smssigner);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 商家注册及获取验证码(综合版)
	 */
	public HttpBean registerSJ1(String mobileno, String companyname,
			String tradeid, String linker, String verifycode) {
		// Same caller fields as registerSJ minus smssigner, with regversion '200' and its own
		// interface code.
		HashMap<String, Object> params = getDefaultMap("20750101");
		params.put("mobileno", mobileno);
		params.put("companyname", companyname);
		params.put("tradeid", tradeid);
		params.put("linker", linker);
		params.put("verifycode", verifycode);
		params.put("regversion", "200");// (0:标准版；200:综合版)
		HttpBean content = getDt(params);
		return content;
	}

	public HttpBean registerSJ_yxt(String mobileno, String companyname,
			String tradeid, String linker, String verifycode) {
		// Identical to registerSJ except that no smssigner key is sent, so that entry is also
		// missing from the signature string.
		HashMap<String, Object> params = getDefaultMap("20660301");
		params.put("mobileno", mobileno);
		params.put("companyname", companyname);
		params.put("tradeid", tradeid);
		params.put("linker", linker);
		params.put("verifycode", verifycode);
		params.put("regversion", "0");// (0:标准版；200:综合版)
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 忘记密码、获取验证码
	 * 
	 * @param isneedreg
	 *            (标准版有)
	 * @param smssigner
	 *            (标准版有)
	 */
	public HttpBean getMobileCheckCode(String mobileno, boolean isneedreg,
			String smssigner) {
		HashMap<String, Object> params = getDefaultMap("20660202");
		params.put("mobileno", mobileno);
		// A boolean becomes its text through string concatenation, so true sends isneedreg=true
		// rather than 1.
		params.put("isneedreg", "" + isneedreg);
		params.put("regversion", "0");// (0:标准版；200:综合版)
		params.put("smssigner", smssigner);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 忘记密码、获取验证码（综合版）
	 * 
	 * @param mobileno
	 * @param isneedreg
	 * @return
	 */
	public HttpBean getMobileCheckCode1(String mobileno, boolean isneedreg) {
		// Counterpart of getMobileCheckCode, with its own interface code, regversion '200' and no
		// smssigner.
		HashMap<String, Object> params = getDefaultMap("20750102");
		params.put("mobileno", mobileno);
		params.put("isneedreg", "" + isneedreg);
		params.put("regversion", "200");// (0:标准版；200:综合版)
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 设置登录密码
	 * */
	public HttpBean setPassWord(String mobileno, String verifycode,
			String newpassword) {
		// The new password is sent as given, with no hashing in this method, and is part of the
		// signature input like any other field.
		HashMap<String, Object> params = getDefaultMap("20660201");
		params.put("mobileno", mobileno);
		params.put("verifycode", verifycode);
		params.put("newpassword", newpassword);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取账户信息
	 * 
	 * @return
	 */
	public HttpBean getZhangHuInfo() {
		// No account id is passed. The request carries only InterfaceCode, ClientType and the
		// fields postDt adds, plus whatever cookies the shared client holds.
		HashMap<String, Object> params = getDefaultMap("20660609");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 更改账户信息
	 * 
	 * @param Companyid
	 * @param SmsSign
	 * @param IsUseSign
	 * @param CardMode
	 * @param name
	 * @param tradeid
	 * @return
	 */
	public HttpBean updateZhangHuInfo(String Companyid, String SmsSign,
			boolean IsUseSign, String CardMode, String name, String tradeid) {
		HashMap<String, Object> params = getDefaultMap("20660610");
		params.put("Companyid", Companyid);
		params.put("SmsSign", SmsSign);
		// IsUseSign is sent as 'true' or 'false', not as '1' or '0'.
		params.put("IsUseSign", "" + IsUseSign);
		params.put("CardMode", CardMode);
		params.put("name", name);
		params.put("tradeid", tradeid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取商家资料
	 * 
	 * @return
	 */
	public HttpBean getSJInfo(String Companyid) {
		// Only Companyid is added to the defaults.
		HashMap<String, Object> params = getDefaultMap("20640104");
		params.put("Companyid", Companyid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改商家资料
	 * 
	 * @return
	 */
	public HttpBean updateSJInfo(String Companyid, String CompanyName,
			String TradeID, String LicenseNo, String Linker, String PhoneNo,
			String Address, String QQ, String ProvinceID, String CityID,
			String DistrictID, String Remark) {
		// All twelve values are passed through as given. A null argument is stored as null, so
		// postDt adds the text 'null' to the signature string for it.
		HashMap<String, Object> params = getDefaultMap("20640105");
		params.put("Companyid", Companyid);
		params.put("CompanyName", CompanyName);
		params.put("TradeID", TradeID);
		params.put("LicenseNo", LicenseNo);
		params.put("Linker", Linker);
		params.put("PhoneNo", PhoneNo);
		params.put("Address", Address);
		params.put("QQ", QQ);
		params.put("ProvinceID", ProvinceID);
		params.put("CityID", CityID);
		params.put("DistrictID", DistrictID);
		params.put("Remark", Remark);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取行业列表
	 * 
	 * @return
	 */
	public HttpBean getTradeList() {
		// Like getZhangHuInfo, this sends no fields beyond the defaults and the signing fields.
		HashMap<String, Object> params = getDefaultMap("20640103");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取门店信息列表
	 * 
	 * @param Companyid
	 * @param Filterstr
	 * @param PN
	 * @return
	 */
	public HttpBean getMDInfoList(String Companyid, String Filterstr, int PN) {
		// PN is an int turned into decimal text, so 2 sends PN=2. getMDInfoListLogin uses the same
		// interface code and adds userid.
		HashMap<String, Object> params = getDefaultMap("20610901");
		params.put("Companyid", Companyid);
		params.put("Filterstr", Filterstr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取门店信息列表
	 * 
	 * @param Companyid
	 * @param userid
	 * @param Filterstr
	 * @param PN
	 * @return
	 */
	public HttpBean getMDInfoListLogin(String Companyid, String userid,
			String Filterstr, int PN) {
		// Same request as getMDInfoList, with one more key, userid.
		HashMap<String, Object> params = getDefaultMap("20610901");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("Filterstr", Filterstr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 新增门店
	 * 
	 * @return
	 */
	public HttpBean addMDInfo(String Companyid, String id, String code,
			String name, String manager, String phoneno, String provinceid,
			String cityid, String districtid, String writer, String address,
			int isstop, String ip) {
		// isstop goes out as its decimal text, so 0 becomes '0'. The creator is sent as writer,
		// while alterMDInfo sends the editor as modifyer.
		HashMap<String, Object> params = getDefaultMap("20610902");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("code", code);
		params.put("name", name);
		params.put("manager", manager);
		params.put("phoneno", phoneno);
		params.put("provinceid", provinceid);
		params.put("cityid", cityid);
		params.put("districtid", districtid);
		params.put("writer", writer);
		params.put("address", address);
		params.put("isstop", "" + isstop);
		params.put("ip", ip);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改门店
	 * 
	 * @return
	 */
	public HttpBean alterMDInfo(String Companyid, String id, String code,
			String name, String manager, String phoneno, String provinceid,
			String cityid, String districtid, String modifyer, String address,
			int isstop, String ip) {
		// Mirrors addMDInfo field for field, except that modifyer replaces writer and the
		// interface code differs.
		HashMap<String, Object> params = getDefaultMap("20610903");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("code", code);
		params.put("name", name);
		params.put("manager", manager);
		params.put("phoneno", phoneno);
		params.put("provinceid", provinceid);

		params.put("cityid", cityid);
		params.put("districtid", districtid);
		params.put("modifyer", modifyer);
		params.put("address", address);
		params.put("isstop", "" + isstop);
		params.put("ip", ip);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 删除门店
	 * 
	 * @param Companyid
	 * @param id
	 * @return
	 */
	public HttpBean deleteMDInfo(String Companyid, String id) {
		// Only Companyid and id are sent, so the record is picked by those two values alone.
		HashMap<String, Object> params = getDefaultMap("20610904");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取门店地址
	 * 
	 * @param pid
	 * @return
	 */
	public HttpBean getMDInfoAddress(String pid) {
		// pid is the only field the caller supplies.
		HashMap<String, Object> params = getDefaultMap("20610905");
		params.put("pid", pid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取终端订单列表
	 * */
	public HttpBean getBuyList(String FilterStr, int PN) {
		// ClientType '1' is written again here. It replaces the identical value from
		// getDefaultMap, so the map still holds one ClientType entry. status, type, isreturnarr
		// and version are fixed literals.
		HashMap<String, Object> params = getDefaultMap("20660502");
		params.put("FilterStr", FilterStr);
		params.put("ClientType", "1");
		params.put("status", "1");
		params.put("type", "-1");
		params.put("isreturnarr", "0");
		params.put("version", "1");
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取分享应用的模板
	 * */
	public HttpBean getShareContent() {
		// Defaults only: no company or user field is added.
		HashMap<String, Object> params = getDefaultMap("20660706");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取应用的帮助URL
	 * */
	public HttpBean getAppHelpUrl() {
		HashMap<String, Object> params = getDefaultMap("20660901");
		// type is fixed at '0', so this method always asks for the same kind of URL.
		params.put("type", "0");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取单位列表
	 * 
	 * @param Companyid
	 * @param FilterStr
	 * @param PN
	 * @return
	 */
	public HttpBean getSPUnitList(String Companyid, String FilterStr, int PN) {
		// Paged list with a text filter. PN is sent as decimal text, as in the other list calls.
		HashMap<String, Object> params = getDefaultMap("20610201");
		params.put("Companyid", Companyid);
		params.put("FilterStr", FilterStr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 新增计算单位
	 * 
	 * @param Companyid
	 * @param id
	 * @param name
	 * @param remark
	 * @param writer
	 * @return
	 */
	public HttpBean addSPUtilInfo(String Companyid, String id, String name,
			String remark, String writer) {
		// The add, edit and delete calls for units share the Companyid and id keys. Add names the
		// author as writer, edit names them as modifyer.
		HashMap<String, Object> params = getDefaultMap("20610202");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("writer", writer);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 编辑计算单位
	 * 
	 * @param Companyid
	 * @param id
	 * @param name
	 * @param remark
	 * @param modifyer
	 * @return
	 */
	public HttpBean alterSPUtilInfo(String Companyid, String id, String name,
			String remark, String modifyer) {
		HashMap<String, Object> params = getDefaultMap("20610203");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("modifyer", modifyer);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 删除计算单位
	 * 
	 * @param Companyid
	 * @param id
	 * @return
	 */
	public HttpBean deleteSPUtilInfo(String Companyid, String id) {
		// Delete sends only Companyid and id, like the other delete calls in this class.
		HashMap<String, Object> params = getDefaultMap("20610204");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取计算单位下拉列表
	 * */
	public HttpBean getSPUtilList() {
		// Unlike the paged getSPUnitList, no Companyid, filter or page number is sent.
		HashMap<String, Object> params = getDefaultMap("20610205");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取商品类别
	 * 
	 * @param Companyid
	 * @param FilterStr
	 * @param PN
	 * @return
	 */
	public HttpBean getSPTypeList_New(String Companyid, String FilterStr, int PN) {
		// Same Companyid, FilterStr and PN shape as getSPUnitList, on its own interface code.
		HashMap<String, Object> params = getDefaultMap("20610301");
		params.put("Companyid", Companyid);
		params.put("FilterStr", FilterStr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/*
	 * 新增商品类别
	 */
	public HttpBean addSPType(String Companyid, String id, String name,
			String remark, String writer) {
		// The type add, edit and delete calls follow the same field pattern as the unit calls,
		// each on its own interface code.
		HashMap<String, Object> params = getDefaultMap("20610302");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("writer", writer);
		HttpBean content = getDt(params);
		return content;
	}

	/*
	 * 编辑商品类别
	 */
	public HttpBean alterSPType(String Companyid, String id, String name,
			String remark, String modifyer) {
		HashMap<String, Object> params = getDefaultMap("20610303");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("modifyer", modifyer);
		HttpBean content = getDt(params);
		return content;
	}

	/*
	 * 删除商品类别
	 */
	public HttpBean deleteSPType(String Companyid, String id) {
		HashMap<String, Object> params = getDefaultMap("20610304");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}

	/*
	 * 获取商品类别下拉列表
	 */
	public HttpBean getSPTypeList() {
		HashMap<String, Object> params = getDefaultMap("20610305");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取商品档案
	 * 
	 * @param Companyid
	 * @param FilterStr
	 * @param PN
	 * @param status
	 * @return
	 */
	public HttpBean getSPFile(String Companyid, String FilterStr, int PN,
			int status) {
		// Overloaded: this four-argument form lists records with paging and a status filter. The
		// three-argument getSPFile further down looks one record up by barcode on another
		// interface code.
		HashMap<String, Object> params = getDefaultMap("20610401");
		params.put("Companyid", Companyid);
		params.put("FilterStr", FilterStr);
		params.put("PN", "" + PN);
		params.put("status", "" + status);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 商品新增
	 * 
	 * @param Companyid
	 * @param name
	 * @param remark
	 * @param writer
	 * @param code
	 * @param unitid
	 * @param typeid
	 * @param price
	 * @param vipprice
	 * @param purprice
	 * @param status
	 * @param isgift
	 * @param iscalcortime
	 * @param barcode
	 * @param pricetype
	 * @param giftintegral
	 * @return
	 */
	public HttpBean addSPFile(String Companyid, String name, String remark,
			String writer, String code, String unitid, String typeid,
			float price, float vipprice, float purprice, int status,
			int isgift, int iscalcortime, String barcode, int pricetype,
			float giftintegral) {
		// Floats are sent in their String form, so price 12.5f becomes '12.5' and 10f becomes
		// '10.0'.
		HashMap<String, Object> params = getDefaultMap("20710204");
		params.put("Companyid", Companyid);
		params.put("name", name);
		params.put("remark", remark);
		params.put("writer", writer);
		params.put("code", code);
		params.put("unitid", unitid);
		params.put("typeid", typeid);
		params.put("price", "" + price);
		params.put("vipprice", "" + vipprice);
		params.put("purprice", "" + purprice);
		params.put("status", "" + status);
		params.put("isgift", "" + isgift);
		params.put("iscalcortime", "" + iscalcortime);
		params.put("barcode", barcode);
		params.put("pricetype", "" + pricetype);
		params.put("giftintegral", "" + giftintegral);
		// The remaining keys are constant defaults, numbers as '0' and text fields as empty
		// strings, so every add request carries them and they are part of its signature.
		params.put("integral", "0");
		params.put("invalidday", "0");
		params.put("minstocknumber", "0");
		params.put("maxstocknumber", "0");
		params.put("isstocktips", "0");
		params.put("posnumber", "0");
		params.put("field1", "");
		params.put("field2", "");
		params.put("field3", "");
		params.put("field4", "");
		params.put("field5", "");
		params.put("price1", "0");
		params.put("price2", "0");
		params.put("price3", "0");
		params.put("price4", "0");
		params.put("price5", "0");
		params.put("price6", "0");
		params.put("supplierid", "");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 商品编辑
	 * 
	 * @param Companyid
	 * @param id
	 * @param name
	 * @param remark
	 * @param modifyer
	 * @param code
	 * @param unitid
	 * @param typeid
	 * @param price
	 * @param vipprice
	 * @param purprice
	 * @param status
	 * @param isgift
	 * @param iscalcortime
	 * @param barcode
	 * @param pricetype
	 * @param giftintegral
	 * @return
	 */
	public HttpBean alterSPFile(String Companyid, String id, String name,
			String remark, String modifyer, String code, String unitid,
			String typeid, float price, float vipprice, float purprice,
			int status, int isgift, int iscalcortime, String barcode,
			int pricetype, float giftintegral) {
		// Same fields as addSPFile plus id, with modifyer in place of writer. The constant
		// defaults below are identical, so an edit also sends those fields as '0' or empty every
		// time.
		HashMap<String, Object> params = getDefaultMap("20710205");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("modifyer", modifyer);
		params.put("code", code);
		params.put("unitid", unitid);
		params.put("typeid", typeid);
		params.put("price", "" + price);
		params.put("vipprice", "" + vipprice);
		params.put("purprice", "" + purprice);
		params.put("status", "" + status);
		params.put("isgift", "" + isgift);
		params.put("iscalcortime", "" + iscalcortime);
		params.put("barcode", barcode);
		params.put("pricetype", "" + pricetype);
		params.put("giftintegral", "" + giftintegral);

		params.put("integral", "0");
		params.put("invalidday", "0");
		params.put("minstocknumber", "0");
		params.put("maxstocknumber", "0");
		params.put("isstocktips", "0");
		params.put("posnumber", "0");
		params.put("field1", "");
		params.put("field2", "");
		params.put("field3", "");
		params.put("field4", "");
		params.put("field5", "");
		params.put("price1", "0");
		params.put("price2", "0");
		params.put("price3", "0");
		params.put("price4", "0");
		params.put("price5", "0");
		params.put("price6", "0");
		params.put("supplierid", "");

		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 商品删除
	 * 
	 * @param Companyid
	 * @param id
	 * @return
	 */
	public HttpBean deleteSPFile(String Companyid, String id) {
		// Only Companyid and id are sent.
		HashMap<String, Object> params = getDefaultMap("20610404");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取折扣档案
	 * 
	 * @param Companyid
	 * @param FilterStr
	 * @param PN
	 * @return
	 */
	public HttpBean getLPFile(String Companyid, String FilterStr, int PN) {
		HashMap<String, Object> params = getDefaultMap("20610601");
		params.put("Companyid", Companyid);
		params.put("FilterStr", FilterStr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 新增折扣
	 * 
	 * @param Companyid
	 * @param id
	 * @param name
	 * @param remark
	 * @param code
	 * @param unitid
	 * @param typeid
	 * @param price
	 * @param giftintegral
	 * @param purprice
	 * @param status
	 * @param writer
	 * @param IsGift
	 * @param barcode
	 * @return
	 */
	public HttpBean addLPFile(String Companyid, String id, String name,
			String remark, String code, String unitid, String typeid,
			double price, double giftintegral, double purprice, int status,
			String writer, int IsGift, String barcode) {
		// Prices here are doubles, so 8 becomes '8.0' and 0.1 stays '0.1'. The key is IsGift with
		// a capital I, unlike isgift in addSPFile.
		HashMap<String, Object> params = getDefaultMap("20610602");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("code", code);
		params.put("unitid", unitid);
		params.put("typeid", typeid);
		params.put("price", "" + price);
		params.put("giftintegral", "" + giftintegral);
		params.put("purprice", "" + purprice);
		params.put("status", "" + status);
		params.put("writer", writer);
		params.put("IsGift", "" + IsGift);
		params.put("barcode", barcode);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 编辑折扣档案
	 * 
	 * @param Companyid
	 * @param id
	 * @param name
	 * @param remark
	 * @param code
	 * @param unitid
	 * @param typeid
	 * @param price
	 * @param giftintegral
	 * @param purprice
	 * @param status
	 * @param IsGift
	 * @param modifyer
	 * @param barcode
	 * @return
	 */
	public HttpBean alterLPFile(String Companyid, String id, String name,
			String remark, String code, String unitid, String typeid,
			double price, double giftintegral, double purprice, int status,
			int IsGift, String modifyer, String barcode) {
		// The parameter order differs from addLPFile: IsGift comes before modifyer, and modifyer
		// takes the place of writer.
		HashMap<String, Object> params = getDefaultMap("20610603");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		params.put("code", code);
		params.put("unitid", unitid);
		params.put("typeid", typeid);
		params.put("price", "" + price);
		params.put("giftintegral", "" + giftintegral);
		params.put("purprice", "" + purprice);
		params.put("status", "" + status);
		params.put("IsGift", "" + IsGift);
		params.put("modifyer", modifyer);
		params.put("barcode", barcode);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 删除折扣
	 * 
	 * @param Companyid
	 * @param id
	 * @return
	 */
	public HttpBean deleteLPFile(String Companyid, String id) {
		// Only Companyid and id are sent.
		HashMap<String, Object> params = getDefaultMap("20610604");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取营业员档案
	 * 
	 * @param Companyid
	 * @param FilterStr
	 * @param PN
	 * @param shopid
	 * @param userid
	 * @return
	 */
	public HttpBean getYGFile(String Companyid, String FilterStr, int PN,
			String shopid, String userid) {
		// Overloaded by getYGFile(Companyid) further down, which uses a different interface code
		// and sends no paging or filter fields.
		HashMap<String, Object> params = getDefaultMap("20610701");
		params.put("Companyid", Companyid);
		params.put("FilterStr", FilterStr);
		params.put("PN", "" + PN);
		params.put("shopid", shopid);
		params.put("userid", userid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 添加营业员档案
	 * 
	 * @param Companyid
	 * @param id
	 * @param code
	 * @param name
	 * @param sex
	 * @param mobileno
	 * @param position
	 * @param idcardno
	 * @param remark
	 * @param birthdate
	 * @param writer
	 * @param shopid
	 * @return
	 */
	public HttpBean addYGFile(String Companyid, String id, String code,
			String name, int sex, String mobileno, String position,
			String idcardno, String remark, long birthdate, String writer,
			String shopid) {
		// sex is an int and birthdate a long, both sent as decimal text, so sex 1 sends '1' and
		// birthdate 123456 sends '123456'.
		HashMap<String, Object> params = getDefaultMap("20610702");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("code", code);
		params.put("name", name);
		params.put("sex", "" + sex);
		params.put("mobileno", mobileno);
		params.put("position", position);
		params.put("idcardno", idcardno);
		params.put("remark", remark);
		params.put("birthdate", "" + birthdate);
		params.put("writer", writer);
		params.put("shopid", shopid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改营业员档案
	 * 
	 * @param Companyid
	 * @param id
	 * @param code
	 * @param name
	 * @param sex
	 * @param mobileno
	 * @param position
	 * @param idcardno
	 * @param remark
	 * @param birthdate
	 * @param modifyer
	 * @param shopid
	 * @return
	 */
	public HttpBean alterYGFile(String Companyid, String id, String code,
			String name, int sex, String mobileno, String position,
			String idcardno, String remark, long birthdate, String modifyer,
			String shopid) {
		// Same fields as addYGFile, with modifyer in place of writer.
		HashMap<String, Object> params = getDefaultMap("20610703");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("code", code);
		params.put("name", name);
		params.put("sex", "" + sex);
		params.put("mobileno", mobileno);
		params.put("position", position);
		params.put("idcardno", idcardno);
		params.put("remark", remark);
		params.put("birthdate", "" + birthdate);
		params.put("modifyer", modifyer);
		params.put("shopid", shopid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 删除营业员档案
	 * 
	 * @param Companyid
	 * @param id
	 * @return
	 */
	public HttpBean deleteYGFile(String Companyid, String id) {
		HashMap<String, Object> params = getDefaultMap("20610704");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取员工下拉列表
	 * 
	 * @param Companyid
	 * @return
	 */
	public HttpBean getYGFile(String Companyid) {
		// The single-argument overload: it takes only Companyid and has its own interface code.
		HashMap<String, Object> params = getDefaultMap("20610705");
		params.put("Companyid", Companyid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取会员档案
	 * 
	 * @param Companyid
	 * @param typeid
	 * @param shopid
	 * @param Filterstr
	 * @param PN
	 * @return
	 */
	public HttpBean getHYFile(String Companyid, String typeid, String shopid,
			String Filterstr, int PN, int selecttype, String userid,
			long beginbirthdate, long endbirthdate) {
		// beginbirthdate and endbirthdate are longs sent as decimal text, and selecttype and PN
		// are ints sent the same way.
		HashMap<String, Object> params = getDefaultMap("20610801");
		params.put("Companyid", Companyid);
		params.put("typeid", typeid);
		params.put("shopid", shopid);
		params.put("Filterstr", Filterstr);
		params.put("PN", "" + PN);
		params.put("selecttype", "" + selecttype);
		params.put("userid", userid);
		params.put("beginbirthdate", "" + beginbirthdate);
		params.put("endbirthdate", "" + endbirthdate);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取批量编辑页面的会员电话号码列表
	 * 
	 * @param Companyid
	 * @param shopid
	 * @param levelid
	 * @return
	 */
	public HttpBean batchGetHYFile(String Companyid, String shopid,
			String levelid) {
		// Three String filters are passed through unchanged, with no paging field.
		HashMap<String, Object> params = getDefaultMap("20610802");
		params.put("Companyid", Companyid);
		params.put("shopid", shopid);
		params.put("levelid", levelid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改会员档案
	 * 
	 * @param Companyid
	 * @param id
	 * @param code
	 * @param name
	 * @param sex
	 * @param mobileno
	 * @param createdate
	 * @param invaliddate
	 * @param isforever
	 * @param birthdate
	 * @param email
	 * @param idcardno
	 * @param cardpassword
	 * @param sharevipid
	 * @param saleempid
	 * @param address
	 * @param remark
	 * @param modifyer
	 * @param qq
	 * @param wechat
	 * @return
	 */
	public HttpBean alterHYFile(String Companyid, String id, String code,
			String name, int sex, String mobileno, long createdate,
			long invaliddate, int isforever, long birthdate, String email,
			String idcardno, String cardpassword, String sharevipid,
			String saleempid, String address, String remark, String modifyer,
			String qq, String wechat) {
		// createdate, invaliddate and birthdate go out as decimal text of the longs. isforever is
		// an int, so it sends '1' or '0', unlike the boolean flags in other methods that send
		// 'true'. exfield1 to exfield3 are always empty.
		HashMap<String, Object> params = getDefaultMap("20610803");
		params.put("Companyid", Companyid);
		params.put("id", id);
		params.put("code", code);
		params.put("name", name);
		params.put("sex", "" + sex);
		params.put("mobileno", mobileno);
		params.put("createdate", "" + createdate);
		params.put("invaliddate", "" + invaliddate);
		params.put("isforever", "" + isforever);
		params.put("birthdate", "" + birthdate);
		params.put("email", email);
		params.put("idcardno", idcardno);
		params.put("cardpassword", cardpassword);
		params.put("sharevipid", sharevipid);
		params.put("saleempid", saleempid);
		params.put("address", address);
		params.put("remark", remark);
		params.put("modifyer", modifyer);
		params.put("qq", qq);
		params.put("wechat", wechat);
		params.put("exfield1", "");
		params.put("exfield2", "");
		params.put("exfield3", "");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取卡信息
	 * 
	 * @param Companyid
	 * @param userid
	 * @param IcID
	 * @return
	 */
	public HttpBean getHYInfo(String Companyid, String userid, String IcID) {
		// FilterStr and IcCODE are always empty, so only Companyid, userid and IcID carry caller
		// data.
		HashMap<String, Object> params = getDefaultMap("20610506");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("FilterStr", "");
		params.put("IcID", IcID);
		params.put("IcCODE", "");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 会员档案类别
	 * 
	 * @param Companyid
	 * @param Typeid
	 * @param Filterstr
	 * @param PN
	 * @return
	 */
	public HttpBean getHYType(String Companyid, int Typeid, String Filterstr,
			int PN) {
		// Typeid is an int here but a String in updateHYType. Both end up as text in the map.
		HashMap<String, Object> params = getDefaultMap("20610101");
		params.put("Companyid", Companyid);
		params.put("Typeid", "" + Typeid);
		params.put("Filterstr", Filterstr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 会员档案类别修改
	 * 
	 * @param Companyid
	 * @param userid
	 * @param ActionType
	 * @param Id
	 * @param Code
	 * @param Name
	 * @param Typeid
	 * @param Discount
	 * @param Ispaypassword
	 * @param Islimitservice
	 * @param Salemoney
	 * @param Daycount
	 * @param iSFOREVER
	 * @param Isnopayinvalid
	 * @param Integral
	 * @param iSAUTOUP
	 * @param List
	 * @param integralrate
	 * @param consumemoney
	 * @param getintegral
	 * @return
	 */
	public HttpBean updateHYType(String Companyid, String userid,
			String ActionType, String Id, String Code, String Name,
			String Typeid, String Discount, boolean Ispaypassword,
			boolean Islimitservice, String Salemoney, String Daycount,
			boolean iSFOREVER, boolean Isnopayinvalid, String Integral,
			boolean iSAUTOUP, String List, float integralrate,
			float consumemoney, float getintegral) {
		// Boolean arguments become 'true' or 'false', and the three floats become their String
		// form. Two keys differ from their parameter names: iSFOREVER is sent as Isforever and
		// iSAUTOUP as Isautoup.
		HashMap<String, Object> params = getDefaultMap("20610109");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("ActionType", ActionType);
		params.put("Id", Id);
		params.put("Code", Code);
		params.put("Name", Name);
		params.put("Typeid", Typeid);
		params.put("Discount", Discount);
		params.put("Ispaypassword", "" + Ispaypassword);
		params.put("Islimitservice", "" + Islimitservice);
		params.put("Salemoney", Salemoney);
		params.put("Daycount", Daycount);
		params.put("Isforever", "" + iSFOREVER);
		params.put("Isnopayinvalid", "" + Isnopayinvalid);
		params.put("Integral", Integral);
		params.put("Isautoup", "" + iSAUTOUP);
		params.put("List", List);
		params.put("integralrate", "" + integralrate);
		params.put("consumemoney", "" + consumemoney);
		params.put("getintegral", "" + getintegral);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 删除会员档案类别
	 * 
	 * @param Companyid
	 * @param Id
	 * @return
	 */
	public HttpBean deleteHyType(String Companyid, String Id) {
		// Reuses the interface code of updateHYType, with ActionType fixed at '3' and only Id, so
		// the other fields of that request are simply absent.
		HashMap<String, Object> params = getDefaultMap("20610109");
		params.put("Companyid", Companyid);
		params.put("ActionType", "3");
		params.put("Id", Id);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取设置商品折扣时的商品类别列表
	 * 
	 * @param Companyid
	 * @param levelid
	 * @return
	 */
	public HttpBean getHYLevelSP(String Companyid, String levelid) {
		// Overloaded: this form takes levelid only. The four-argument form sends LevelId with a
		// capital L, plus a filter and paging, on another interface code.
		HashMap<String, Object> params = getDefaultMap("20610105");
		params.put("Companyid", Companyid);
		params.put("levelid", levelid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 根据商品类别获取等级折扣列表
	 * 
	 * @param Companyid
	 * @param LevelId
	 * @param FilterText
	 * @param PN
	 * @return
	 */
	public HttpBean getHYLevelSP(String Companyid, String LevelId,
			String FilterText, int PN) {
		// Each key spelling, LevelId here and levelid above, goes with its own interface code, so
		// the two must not be swapped.
		HashMap<String, Object> params = getDefaultMap("20620303");
		params.put("Companyid", Companyid);
		params.put("LevelId", LevelId);
		params.put("FilterText", FilterText);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 会员开卡
	 * 
	 * @param Companyid
	 * @param code
	 * @param name
	 * @param sex
	 * @param mobileno
	 * @param idcardno
	 * @param birthdate
	 * @param invaliddate
	 * @param levelid
	 * @param password
	 * @param sharevipid
	 * @param saleemp
	 * @param address
	 * @param email
	 * @param writer
	 * @param shopid
	 * @param money
	 * @param initintegral
	 * @param depositmoney
	 * @param remark
	 * @param createdate
	 * @param cardpassword
	 * @param paytype
	 * @param isforever
	 * @param issms
	 * @param qq
	 * @param wechat
	 * @return
	 */
	public HttpBean hYOpenCard(String Companyid, String code, String name,
			int sex, String mobileno, String idcardno, long birthdate,
			long invaliddate, String levelid, String password,
			String sharevipid, String saleemp, String address, String email,
			String writer, String shopid, double money, double initintegral,
			double depositmoney, String remark, long createdate,
			String cardpassword, int paytype, int isforever, String issms,
			String qq, String wechat) {
		// The money fields are doubles, so 100 becomes '100.0'. paytype and isforever are ints,
		// and issms is passed through as the caller's String. exfield1 to exfield3 are always
		// empty, as in alterHYFile.
		HashMap<String, Object> params = getDefaultMap("20620101");
		params.put("Companyid", Companyid);
		params.put("code", code);
		params.put("name", name);
		params.put("sex", "" + sex);
		params.put("mobileno", mobileno);
		params.put("idcardno", idcardno);
		params.put("birthdate", "" + birthdate);
		params.put("invaliddate", "" + invaliddate);
		params.put("levelid", levelid);
		params.put("password", password);
		params.put("sharevipid", sharevipid);
		params.put("saleemp", saleemp);
		params.put("address", address);
		params.put("email", email);
		params.put("writer", writer);
		params.put("shopid", shopid);
		params.put("money", "" + money);
		params.put("initintegral", "" + initintegral);
		params.put("depositmoney", "" + depositmoney);
		params.put("remark", remark);
		params.put("createdate", "" + createdate);
		params.put("cardpassword", cardpassword);
		params.put("paytype", "" + paytype);
		params.put("isforever", "" + isforever);
		params.put("issms", issms);
		params.put("qq", qq);
		params.put("wechat", wechat);
		params.put("exfield1", "");
		params.put("exfield2", "");
		params.put("exfield3", "");
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 储值卡加款
	 * 
	 * @param Companyid
	 * @param vipcode
	 * @param addmoney
	 * @param giftmoney
	 * @param paymoney
	 * @param bankpaymoney
	 * @param creditpaymoney
	 * @param shopid
	 * @param issmd
	 * @param remark
	 * @param writer
	 * @return
	 */
	public HttpBean hYCardAddMoney(String Companyid, String vipcode,
			float addmoney, float giftmoney, float paymoney,
			float bankpaymoney, float creditpaymoney, String shopid, int issmd,
			String remark, String writer) {
		// The five amounts are floats, so 50.5f gives '50.5'. issmd is an int sent as its decimal
		// text.
		HashMap<String, Object> params = getDefaultMap("20620201");
		params.put("Companyid", Companyid);
		params.put("vipcode", vipcode);
		params.put("addmoney", "" + addmoney);
		params.put("giftmoney", "" + giftmoney);
		params.put("paymoney", "" + paymoney);
		params.put("bankpaymoney", "" + bankpaymoney);
		params.put("creditpaymoney", "" + creditpaymoney);
		params.put("shopid", shopid);
		params.put("issmd", "" + issmd);
		params.put("remark", remark);
		params.put("writer", writer);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 计次卡加次
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param shopid
	 * @param paymoney
	 * @param bankpaymoney
	 * @param creditpaymoney
	 * @param remark
	 * @param list
	 * @param writer
	 * @param issms
	 * @param addmoney
	 * @return
	 */
	public HttpBean hYCardAddCount(String Companyid, String vipid,
			String shopid, float paymoney, float bankpaymoney,
			float creditpaymoney, String remark, String list, String writer,
			int issms, float addmoney) {
		// list is sent as one String exactly as given, so any structure inside it is up to the
		// caller. issms is an int here, while several other card calls take it as a String.
		HashMap<String, Object> params = getDefaultMap("20620301");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("shopid", shopid);
		params.put("paymoney", "" + paymoney);
		params.put("bankpaymoney", "" + bankpaymoney);
		params.put("creditpaymoney", "" + creditpaymoney);
		params.put("remark", remark);
		params.put("list", list);
		params.put("writer", writer);
		params.put("issms", "" + issms);
		params.put("addmoney", "" + addmoney);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取用户剩余次数接口
	 * 
	 * @param vipid
	 * @return
	 */
	public HttpBean getCardCount(String vipid) {
		// vipid is the only field the caller supplies.
		HashMap<String, Object> params = getDefaultMap("20660604");
		params.put("vipid", vipid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 计时卡加时接口 接口编码: 20620401
	 * 
	 * @param Companyid
	 * @param code
	 * @param addmoney
	 * @param paymoney
	 * @param bankpaymoney
	 * @param creditpaymoney
	 * @param shopid
	 * @param addday
	 * @param writer
	 * @param issmd
	 * @return
	 */
	public HttpBean hYCardAddTime(String Companyid, String code,
			float addmoney, float paymoney, float bankpaymoney,
			float creditpaymoney, String shopid, int addday, String writer,
			int issmd) {
		// addday is an int, so 30 sends '30'. In this call the card is named by code rather than
		// vipid.
		HashMap<String, Object> params = getDefaultMap("20620401");
		params.put("Companyid", Companyid);
		params.put("code", code);
		params.put("addmoney", "" + addmoney);
		params.put("paymoney", "" + paymoney);
		params.put("bankpaymoney", "" + bankpaymoney);
		params.put("creditpaymoney", "" + creditpaymoney);
		params.put("shopid", shopid);
		params.put("addday", "" + addday);
		params.put("writer", writer);
		params.put("issmd", "" + issmd);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 调整会员余额接口
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param shopid
	 * @param money
	 * @param integral
	 * @param billtype
	 * @param remark
	 * @param writer
	 * @param issms
	 * @return
	 */
	public HttpBean jFAdjust(String Companyid, String vipid, String shopid,
			float money, float integral, int billtype, String remark,
			String writer, String issms) {
		// money and integral are floats and billtype an int, all converted by string
		// concatenation. issms passes through unchanged.
		HashMap<String, Object> params = getDefaultMap("20620801");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("shopid", shopid);
		params.put("money", "" + money);
		params.put("integral", "" + integral);
		params.put("billtype", "" + billtype);
		params.put("remark", remark);
		params.put("writer", writer);
		params.put("issms", issms);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 会员卡挂失接口
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param shopid
	 * @param writer
	 * @param remark
	 * @param type
	 * @param issms
	 * @return
	 */
	public HttpBean hYGuaShi(String Companyid, String vipid, String shopid,
			String writer, String remark, int type, String issms) {
		// type is an int sent as text. issms is a String passed through as is.
		HashMap<String, Object> params = getDefaultMap("20621001");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("shopid", shopid);
		params.put("writer", writer);
		params.put("remark", remark);
		params.put("type", "" + type);
		params.put("issms", issms);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 会员卡换卡接口
	 * 
	 * @param Companyid
	 * @param shopid
	 * @param newcode
	 * @param remark
	 * @param vipid
	 * @param writer
	 * @param mewvipcardid
	 * @param issms
	 * @return
	 */
	public HttpBean hYChangeCard(String Companyid, String shopid,
			String newcode, String remark, String vipid, String writer,
			String mewvipcardid, String issms) {
		// All values are Strings and pass through unchanged, including mewvipcardid under that
		// exact key.
		HashMap<String, Object> params = getDefaultMap("20621101");
		params.put("Companyid", Companyid);
		params.put("shopid", shopid);
		params.put("newcode", newcode);
		params.put("remark", remark);
		params.put("vipid", vipid);
		params.put("writer", writer);
		params.put("mewvipcardid", mewvipcardid);
		params.put("issms", issms);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取当前会员卡的真实开卡金额接口
	 * 
	 * @param Companyid
	 * @param shopid
	 * @param levelid
	 * @param addmoney
	 * @return
	 */
	public HttpBean getPromotionMoney(String Companyid, String shopid,
			String levelid, float addmoney) {
		// addmoney is sent as float text. The reply content is left for the caller to parse.
		HashMap<String, Object> params = getDefaultMap("20620202");
		params.put("Companyid", Companyid);
		params.put("shopid", shopid);
		params.put("levelid", levelid);
		params.put("addmoney", "" + addmoney);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 根据条码查询商品信息
	 * 
	 * @param Companyid
	 * @param shopid
	 * @param barcode
	 * @return
	 */
	public HttpBean getSPFile(String Companyid, String shopid, String barcode) {
		// The barcode lookup overload. It shares only the name with the paged getSPFile and uses a
		// different interface code.
		HashMap<String, Object> params = getDefaultMap("20710207");
		params.put("Companyid", Companyid);
		params.put("shopid", shopid);
		params.put("barcode", barcode);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 收银
	 * 
	 * @param Companyid
	 * @param userid
	 * @param shopid
	 * @param vipid
	 * @param favormoney
	 * @param paymoney
	 * @param bankpaymoney
	 * @param creditpaymoney
	 * @param vippaymoney
	 * @param billpaymoney
	 * @param remark
	 * @param password
	 * @param list
	 * @param billlist
	 * @param issms
	 * @param saleempid
	 * @param saleempid2
	 * @param saleempid3
	 * @param seservebillid
	 * @return
	 */
	public HttpBean updateSeleShouYin(String Companyid, String userid,
			String shopid, String vipid, double favormoney, double paymoney,
			double bankpaymoney, double creditpaymoney, double vippaymoney,
			double billpaymoney, String remark, String password, String list,
			String billlist, boolean issms, String saleempid,
			String saleempid2, String saleempid3, String seservebillid) {
		// The six money doubles are sent as text, so 9.9 gives '9.9'. issms here is a boolean and
		// goes out as 'true' or 'false', while hyFastConsume sends an int for the same key.
		HashMap<String, Object> params = getDefaultMap("20660611");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("vipid", vipid);
		params.put("favormoney", "" + favormoney);
		params.put("paymoney", "" + paymoney);
		params.put("bankpaymoney", "" + bankpaymoney);
		params.put("creditpaymoney", "" + creditpaymoney);
		params.put("vippaymoney", "" + vippaymoney);
		params.put("billpaymoney", "" + billpaymoney);
		params.put("remark", remark);
		params.put("password", password);
		params.put("list", list);
		params.put("billlist", billlist);
		params.put("issms", "" + issms);
		params.put("saleempid", saleempid);
		params.put("saleempid2", saleempid2);
		params.put("saleempid3", saleempid3);
		params.put("seservebillid", seservebillid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 预约消费
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param serviceempid
	 * @param servicetime
	 * @param remark
	 * @param shopid
	 * @param writer
	 * @param list
	 * @return
	 */
	public HttpBean orderSeles(String Companyid, String vipid,
			String serviceempid, long servicetime, String remark,
			String shopid, String writer, String list) {
		// servicetime is a long sent as decimal text. list is passed through as one String.
		HashMap<String, Object> params = getDefaultMap("20620502");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("serviceempid", serviceempid);
		params.put("servicetime", "" + servicetime);
		params.put("remark", remark);
		params.put("shopid", shopid);
		params.put("writer", writer);
		params.put("list", list);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 订单明细
	 * 
	 * @param billid
	 * @return
	 */
	public HttpBean getOrderDetailList(String billid) {
		// billid alone picks the order, and no company field is sent.
		HashMap<String, Object> params = getDefaultMap("20660401");
		params.put("billid", billid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 确认订单状态
	 * 
	 * @param billid
	 * @param status
	 * @return
	 */
	public HttpBean setOrderStatus(String billid, int status) {
		// status is an int sent as its decimal text.
		HashMap<String, Object> params = getDefaultMap("20660402");
		params.put("billid", billid);
		params.put("status", "" + status);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 取消订单状态
	 * 
	 * @param billid
	 * @return
	 */
	public HttpBean cancelOrderNotice(String billid) {
		// billid is the only field the caller supplies.
		HashMap<String, Object> params = getDefaultMap("20660404");
		params.put("billid", billid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取订单类别
	 * 
	 * @param Companyid
	 * @param shopid
	 * @param filtercode
	 * @return
	 */
	public HttpBean getOrderSelesList(String Companyid, String shopid,
			String filtercode) {
		HashMap<String, Object> params = getDefaultMap("20660608");
		params.put("Companyid", Companyid);
		params.put("shopid", shopid);
		params.put("filtercode", filtercode);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改会员密码接口
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param newpassword
	 * @param issms
	 * @return
	 */
	public HttpBean hyChangePassWord(String Companyid, String vipid,
			String newpassword, String issms) {
		// newpassword is sent as given, and issms is passed through as a String.
		HashMap<String, Object> params = getDefaultMap("20621201");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("newpassword", newpassword);
		params.put("issms", issms);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 查询会员列表
	 * 
	 * @param Companyid
	 * @param userid
	 * @param VipCode
	 * @param VipLevelID
	 * @param FilterType
	 * @param PN
	 * @param IsStop
	 * @param IsHaveDate
	 * @return
	 */
	public HttpBean searchHY(String Companyid, String userid, String VipCode,
			String VipLevelID, int FilterType, int PN, String IsStop,
			String IsHaveDate) {
		// FilterType and PN are ints. IsStop and IsHaveDate are Strings passed through unchanged,
		// so the caller chooses their exact text.
		HashMap<String, Object> params = getDefaultMap("20660602");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("VipCode", VipCode);
		params.put("VipLevelID", VipLevelID);
		params.put("FilterType", "" + FilterType);
		params.put("PN", "" + PN);
		params.put("IsStop", IsStop);
		params.put("IsHaveDate", IsHaveDate);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取会员信息
	 * 
	 * @param vipid
	 * @return
	 */
	public HttpBean getVipInfo(String vipid) {
		// vipid is the only caller field.
		HashMap<String, Object> params = getDefaultMap("20660603");
		params.put("vipid", vipid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 计次卡消费
	 * 
	 * @param Companyid
	 * @param userid
	 * @param shopid
	 * @param vipid
	 * @param remark
	 * @param list
	 * @param password
	 * @param saleempid
	 * @param saleempid2
	 * @param saleempid3
	 * @param seservebillid
	 * @param issms
	 * @return
	 */
	public HttpBean CountCardConSume(String Companyid, String userid,
			String shopid, String vipid, String remark, String list,
			String password, String saleempid, String saleempid2,
			String saleempid3, String seservebillid, String issms) {
		// Same keys as TimesCardConSume plus issms, under a different interface code.
		HashMap<String, Object> params = getDefaultMap("20660605");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("vipid", vipid);
		params.put("remark", remark);
		params.put("list", list);
		params.put("password", password);
		params.put("saleempid", saleempid);
		params.put("saleempid2", saleempid2);
		params.put("saleempid3", saleempid3);
		params.put("seservebillid", seservebillid);
		params.put("issms", issms);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * Like CountCardConSume, but without issms and with its own interface code.
	 */
	public HttpBean TimesCardConSume(String Companyid, String userid,
			String shopid, String vipid, String remark, String list,
			String password, String saleempid, String saleempid2,
			String saleempid3, String seservebillid) {
		HashMap<String, Object> params = getDefaultMap("20660606");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("vipid", vipid);
		params.put("remark", remark);
		params.put("list", list);
		params.put("password", password);
		params.put("saleempid", saleempid);
		params.put("saleempid2", saleempid2);
		params.put("saleempid3", saleempid3);
		params.put("seservebillid", seservebillid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 积分兑换接口
	 * 
	 * @param Companyid
	 * @param userid
	 * @param shopid
	 * @param vipid
	 * @param list
	 * @param password
	 * @return
	 */
	public HttpBean exchangeLP(String Companyid, String userid, String shopid,
			String vipid, String list, String password) {
		// list and password are passed through as Strings.
		HashMap<String, Object> params = getDefaultMap("20660607");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("vipid", vipid);
		params.put("list", list);
		params.put("password", password);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 快速消费接口
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param shopid
	 * @param saleempid
	 * @param saleempid2
	 * @param saleempid3
	 * @param favormoney
	 * @param paymoney
	 * @param bankpaymoney
	 * @param creditpaymoney
	 * @param vippaymoney
	 * @param billpaymoney
	 * @param writer
	 * @param leveltype
	 * @param remark
	 * @param seservebillid
	 * @param issms
	 * @param goodsmoney
	 * @param password
	 * @return
	 */
	public HttpBean hyFastConsume(String Companyid, String vipid,
			String shopid, String saleempid, String saleempid2,
			String saleempid3, double favormoney, double paymoney,
			double bankpaymoney, double creditpaymoney, double vippaymoney,
			double billpaymoney, String writer, int leveltype, String remark,
			String seservebillid, int issms, double goodsmoney, String password) {
		// leveltype and issms are ints and the seven money amounts doubles, so goodsmoney 20 sends
		// '20.0'.
		HashMap<String, Object> params = getDefaultMap("20620605");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("shopid", shopid);
		params.put("saleempid", saleempid);
		params.put("saleempid2", saleempid2);
		params.put("saleempid3", saleempid3);
		params.put("favormoney", "" + favormoney);
		params.put("paymoney", "" + paymoney);
		params.put("bankpaymoney", "" + bankpaymoney);
		params.put("creditpaymoney", "" + creditpaymoney);
		params.put("vippaymoney", "" + vippaymoney);
		params.put("billpaymoney", "" + billpaymoney);
		params.put("writer", writer);
		params.put("leveltype", "" + leveltype);
		params.put("remark", remark);
		params.put("seservebillid", seservebillid);
		params.put("issms", "" + issms);
		params.put("goodsmoney", "" + goodsmoney);
		params.put("password", password);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 查看商品接口
	 * 
	 * @param Companyid
	 * @param userid
	 * @param billid
	 * @return
	 */
	public HttpBean hyaddMerchandise(String Companyid, String userid,
			String billid) {
		// Only Companyid, userid and billid are sent.
		HashMap<String, Object> params = getDefaultMap("20630305");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("billid", billid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取会员充值排名接口
	 * 
	 * @param Companyid
	 * @param userid
	 * @param shopid
	 * @param levelid
	 * @param goodsid
	 * @param PN
	 * @param begindate
	 * @param enddate
	 * @return
	 */
	public HttpBean hyRechargeRank(String Companyid, String userid,
			String shopid, String levelid, String goodsid, int PN,
			long begindate, long enddate) {
		// begindate and enddate are longs sent as decimal text, and PN is an int sent the same
		// way.
		HashMap<String, Object> params = getDefaultMap("20631002");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("levelid", levelid);
		params.put("goodsid", goodsid);
		params.put("PN", "" + PN);
		params.put("begindate", "" + begindate);
		params.put("enddate", "" + enddate);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取销售明细按积分接口列表
	 * */
	public HttpBean SaleDetail(String Companyid, String userid,
			long begindate, long enddate, String shopid, String goodsid,
			String writer, int PN, String vipid) {
		// Same date and paging conversion as hyRechargeRank, with writer and vipid passed through.
		HashMap<String, Object> params = getDefaultMap("20630404");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("begindate", "" + begindate);
		params.put("enddate", "" + enddate);
		params.put("shopid", shopid);
		params.put("goodsid", goodsid);
		params.put("writer", writer);
		params.put("PN", "" + PN);
		params.put("vipid", vipid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取销售明细按积分分页单据商品信息接口
	 * */
	public HttpBean SaleBillDetail(String Companyid, String userid,
			String billid) {
		// billid picks the bill whose goods are requested.
		HashMap<String, Object> params = getDefaultMap("20630405");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("billid", billid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取商品销售明细接口 接口编码： 20631103
	 * 
	 * @param Companyid
	 * @param userid
	 * @param shoplist
	 * @param goodstypeid
	 * @param PN
	 * @param begindate
	 * @param enddate
	 * @param goodslist
	 * @param vipid
	 * @return
	 */
	public HttpBean SPSaleDetail(String Companyid, String userid,
			String shoplist, String goodstypeid, int PN, long begindate,
			long enddate, String goodslist, String vipid) {
		// shoplist and goodslist are single Strings passed through as given. The dates are sent as
		// decimal text of the longs.
		HashMap<String, Object> params = getDefaultMap("20631103");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shoplist", shoplist);
		params.put("goodstypeid", goodstypeid);
		params.put("PN", "" + PN);
		params.put("begindate", "" + begindate);
		params.put("enddate", "" + enddate);
		params.put("goodslist", goodslist);
		params.put("vipid", vipid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取员工列表
	 * 
	 * @param Companyid
	 * @param PN
	 * @return
	 */
	public HttpBean getUserList(String Companyid, int PN) {
		// Overloaded by getUserList(Companyid, isstop, PN), which adds isstop as 'true' or 'false'
		// on another interface code.
		HashMap<String, Object> params = getDefaultMap("20660601");
		params.put("Companyid", Companyid);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 根据类别获取商品列表
	 * 
	 * @param Companyid
	 * @param type
	 * @param goodstypeid
	 * @param filtertext
	 * @param PN
	 * @return
	 */
	public HttpBean getGoodsList(String Companyid, int type,
			String goodstypeid, String filtertext, int PN) {
		// type is an int sent as text, next to the goodstypeid and filtertext Strings.
		HashMap<String, Object> params = getDefaultMap("20660612");
		params.put("Companyid", Companyid);
		params.put("type", "" + type);
		params.put("goodstypeid", goodstypeid);
		params.put("filtertext", filtertext);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 添加员工接口
	 * 
	 * @param Companyid
	 * @param userid
	 * @param usercode
	 * @param username
	 * @param password
	 * @param isadmin
	 * @return
	 */
	public HttpBean addNewUser(String Companyid, String userid, String usercode,
			String username, String password, boolean isadmin) {
		// isadmin goes out as 'true' or 'false'. The password is sent as given.
		HashMap<String, Object> params = getDefaultMap("20660613");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("usercode", usercode);
		params.put("username", username);
		params.put("password", password);
		params.put("isadmin", "" + isadmin);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 升级版本接口
	 * 
	 * @param Companyid
	 * @param code
	 * @return
	 */
	public HttpBean bindDiscount(String Companyid, String code) {
		// Only Companyid and code are sent.
		HashMap<String, Object> params = getDefaultMap("20660614");
		params.put("Companyid", Companyid);
		params.put("code", code);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取权限员工列表
	 * 
	 * @param Companyid
	 * @param isstop
	 * @param PN
	 * @return
	 */
	public HttpBean getUserList(String Companyid, boolean isstop, int PN) {
		// The three-argument overload: isstop false sends 'false'.
		HashMap<String, Object> params = getDefaultMap("20660615");
		params.put("Companyid", Companyid);
		params.put("PN", "" + PN);
		params.put("isstop", "" + isstop);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改员工名称
	 * 
	 * @param Companyid
	 * @param UserID
	 * @param UserName
	 * @param IsAdmin
	 * @param IsStop
	 * @return
	 */
	public HttpBean updateUser(String Companyid, String UserID,
			String UserName, boolean IsAdmin, boolean IsStop) {
		// Both flags become 'true' or 'false'. The order of the put calls has no effect on
		// signing, because postDt sorts the keys.
		HashMap<String, Object> params = getDefaultMap("20660616");
		params.put("Companyid", Companyid);
		params.put("UserID", UserID);
		params.put("UserName", UserName);
		params.put("IsStop", "" + IsStop);
		params.put("IsAdmin", "" + IsAdmin);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 修改员工密码
	 * 
	 * @param Companyid
	 * @param UserID
	 * @param Password
	 * @return
	 */
	public HttpBean updateUserPassWord(String Companyid, String UserID,
			String Password) {
		// The password is passed through with no hashing in this method.
		HashMap<String, Object> params = getDefaultMap("20660617");
		params.put("Companyid", Companyid);
		params.put("UserID", UserID);
		params.put("Password", Password);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取员工可分配的权限
	 * 
	 * @param Companyid
	 * @param UserID
	 * @return
	 */
	public HttpBean getUserLimitList(String Companyid, String UserID) {
		// Only Companyid and UserID are sent.
		HashMap<String, Object> params = getDefaultMap("20660618");
		params.put("Companyid", Companyid);
		params.put("UserID", UserID);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取员工门店列表
	 */
	public HttpBean getUserShopList(String Companyid, String UserID) {
		HashMap<String, Object> params = getDefaultMap("20660619");
		params.put("Companyid", Companyid);
		params.put("UserID", UserID);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 保存员工权限
	 * 
	 * @param Companyid
	 * @param userid
	 * @param list
	 * @return
	 */
	public HttpBean saveLimitList(String Companyid, String userid, String list) {
		// list carries the whole selection as one String. saveShopList uses the same shape on its
		// own interface code.
		HashMap<String, Object> params = getDefaultMap("20660620");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("list", list);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 保存员工门店
	 * 
	 * @param Companyid
	 * @param userid
	 * @param list
	 * @return
	 */
	public HttpBean saveShopList(String Companyid, String userid, String list) {
		// Same three fields as saveLimitList, on a different interface code.
		HashMap<String, Object> params = getDefaultMap("20660621");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("list", list);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 检测权限接口
	 * 
	 * @param ModuleCode
	 * @param userid
	 * @return
	 */
	public HttpBean checkLimit(String ModuleCode, String userid) {
		// There are two permission checks. This one sends ModuleCode and userid only, while cLimit
		// sends Companyid, userid, modulecode and action to a different code.
		HashMap<String, Object> params = getDefaultMap("20660622");
		params.put("ModuleCode", ModuleCode);
		params.put("userid", userid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 检测权限
	 * 
	 * @param Companyid
	 * @param userid
	 * @param modulecode
	 * @param action
	 * @return
	 */
	public HttpBean cLimit(String Companyid, String userid, String modulecode,
			String action) {
		HashMap<String, Object> params = getDefaultMap("20640211");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("modulecode", modulecode);
		params.put("action", action);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 会员修改限期时间
	 * 
	 * @param Companyid
	 * @param vipid
	 * @param invaliddate
	 * @return
	 */
	public HttpBean alterDate(String Companyid, String vipid, String invaliddate) {
		// invaliddate is taken as a String and sent unchanged, unlike alterHYFile, where it is a
		// long turned into text.
		HashMap<String, Object> params = getDefaultMap("20620901");
		params.put("Companyid", Companyid);
		params.put("vipid", vipid);
		params.put("invaliddate", invaliddate);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 订单提醒接口
	 * 
	 * @param Companyid
	 * @return
	 */
	public HttpBean BillNotice(String Companyid) {
		// Only Companyid is sent.
		HashMap<String, Object> params = getDefaultMap("20660624");
		params.put("Companyid", Companyid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取会员预约列表详情
	 * 
	 * @param Companyid
	 * @param userid
	 * @param billid
	 * @param PN
	 * @return
	 */
	public HttpBean getHyYyOrderDetail(String Companyid, String userid,
			String billid, int PN) {
		HashMap<String, Object> params = getDefaultMap("20630504");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("billid", billid);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取我的意见列表接口
	 * 
	 * @param Companyid
	 * @param userid
	 * @param FilterStr
	 * @param PN
	 * @return
	 */
	public HttpBean getMySuggestions(String Companyid, String userid,
			String FilterStr, int PN) {
		HashMap<String, Object> params = getDefaultMap("20640601");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("FilterStr", FilterStr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 获取我的意见详情接口
	 * 
	 * @param billid
	 * @param PN
	 * @return
	 */
	public HttpBean getMySuggestionDetail(String billid, int PN) {
		// No company field is sent, only billid and PN.
		HashMap<String, Object> params = getDefaultMap("20660702");
		params.put("billid", billid);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 门店数据统计
	 * */
	public HttpBean mdDataTj(String Companyid, String shopid) {
		HashMap<String, Object> params = getDefaultMap("20610908");
		params.put("Companyid", Companyid);
		params.put("shopid", shopid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * 费用类型列表
	 * */
	public HttpBean payTypeList(String Companyid, String Filterstr, int PN) {
		// Paged list with a filter, same shape as the other list calls.
		HashMap<String, Object> params = getDefaultMap("20611301");
		params.put("Companyid", Companyid);
		params.put("Filterstr", Filterstr);
		params.put("PN", "" + PN);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 *  新增费用类型
	 * */
	public HttpBean addPayType(String Companyid, String userid, String name,
			String remark) {
		// The expense-type add, edit and delete calls follow the unit pattern, but send userid
		// instead of writer or modifyer.
		HashMap<String, Object> params = getDefaultMap("20611302");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("name", name);
		params.put("remark", remark);
		HttpBean content = getDt(params);
		return content;
	}
	
	/**
	 *  费用类型编辑
	 * */
	public HttpBean alterPayType(String Companyid, String userid, String id,
			String name, String remark) {
		HashMap<String, Object> params = getDefaultMap("20611303");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("id", id);
		params.put("name", name);
		params.put("remark", remark);
		HttpBean content = getDt(params);
		return content;
	}
	
	/**
	 *  费用类型删除
	 * */
	public HttpBean deletePayType(String Companyid, String id) {
		HashMap<String, Object> params = getDefaultMap("20611304");
		params.put("Companyid", Companyid);
		params.put("id", id);
		HttpBean content = getDt(params);
		return content;
	}
	
	/**
	 *  费用记录
	 * */
	public HttpBean payNoteOne(String Companyid, String userid, String shopid,
			String expendid, float expendmoney, String remark){
		// expendmoney is a float, so 35.5f sends '35.5'. payNoteAlter sends the same fields plus
		// billid.
		HashMap<String, Object> params = getDefaultMap("20621401");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("expendid", expendid);
		params.put("expendmoney", ""+expendmoney);
		params.put("remark", remark);
		HttpBean content = getDt(params);
		return content;
	}
	
	/**
	 *  费用修改
	 * */
	public HttpBean payNoteAlter(String Companyid, String userid, String shopid,
			String expendid, float expendmoney, String remark, String billid){
		// Same fields as payNoteOne, plus billid to pick the record to change.
		HashMap<String, Object> params = getDefaultMap("20621402");
		params.put("Companyid", Companyid);
		params.put("userid", userid);
		params.put("shopid", shopid);
		params.put("expendid", expendid);
		params.put("expendmoney", ""+expendmoney);
		params.put("remark", remark);
		params.put("billid", billid);
		HttpBean content = getDt(params);
		return content;
	}
	
	/**
	 * 费用删除
	 * */
	public HttpBean payNoteDelete(String Companyid, String billid){
		// Only Companyid and billid are sent.
		HashMap<String, Object> params = getDefaultMap("20621403");

		params.put("Companyid", Companyid);
		params.put("billid", billid);
		HttpBean content = getDt(params);
		return content;
	}

	/**
	 * Starts every request map with InterfaceCode, which is all that tells one call in this class
	 * from another, and ClientType '1'. Both are plain Strings, as postDt requires of every value,
	 * and both take part in the signature.
	 */
	private HashMap<String, Object> getDefaultMap(String code) {
		String InterfaceCode = "InterfaceCode";
		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put(InterfaceCode, code);
		map.put("ClientType", "1");
		return map;
	}

	/**
	 * GET variant: it does no signing and no re-login and simply hands the string to getDate.
	 */
	public synchronized HttpBean getDt(String urlstr) {
		Log.v(TAG, "getDt()");
		HttpBean b = getDate(urlstr);
		return b;
	}
	
	// 用于带有签名信息接口，未登录时自动重新登录后重试
	public synchronized HttpBean getDt(HashMap<String , Object> params) {
		// Only the key set is logged, so this line writes no parameter values.
		Log.v(TAG, "getDt() params : " + params.keySet());
		// Always targets MData.HttpIP. postDt changes params in place by adding appid, timestamp
		// and signature.
		HttpBean b = postDt(MData.HttpIP ,params);
		if (b.success == false && b.message.contains("请先登录")) {// 未登陆
			System.out.println("还没有登陆");
			// At most three login attempts. The first success triggers one more post of params. If
			// all fail, the caller gets the last login reply instead of the original request's
			// reply.
			for (int i = 0; i < 3; i++) {
				b = login(AuthCode, UserCode, Password, VersionText, IMEI);
				if (b.success) {
					// Posting the same map again works because postDt leaves the old signature out
					// of its input and writes a new timestamp.
					b = postDt(MData.HttpIP ,params);
					break;
				}
			}
		}

		return b;
	}

	// GET 请求
	public synchronized HttpBean getDate(String urlstr) {

		// A null URL is only logged, and decoding is skipped for it.
		if (urlstr == null) {
			Log.v(TAG, "getDate,urstr is null");
		} else {
			Log.v(TAG, urlstr);
			try {
				// The string is URL-decoded before use, so '%20' becomes a space. UTF-8 is always
				// supported in Java, so the catch below is not expected to run.
				urlstr = URLDecoder.decode(urlstr, "UTF-8");
				Log.v(TAG, "getDt encode:" + urlstr);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		// Each GET builds its own client with the same 20 s timeouts instead of using the shared
		// one, so only cookies, not connections, are shared with postDt.
		HttpParams params = new BasicHttpParams();
		// 设置连接超时和 Socket 超时
		HttpConnectionParams.setConnectionTimeout(params, 20000);
		HttpConnectionParams.setSoTimeout(params, 20000);

		DefaultHttpClient httpclient = new DefaultHttpClient(params);
		// 使用 GET 方法
		HttpGet httpget = new HttpGet(urlstr);
		// 当设置 cookie 的时候，再加上去
		if (mCookie != null) {
			// Attaching the shared store lets this client send the cookies collected by earlier
			// requests.
			httpclient.setCookieStore(mCookie);
		}
		try {
			// 向Http server提出要求，并且获取其回应的资料
			HttpResponse response = httpclient.execute(httpget);
			// 检查Server回覆的状态代号
			if (response.getStatusLine().getStatusCode() != 200) {
				// Any status other than 200 aborts the request and returns the network-error bean.
				httpget.abort();
				return new HttpBean(HttpBean.FLAGNETERROR);
			} else {
				StringBuilder strb = new StringBuilder();
				BufferedReader br;
				Log.v(TAG,
						"StatusCode:" + response.getStatusLine().getStatusCode());
				// text -> BufferedReader -> StringBuilder -> String
				br = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				// readLine drops line endings, so a body with several lines is joined with no
				// separators. InputStreamReader uses the platform default charset.
				for (String s = br.readLine(); s != null; s = br.readLine())
					strb.append(s);
				// 将 Cookie 记录下，让下一次连接时加上
				mCookie = ((AbstractHttpClient) httpclient).getCookieStore();
				// The store just saved into mCookie is the same object set above when mCookie
				// existed, so new cookies pile up in one store. Otherwise it is this client's new
				// store.
				Log.v(TAG, "return Data:" + strb);

				return new HttpBean(HttpBean.FLAGSUCCESS, strb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Timeouts, connection failures and read errors all end here as the network-error
			// bean, and the finally block still shuts the client down.
			return new HttpBean(HttpBean.FLAGNETERROR);
		} finally {
			// Shutting down the connection manager frees this per-call client's connections. The
			// shared client used by postDt has no shutdown call in this class.
			httpclient.getConnectionManager().shutdown();
		}

	}

	/**
	 * 获取服务器时间戳
	 * 
	 * @return
	 */
	public static long getServerTime() {
		// Unsigned request: only InterfaceCode is sent, so postDt can call this before any
		// timestamp correction exists. It uses the shared client, so getInstance must have run.
		HttpPost httppost = new HttpPost(MData.HttpIP);
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		pairs.add(new BasicNameValuePair("InterfaceCode", "2100100"));
		httppost.addHeader("AcceptEncoding", "gzip, deflate");
		try {
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs,
					"utf-8");
			httppost.setEntity(p_entity);

			// 向Http server提出要求，并且获取其回应的资料
			HttpResponse response = httpclient.execute(httppost);

			// 检查Server回覆的状态代号
			if (response.getStatusLine().getStatusCode() != 200)
				httppost.abort(); // 如果没有回覆正确资料，只好停止这次连线。
			else {
				// The body is read the same way as in postDt, and cookies are captured too, so
				// this call can also refresh mCookie.
				StringBuilder strb = new StringBuilder();
				BufferedReader br;

				// text -> BufferedReader -> StringBuilder -> String
				br = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				for (String s = br.readLine(); s != null; s = br.readLine())
					strb.append(s);
				// 将 Cookie 记录下，让下一次连接时加上
				mCookie = ((AbstractHttpClient) httpclient).getCookieStore();
				Log.v(TAG, "return Data:" + strb);
				HttpBean hBean = new HttpBean(HttpBean.FLAGSUCCESS,
						strb.toString());
				// The body must parse to a JSON object. If it does not, the cast or the lookup
				// throws and the method returns 0.
				JSONObject json = (JSONObject) JSON.parse(hBean.content);
				// fastjson's getLongValue gives 0 when ServerTime is missing, and postDt treats 0
				// the same as a failed fetch.
				return json.getLongValue("ServerTime");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// 0 means failure, either from a non-200 status (after the abort) or from any exception.
		return 0l;
	}

	/**
	 * 带签名的 POST 请求
	 * 
	 * @return
	 */
	public static HttpBean postDt(String urlstr, HashMap<String, Object> value) {
		// A null URL returns null instead of an HttpBean, so callers that read the result's fields
		// must pass an address.
		if (urlstr == null)
			return null;
		Log.v(TAG, urlstr);
		HttpPost httppost = new HttpPost(urlstr);
		// The header is named AcceptEncoding exactly as written, and getServerTime adds the same
		// header.
		httppost.addHeader("AcceptEncoding", "gzip, deflate");

		// 生成时间戳、签名
		if (value != null) {
			// While MData.timeStampOffset is null, each signed post calls getServerTime first.
			// Once set, the offset is reused for every later request and never fetched again.
			if (fenviria.vipmanager.data.MData.timeStampOffset == null) {
				long serverTime = getServerTime();
				// Offset = local minus server. For example, local 1,000,600 ms and server
				// 1,000,000 ms give 600, so a later local reading of 2,000,600 is sent as
				// timestamp 2,000,000.
				if (serverTime != 0)
					fenviria.vipmanager.data.MData.timeStampOffset = System.currentTimeMillis()
							- serverTime;
			}
			long t = System.currentTimeMillis();
			// If no offset could be obtained, the raw local time is sent.
			if (fenviria.vipmanager.data.MData.timeStampOffset != null)
				t -= fenviria.vipmanager.data.MData.timeStampOffset;
			// appid and timestamp are written into the caller's map, so they are both signed and
			// sent. When a map is posted again, both are overwritten here.
			value.put("appid", "YOUR_APP_ID");
			value.put("timestamp", String.valueOf(t));
			Map<String, String> paramsMap = new HashMap<String, String>();
			ArrayList<String> keyList = new ArrayList<String>();
			// Every value is cast to String here, so a non-String value would throw
			// ClassCastException before anything is sent. Every method in this class turns numbers
			// and booleans into text before storing them.
			for (Map.Entry<String, Object> e : value.entrySet()) {

				// A signature left from an earlier post of the same map is kept out, so retries in
				// getDt and checkIP sign only the real parameters.
				if (!"signature".equals(e.getKey())) {
					paramsMap.put(e.getKey(), (String) e.getValue());
					keyList.add(e.getKey());
				}
			}
			// 按参数名排序后拼接 key=value，末尾加上密钥再做 MD5
			StringBuffer signatureSB = new StringBuffer();
			// Strings sort by UTF-16 code unit, so capitalised keys such as ClientType and
			// InterfaceCode come before lowercase ones such as appid and timestamp.
			Collections.sort(keyList);
			for (int i = 0; i < keyList.size(); i++) {
				String key = keyList.get(i);
				// For a request with only the defaults this builds
				// 'ClientType=1&InterfaceCode=<code>&appid=<app id>&timestamp=<t>'. A null value
				// adds the text 'null'.
				if (signatureSB.length() == 0) {
					signatureSB.append(key).append("=")
							.append(paramsMap.get(key));
				} else {
					signatureSB.append("&").append(key).append("=")
							.append(paramsMap.get(key));
				}
			}
			// The fixed secret is appended right after the last pair with no separator, and the
			// MD5 of the whole string becomes the signature.
			String signStr = signatureSB.toString() + "YOUR_APP_SECRET";
			String localSignature = MD5.getMD5(signStr);

			// Stored in the caller's map, so the signature itself goes out as a form field.
			value.put("signature", localSignature);
		}

		// 将资料放进List内
		ArrayList<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
		if (value != null) {
			Set<String> keys = value.keySet();
			// Form fields follow HashMap iteration order, not sorted order. Only the signature
			// input is sorted.
			for (Iterator<String> i = keys.iterator(); i.hasNext();) {
				String key = i.next();
				// Cast to String again; this time the signature entry is included.
				pairs.add(new BasicNameValuePair(key, (String) value.get(key)));
			}
		}
		try {
			UrlEncodedFormEntity p_entity = new UrlEncodedFormEntity(pairs,
					"utf-8");
			// Values are form-encoded as UTF-8. The request runs on the shared static client,
			// which keeps one cookie store across all signed calls.
			httppost.setEntity(p_entity);

			// 向Http server提出要求，并且获取其回应的资料
			HttpResponse response = httpclient.execute(httppost);

			// 检查Server回覆的状态代号
			if (response.getStatusLine().getStatusCode() != 200) {
				// A non-200 status aborts the request and returns the network-error bean, as in
				// getDate.
				httppost.abort();
				return new HttpBean(HttpBean.FLAGNETERROR);
			} else {
				StringBuilder strb = new StringBuilder();
				BufferedReader br;
				Log.v(TAG,
						"StatusCode:" + response.getStatusLine().getStatusCode());
				// text -> BufferedReader -> StringBuilder -> String
				br = new BufferedReader(new InputStreamReader(response
						.getEntity().getContent()));
				// Lines are joined with no separators and decoded with the platform default
				// charset, as in getDate.
				for (String s = br.readLine(); s != null; s = br.readLine())
					strb.append(s);

				// 将 Cookie 记录下，让下一次连接时加上
				mCookie = ((AbstractHttpClient) httpclient).getCookieStore();
				Log.v(TAG, "return Data:" + strb);
				// The success bean wraps the raw body text. getDt and checkIP then read its
				// success and message fields to decide on re-login.
				return new HttpBean(HttpBean.FLAGSUCCESS, strb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from encoding, sending or reading end here as the network-error bean.
			return new HttpBean(HttpBean.FLAGNETERROR);
		}
	}

	/**
	 * 获取图片
	 */
	public static byte[] getImageBytes(String path) throws Exception {
		// Uses a plain HttpURLConnection rather than the shared client, and mCookie is not
		// attached to this request.
		URL url = new URL(path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			// Only a 5 s connect timeout is set; no read timeout is configured here.
			conn.setConnectTimeout(5 * 1000);
			conn.setRequestMethod("GET");
			// The stream is opened before the status is checked. For error statuses
			// HttpURLConnection throws from getInputStream, so those reach the caller as
			// exceptions rather than null.
			InputStream inStream = conn.getInputStream();
			// Only status 200 returns data. Any other status that still opens a stream closes it
			// and returns null.
			if (conn.getResponseCode() == 200)
				return readStream(inStream);
			inStream.close();
			return null;
		} finally {
			// disconnect runs on every path, including after readStream has returned its bytes.
			conn.disconnect();
		}
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and holds the whole content in memory. It
	 * also closes the input stream itself, so callers must not use that stream afterward.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		// read returns -1 only at the end of the stream. A partial read writes just len bytes, so
		// a 300-byte read into the 1024-byte buffer writes 300.
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		// Closing a ByteArrayOutputStream has no effect on toByteArray, which still returns the
		// collected bytes.
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}
}
