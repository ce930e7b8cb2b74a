// Stand-in for the POS printer SDK (a device library, not served here): a bound Service that returns an IMyBinder.
// It talks to no hardware: the binder keeps the address it is connected to and every byte sent to the printer.
package net.posprinter.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.io.ByteArrayOutputStream;

import net.posprinter.posprinterface.IMyBinder;

public class PosprinterService extends Service {
    private final IBinder mBinder = new PrinterBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    public static class PrinterBinder extends Binder implements IMyBinder {
        /** The Bluetooth address of the connected printer, or null. */
        public String address;
        /** What the printer has received. */
        public final ByteArrayOutputStream printed = new ByteArrayOutputStream();

        @Override
        public boolean connect(String bluetoothAddress) {
            address = bluetoothAddress;
            return true;
        }

        @Override
        public boolean write(byte[] data) {
            if (address == null) {
                return false;
            }
            printed.write(data, 0, data.length);
            return true;
        }
    }
}
