package fenviria.vipmanager2.adapter;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;


import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.PrinterActivity;

/**
 * Bluetooth devices on the printer screen: name, address and whether the device is paired.
 * type 0 is the paired list and type 1 the list of devices found by the scan. The list is the
 * caller's own: BlueToothDeviceReceiver adds found devices to it and then notifies this adapter.
 * Tapping a device connects the printer service (PrinterActivity.getBinder()) to it.
 */
public class PrinterAdapter extends BaseAdapter {
    private Activity activity;
    private List<BluetoothDevice> devices;
    private int type;

    public PrinterAdapter(Activity activity, List<BluetoothDevice> devices, int type) {
        this.activity = activity;
        this.devices = devices;
        this.type = type;
    }

    @Override
    public int getCount() {
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.adp_item_printer, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothDevice device = devices.get(position);
        String name = device.getName();
        holder.tv_name.setText(name == null ? "" : name);
        holder.tv_address.setText(device.getAddress());
        holder.tv_state.setText(type == 0 ? "已配对" : "未配对");
        final String address = device.getAddress();
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean connected = PrinterActivity.getBinder().connect(address);
                Toast.makeText(activity, connected ? "连接成功" : "连接失败", Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView tv_name;
        public TextView tv_address;
        public TextView tv_state;

        public ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }
    }
}
