/*
 * Exercises Bluetooth printer setup and receipt printing with Robolectric's Bluetooth shadows and
 * a real PosprinterService binder, whose address and printed output the tests read back. Before
 * each test, one paired device is registered and binding to PosprinterService returns that binder.
 * PrinterActivity's static binder is also cleared before each test. Checkouts go from the home tab
 * through the consumption list to the quick page, and the backend's bills table shows whether the
 * sale was stored.
 */
package fenviria.vipmanager2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.posprinter.service.PosprinterService;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import fenviria.vipmanager.AppTestBase;
import fenviria.vipmanager.R;

/** The Bluetooth receipt printer (我的 → 打印设置) and receipts. */
public class PrinterTest extends AppTestBase {
	static final String PAIRED = "00:11:22:33:44:55";
	PosprinterService.PrinterBinder printer;

	@Before
	public void devices() {
		Application app = RuntimeEnvironment.getApplication();
		BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
		shadowOf(bt).setEnabled(true);
		// The only bonded device is PAIRED, named 小票机, so the bonded list is expected to have
		// exactly one row.
		shadowOf(bt).setBondedDevices(Collections.singleton(device(PAIRED, "小票机", BluetoothDevice.BOND_BONDED)));
		printer = (PosprinterService.PrinterBinder) Robolectric.buildService(PosprinterService.class).create().get().onBind(null);
		// A bindService call in the app for this PosprinterService component receives this binder,
		// so the test can inspect what the app sends to it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PosprinterService.class), printer);
		// Cleared so that a binder set by an earlier test in the same run does not carry into this
		// one.
		PrinterActivity.binder = null;
	}

	static BluetoothDevice device(String address, String name, int bond) {
		// getRemoteDevice gives a device for the address, and the shadow then sets its name and
		// bond state.
		BluetoothDevice d = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(d).setName(name);
		shadowOf(d).setBondState(bond);
		return d;
	}

	static String row(ListView lv, int i, int id) {
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(id)).getText().toString();
	}

	/** 我的 → 打印设置. */
	static PrinterActivity openPrinterSetup(New_MainActivity main) throws Exception {
		click(main, R.id.lly_wode);
		click(main, R.id.ll_print);
		return next(main, PrinterActivity.class);
	}

	@Test
	public void printerSetupListsDevicesAndConnects() throws Exception {
		PrinterActivity p = openPrinterSetup(loginDemo());
		ListView bonded = p.getBondedListView();
		assertEquals(1, bonded.getAdapter().getCount());
		assertEquals("小票机", row(bonded, 0, R.id.tv_name));
		assertEquals("已配对", row(bonded, 0, R.id.tv_state));
		// A dialog must be showing while discovery runs; the discovery-finished broadcast below is
		// expected to close it.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		Intent found = new Intent(BluetoothDevice.ACTION_FOUND)
				.putExtra(BluetoothDevice.EXTRA_DEVICE, device("66:77:88:99:AA:BB", "新打印机", BluetoothDevice.BOND_NONE));
		// A found broadcast for an unbonded device, followed by discovery finished, should fill
		// the unpaired list and close the dialog.
		p.sendBroadcast(found);
		p.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return !ShadowDialog.getLatestDialog().isShowing();
			}
		});
		assertEquals("新打印机", row(p.getUnmatedListView(), 0, R.id.tv_name));

		// Clicking the bonded row connects through the bound binder, which must then hold PAIRED
		// as its address.
		bonded.getAdapter().getView(0, null, bonded).performClick();
		assertEquals("连接成功", lastToast());
		assertEquals(PAIRED, printer.address);
	}

	/** From the home tab's 消费结账 to the quick checkout, with 50 typed, paid in cash; returns the quick page. */
	static View quickCheckout(New_MainActivity main, boolean print) throws Exception {
		click(main, R.id.text2);
		// The consumption list is built from the intent main started, so that intent's extras
		// carry into it.
		ActivityController<New_ConsumptionNew> list = open(main, New_ConsumptionNew.class);
		ListView lv = (ListView) list.get().findViewById(R.id.listView);
		// The first data row sits after any headers, hence getHeaderViewsCount as the position; no
		// view is passed.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		New_HYConSumeActivity1 c = open(list.get(), New_HYConSumeActivity1.class).get();
		// The list is paused, as leaving it would do.
		list.pause();
		click(c, R.id.rbQuick);
		View page = null;
		// The last fragment that is not hidden is taken as the quick page shown after rbQuick.
		for (Fragment f : c.getSupportFragmentManager().getFragments())
			if (!f.isHidden())
				page = f.getView();
		final TextView payMode = (TextView) page.findViewById(R.id.tvzffs);
		// Waits until the payment mode defaults to 现金 before typing, so the checkout is paid in
		// cash.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "现金".equals(payMode.getText().toString());
			}
		});
		((TextView) page.findViewById(R.id.tvPrice)).setText("50");
		((android.widget.CheckBox) page.findViewById(R.id.check_print)).setChecked(print);
		page.findViewById(R.id.btn).performClick();
		return page;
	}

	static <T extends Activity> ActivityController<T> open(Activity from, Class<T> c) {
		Intent i = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), i.getComponent().getClassName());
		// setup runs the activity through create, start and resume with the started intent.
		return Robolectric.buildActivity(c, i).setup();
	}

	List<JSONObject> bills() {
		return backend.store().company("100").table("bills");
	}

	@Test
	public void tickedCheckoutPrintsReceipt() throws Exception {
		New_MainActivity main = loginDemo();
		PrinterActivity p = openPrinterSetup(main);
		ListView bonded = p.getBondedListView();
		bonded.getAdapter().getView(0, null, bonded).performClick();
		// Connecting first through the setup screen gives the checkout a printer to print to.
		final int before = bills().size();
		quickCheckout(main, true);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return printer.printed.size() > 0;
			}
		});
		// The receipt bytes are decoded as GBK; the 50 typed must appear as the amount due, 50.00,
		// paid in 现金.
		String receipt = new String(printer.printed.toByteArray(), "GBK");
		assertTrue(receipt, receipt.startsWith("体验总店\n单号："));
		assertTrue(receipt, receipt.contains("应付金额：50.00"));
		assertTrue(receipt, receipt.contains("支付方式：现金"));
		assertEquals(before + 1, bills().size());
	}

	@Test
	public void receiptWithoutPrinterOnlyWarns() throws Exception {
		New_MainActivity main = loginDemo();
		// Without a connected printer the sale must still be stored: one more bill, at index
		// before, with MONEY 50.
		final int before = bills().size();
		quickCheckout(main, true);
		waitForToast("请先连接打印机");
		assertEquals(before + 1, bills().size());
		assertEquals(50.0, bills().get(before).getDoubleValue("MONEY"), 0.001);
	}
}
