package fenviria.vipmanager;

/**
 * 界面回调接口
 */
public interface BaseInterface {

	/**
	 * NFC 读卡回调，参数为卡片 UID(十六进制)
	 */
	interface NfcCallBack {
		void callBack(String UID);
	}
}
