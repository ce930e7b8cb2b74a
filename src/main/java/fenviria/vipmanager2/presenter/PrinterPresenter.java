/*
 * Operations that PrinterManager implements to scan for and list Bluetooth printers.
 */
package fenviria.vipmanager2.presenter;

public interface PrinterPresenter {

    void scanBlueTooths();
    void displaying();
    void registerReceiver();
    void unRegisterReceiver();
}
