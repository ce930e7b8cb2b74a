package fenviria.vipmanager.data;

/**
 * 服务器地址设置。默认指向本机的服务(系统属性 vipmanager.server 可改，默认 http://127.0.0.1:8686)。
 */
public class MData {

	/** 服务器根地址 */
	public static final String SERVER = System.getProperty("vipmanager.server", "http://127.0.0.1:8686");

	/** 接口地址：所有 InterfaceCode 请求都 POST 到这里 */
	public static String HttpIP = SERVER;

	/** 升级检查地址：{HttpUpdate}/update.xml */
	public static String HttpUpdate = SERVER;

	/** 首页广告图地址：{HttpADImgUrl}updateAd.json 及图片 */
	public static String HttpADImgUrl = SERVER + "/ad/";

	/** 会员扫码注册的微信二维码接口 */
	public static String HttpWeChatQrcode = SERVER + "/WeChatQrcodeCallBackApi";

	/** 优惠商品图片地址：{HttpGoodsImgUrl}{BILLID}.png */
	public static String HttpGoodsImgUrl = SERVER + "/resources/goodsimage/";

	/** 图片上传地址(multipart：file, name, filePath) */
	public static String HttpFileUpload = SERVER + "/toFileUpload/oneFileUpload";

	/** 本地时间与服务器时间之差(毫秒)，首次签名请求时获取 */
	public static Long timeStampOffset = null;

	/** 为 true 时营销管理不做权限检查 */
	public static boolean isLimitedLocation = false;

	/**
	 * 切换接口服务器(登录时 checkIP 返回的 OutIP)
	 */
	public static void InitIP(String ip) {
		ip = ip.trim();
		if (ip.startsWith("http://") || ip.startsWith("https://")) {
			HttpIP = ip;
		} else {
			HttpIP = "http://" + ip;
		}
	}
}
