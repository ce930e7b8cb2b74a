/*
 * Sends a text receipt to the printer binder held by PrinterActivity.
 */
package fenviria.vipmanager2.utils;

import java.io.UnsupportedEncodingException;

import net.posprinter.posprinterface.IMyBinder;

import fenviria.vipmanager2.BaseActivity;
import fenviria.vipmanager2.PrinterActivity;

/**
 * 打印小票：把 BaseActivity.printTicket 发给在打印设置(PrinterActivity)里连接的蓝牙打印机，
 * 文字按 GBK 编码，末尾走纸三行
 */
public class TicketPrinter {

	public static void print(final BaseActivity activity, final String ticket) {
		IMyBinder binder = PrinterActivity.getBinder();
		// With no binder, the user is told to connect a printer and nothing is sent.
		if (binder == null) {
			activity.showToast("请先连接打印机");
			return;
		}
		try {
			// The only failure shown to the user is a false return from write.
			if (!binder.write((ticket + "\n\n\n").getBytes("GBK")))
				activity.showToast("打印失败，请检查打印机连接");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
