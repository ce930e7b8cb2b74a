// Stand-in for the POS printer SDK (a device library, not served here): the binder handed out by PosprinterService.
// PrinterAdapter connects to a Bluetooth printer by its address; TicketPrinter sends receipts. It talks to no hardware.
package net.posprinter.posprinterface;

import android.os.IBinder;

public interface IMyBinder extends IBinder {
    /** Connects to the printer at this Bluetooth address; false if it can't. */
    boolean connect(String bluetoothAddress);

    /** Sends the bytes to the connected printer; false when none is connected. */
    boolean write(byte[] data);
}
