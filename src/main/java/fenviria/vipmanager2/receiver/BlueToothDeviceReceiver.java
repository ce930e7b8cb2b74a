/*
 * Collects unpaired Bluetooth devices during discovery. Each ACTION_FOUND device that has a name
 * and is not bonded is appended to the shared list, unless an entry with the same address and name
 * is already there. The adapter is notified after each append. On ACTION_DISCOVERY_FINISHED it
 * hides the PrinterActivity progress indicator, but only if setActivity was given one.
 */
package fenviria.vipmanager2.receiver;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager2.PrinterActivity;
import fenviria.vipmanager2.adapter.PrinterAdapter;

public class BlueToothDeviceReceiver extends BroadcastReceiver {

    private PrinterAdapter adapter;
    /**
     * This empty list is replaced in the constructor by the caller's list, which is shared with
     * the adapter.
     */
    private List<BluetoothDevice> unmatedDevices = new ArrayList<>();
    private Activity activity;
    private ListView listView;
    public BlueToothDeviceReceiver(List<BluetoothDevice> unmatedDevices,PrinterAdapter adapter,ListView listView) {
        this.unmatedDevices = unmatedDevices;
        this.adapter = adapter;
        this.listView=listView;
    }
    public void setActivity(Activity activity){
        this.activity=activity;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        //发现了设备
        if (BluetoothDevice.ACTION_FOUND.equals(action)) {
            //获取到扫描到的设备，展示
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            device.getAddress();
            device.getName();
            if(device!=null&&device.getName()!=null&&device.getBondState()!= BluetoothDevice.BOND_BONDED){//未绑定
                // With an empty list the loop below would not run, so the first device is added
                // directly.
                if (unmatedDevices.size() == 0) {
                    unmatedDevices.add(device);
                    adapter.notifyDataSetChanged();
                } else {
                    for (int i = 0; i < unmatedDevices.size(); i++) {
                        // 跳过重复的设备(mac和name都相同)
                        if (unmatedDevices.get(i).getAddress().equals(device.getAddress()) && unmatedDevices.get(i).getName().equals(device.getName())) {
                            break;
                        }
                        // Reaching the last index without a break means no match, so the device is
                        // appended. For example, with 2 entries and no match, i reaches 1 and the
                        // device is added. The list grows to 3, and the next pass at i=2 compares
                        // the device with itself and breaks.
                        if (i == unmatedDevices.size() - 1) {
                            unmatedDevices.add(device);
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }

        //扫描结束
        } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
            if(activity!=null&&activity instanceof PrinterActivity){
                ((PrinterActivity) activity).hideProgress();
            }
            if(listView.getCount()==0){
                adapter.notifyDataSetChanged();
            }
        }


    }
}
