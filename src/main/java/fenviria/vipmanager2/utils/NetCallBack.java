/*
 * Result listener for XUitlsHttp.post; requestCode echoes the caller's code to tell requests
 * apart.
 */
package fenviria.vipmanager2.utils;

public interface NetCallBack {
    void onSuccess(String netResult,int requestCode);

    void onFail(Object object,int requestCode);
}
