/*
 * Singleton wrapper over xUtils HTTP posts to MData.HttpIP. Each call to http() first rebuilds the
 * shared DbCookieStore from HttpServer.mCookie, so the cookies held there go with the next
 * request. post turns a parameter map into request parameters and sends it. It routes success to
 * onSuccess and errors or cancellation to onFail with the caller's requestCode. It also hands the
 * Cancelable to the Cances listener.
 */
package fenviria.vipmanager2.utils;

import java.net.HttpCookie;
import java.net.URI;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.cookie.Cookie;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.http.cookie.DbCookieStore;
import org.xutils.x;

import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.data.MData;

public class XUitlsHttp {
    public static final int BACK_CODE1=1;
    public static final int BACK_CODE2=2;
    public static final int BACK_CODE3=3;
    public static final int BACK_CODE4=4;
    public static final int BACK_CODE5=5;
    public static final int BACK_CODE6=6;
    private static XUitlsHttp instance;

    private XUitlsHttp() {
    }

    public static synchronized XUitlsHttp http() {

        // The method is synchronized, so concurrent first calls still create a single instance;
        // later calls reuse it.
        if (instance == null) {

            instance = new XUitlsHttp();

        }
        instance.setCookies();
        return instance;

    }
    public void setCookies(){
        final DbCookieStore db = DbCookieStore.INSTANCE;
        // Clearing first drops cookies from any earlier session, so the store matches
        // HttpServer.mCookie. If that is null, the store stays empty.
        db.removeAll();
        if(HttpServer.mCookie!=null){
            final List<Cookie> cookies = HttpServer.mCookie.getCookies();
            for(int i=0;i<cookies.size();i++){
                HttpCookie cookie=new HttpCookie(cookies.get(i).getName(),cookies.get(i).getValue());
                // Only name and value are copied, and each cookie is bound to the URI of
                // MData.HttpIP.
                DbCookieStore.INSTANCE.add(URI.create(MData.HttpIP), cookie);
            }

        }
    }
    public Callback.Cancelable post(Map<String, String> params,final NetCallBack back, Cances cances,final int requestCode){

        final RequestParams ps = new RequestParams(MData.HttpIP);
        ps.addHeader("AcceptEncoding", "gzip, deflate");
        ps.setUseCookie(true);
        Set<Map.Entry<String, String>> entrySet = params.entrySet();
        Iterator<Map.Entry<String, String>> it = entrySet.iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> next = it.next();
            ps.addParameter(next.getKey(), next.getValue());
        }
        Callback.Cancelable post = x.http().post(ps, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                back.onSuccess(result,requestCode);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                back.onFail(throwable,requestCode);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {
                back.onFail(e,requestCode);
            }

            @Override
            public void onFinished() {

            }

        });
        // cances must be non-null; registering the Cancelable right after the post starts lets the
        // caller cancel it later.
        cances.onCanceAdd(post);


        return post;
    }
}
