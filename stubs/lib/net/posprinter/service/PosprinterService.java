// Stand-in for the POS printer SDK (a device library, not served here): a bound Service that returns an IMyBinder.
// It talks to no hardware.
package net.posprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import net.posprinter.posprinterface.IMyBinder;

public class PosprinterService extends Service {
    private final IBinder mBinder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    private static class PrinterBinder extends Binder implements IMyBinder {
    }
}
