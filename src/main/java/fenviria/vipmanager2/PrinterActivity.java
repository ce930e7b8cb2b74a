/*
 * Hosts the printer screen. It binds the POS printer service and keeps the returned binder in a
 * static field for other code. Bluetooth scanning and broadcast handling go to a PrinterManager
 * presenter, which is given this activity and can reach the two device lists through the getters.
 * Scanning starts in onCreate and starts again after a location-permission grant or after
 * Bluetooth is switched on; refusing to enable Bluetooth closes the screen. The presenter's
 * receiver is registered in onCreate and unregistered in onDestroy, so those two calls stay
 * paired.
 */
package fenviria.vipmanager2;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ListView;

import java.util.logging.Logger;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.service.PosprinterService;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.presenter.PrinterManager;
import fenviria.vipmanager2.presenter.PrinterPresenter;

public class PrinterActivity extends BaseFragmentActivity {
    private Tab mTab;
    private ListView unmatedListView;
    private ListView bondedListView;
    private PrinterPresenter printerPresenter;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private final int PERMISSION_REQUEST_COARSE_LOCATION = 2817;
    /**
     * Static so other classes can reach the printer binder through getBinder; it stays null until
     * onServiceConnected runs, which happens asynchronously after bindService.
     */
    public static IMyBinder binder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_printer);

        Intent intent = new Intent(this, PosprinterService.class);
        // BIND_AUTO_CREATE starts the service if it is not running; the binder arrives later
        // through conn.
        bindService(intent, conn, BIND_AUTO_CREATE);

        initView();
        // The presenter is created after initView, so the ListViews it can fetch through the
        // getters already exist.
        printerPresenter = new PrinterManager(this);
        printerPresenter.registerReceiver();


        //判断在安卓6.0以上的手机，需要加位置权限才能搜索到蓝牙
        if (Build.VERSION.SDK_INT > 22)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, PERMISSION_REQUEST_COARSE_LOCATION);
            }
        // The scan starts at once, even while the permission dialog may still be pending; a grant
        // then triggers a second scan.
        printerPresenter.scanBlueTooths();
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binder = (IMyBinder) service;
            Logger.getLogger("IMyBinder获取成功");
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Logger.getLogger("IMyBinder获取失败");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        printerPresenter.unRegisterReceiver();
    }

    private void initView() {
        mTab = (Tab) findViewById(R.id.mTab);
        mTab.setBtnLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        unmatedListView = (ListView) findViewById(R.id.unmatedListView);
        bondedListView = (ListView) findViewById(R.id.bondedListView);

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    void requestData1() {

    }

    @Override
    void responseData1(HttpBean bean) {

    }

    @Override
    void handlerMessage(Message msg) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_REQUEST_COARSE_LOCATION: {
                // the arrays are empty when the request was interrupted
                if (permissions.length > 0 && grantResults.length > 0 &&
                        permissions[0].equals(Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Rescans only when the first returned permission is coarse location and it
                    // was granted.
                    printerPresenter.scanBlueTooths();
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 either rescans or closes the screen; every other request code is passed to the
        // superclass.
        switch (requestCode) {
            case 1://蓝牙开启标识
                if (resultCode == Activity.RESULT_OK) {
                    //开启蓝牙成功
                    printerPresenter.scanBlueTooths();
                } else {
                    //开启蓝牙失败
                    finish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    public ListView getUnmatedListView() {
        return unmatedListView;
    }

    public ListView getBondedListView() {
        return bondedListView;
    }

    /**
     * Returns null until the service has connected for some PrinterActivity instance.
     */
    public static IMyBinder getBinder() {
        return binder;
    }
}
