package fenviria.vipmanager2.utils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.posprinter.posprinterface.IMyBinder;
import net.posprinter.posprinterface.ProcessData;
import net.posprinter.posprinterface.UiExecute;

import fenviria.vipmanager2.BaseActivity;
import fenviria.vipmanager2.PrinterActivity;

/**
 * 打印小票：把 BaseActivity.printTicket 发给在打印设置(PrinterActivity)里连接的蓝牙打印机，
 * 文字按 GBK 编码，末尾走纸三行
 */
public class TicketPrinter {

	public static void print(final BaseActivity activity, final String ticket) {
		IMyBinder binder = PrinterActivity.getBinder();
		if (binder == null) {
			activity.showToast("请先连接打印机");
			return;
		}
		binder.WriteSendData(new UiExecute() {
			@Override
			public void onsucess() {
			}

			@Override
			public void onfailed() {
				activity.showToast("打印失败，请检查打印机连接");
			}
		}, new ProcessData() {
			@Override
			public List<byte[]> processDataBeforeSend() {
				List<byte[]> list = new ArrayList<byte[]>();
				try {
					list.add((ticket + "\n\n\n").getBytes("GBK"));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				return list;
			}
		});
	}
}
