// Stand-in for the Bluetooth printer library (a device library, not served here).
// BaseActivity only declares a field of this type; it talks to no hardware.
package com.example.bluetoothprinter;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class BlueToothService extends Service {
    private final IBinder mBinder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
