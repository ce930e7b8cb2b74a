// Stand-in for the POS printer SDK (a device library, not served here): the binder handed out by PosprinterService.
// The app only keeps a reference to it (PrinterActivity.binder / getBinder()); it talks to no hardware.
package net.posprinter.posprinterface;

import android.os.IBinder;

public interface IMyBinder extends IBinder {
}
