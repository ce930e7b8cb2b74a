// Stand-in for the POS printer SDK (a device library, not served here): the binder handed out by PosprinterService.
// PrinterAdapter connects to a Bluetooth printer by its address; BaseActivity sends receipts. It talks to no hardware.
package net.posprinter.posprinterface;

import android.os.IBinder;

public interface IMyBinder extends IBinder {
    void ConnectBtPort(String bluetoothAddress, UiExecute execute);

    void WriteSendData(UiExecute execute, ProcessData processData);
}
