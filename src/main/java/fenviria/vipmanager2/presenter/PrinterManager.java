/*
 * Runs Bluetooth printer discovery for a PrinterActivity. The constructor binds a bonded list and
 * an unpaired list to their own PrinterAdapter. It hands the unpaired list and its adapter to a
 * BlueToothDeviceReceiver, which fills that list as devices are found. Callers register the
 * receiver, then call scanBlueTooths. That call either asks the user to turn Bluetooth on, or
 * refreshes the bonded list and starts discovery. unRegisterReceiver must only follow a
 * registerReceiver.
 */
package fenviria.vipmanager2.presenter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager2.PrinterActivity;
import fenviria.vipmanager2.adapter.PrinterAdapter;
import fenviria.vipmanager2.receiver.BlueToothDeviceReceiver;
import fenviria.vipmanager2.utils.Constant;

public class PrinterManager implements PrinterPresenter{

    private PrinterActivity activity;
    private BlueToothDeviceReceiver receiver;
    private List<BluetoothDevice> unmatedDevices;
    private List<BluetoothDevice> bondedDevices;
    private PrinterAdapter bondedAdapter;
    private PrinterAdapter unmatedAdapter;
    BluetoothAdapter bluetoothAdapter;
    public PrinterManager(Activity activity){
        if(activity instanceof PrinterActivity){
            this.activity= (PrinterActivity) activity;
        }
        unmatedDevices = new ArrayList<>();
        bondedDevices = new ArrayList<>();
        unmatedAdapter = new PrinterAdapter(activity,unmatedDevices,1);
        bondedAdapter = new PrinterAdapter(activity,bondedDevices,0);
        this.activity.getBondedListView().setAdapter(bondedAdapter);
        this.activity.getUnmatedListView().setAdapter(unmatedAdapter);
        // The receiver gets the same unmatedDevices instance as unmatedAdapter, so devices it adds
        // appear once it notifies the adapter.
        receiver = new BlueToothDeviceReceiver(unmatedDevices, unmatedAdapter, this.activity.getUnmatedListView());
        receiver.setActivity(this.activity);
    }
    @Override
    public void scanBlueTooths() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // When Bluetooth is off this call returns without scanning. The outcome reaches the
        // activity's onActivityResult under request code Constant.ENABLE_BLUETOOTH.
        if(!bluetoothAdapter.isEnabled()){
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            //手动开蓝牙 成功或取消返回
            activity.startActivityForResult(intent, Constant.ENABLE_BLUETOOTH);
        }else{
            if(activity!=null) {
                displaying();
                activity.showProgress("扫描设备中");
                bluetoothAdapter.startDiscovery();
            }
        }
    }

    @Override
    public void displaying() {
        // bluetoothAdapter is only assigned in scanBlueTooths, so displaying must run after it.
        bondedDevices.clear();
        bondedDevices.addAll(bluetoothAdapter.getBondedDevices());
        bondedAdapter.notifyDataSetChanged();
    }

    @Override
    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothDevice.ACTION_FOUND);//device found
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);//discovery finished
        activity.registerReceiver(receiver,filter);
    }
    @Override
    public void unRegisterReceiver() {
        activity.unregisterReceiver(receiver);
    }
}
