/*
 * Shows a member and one count item with its remaining count, reads a signed adjustment, a remark
 * and an SMS choice, and sends them for the current shop. onClick checks the count field before
 * requestData1 starts the request through execute. responseData1 closes the screen only when the
 * reply succeeds and its content parses to a BillBean.
 */
package fenviria.vipmanager2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.BillBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.bean.dianpu.ObjCount;
import fenviria.vipmanager2.utils.Utils;

/**
 * 余次调整: changes the remaining count of one count-card item ("ObjCount") of a member ("JZFSBean")
 * by a signed number (210020122). On success HYdetail is told by broadcast and the caller gets
 * RESULT_OK.
 */
public class New_HYYCTZActivity extends BaseActivity {
	private Tab mTab;
	private TextView tvName, tvCode, tvGoods, tvCount;
	private EditText etCount, etInstruction;
	private CheckBox cbSms;
	private Button btSave;
	private JZFSBean jzBean;
	private ObjCount objCount;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hyyctz);
		jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");
		objCount = (ObjCount) getIntent().getSerializableExtra("ObjCount");
		mTab = (Tab) findViewById(R.id.tab);
		mTab.setTitle("余次调整");
		mTab.setBtnRightVisible(View.INVISIBLE);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvCode = (TextView) findViewById(R.id.tv_code);
		tvGoods = (TextView) findViewById(R.id.tv_goods);
		tvCount = (TextView) findViewById(R.id.tv_count);
		etCount = (EditText) findViewById(R.id.et_count);
		etInstruction = (EditText) findViewById(R.id.etInstruction);
		cbSms = (CheckBox) findViewById(R.id.check_msg);
		btSave = (Button) findViewById(R.id.bt_save);
		btSave.setOnClickListener(this);
		tvName.setText(Utils.getContent(jzBean.getNAME()));
		tvCode.setText("NO:" + Utils.getContent(jzBean.getCODE()));
		tvGoods.setText(Utils.getContent(objCount.getGOODSNAME()));
		// Shows the count from before the adjustment; this screen does not update it.
		tvCount.setText("剩余" + Utils.getContent(objCount.getCALCCOUNT()) + "次");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.bt_save:
			String count = etCount.getText().toString().trim();
			// A lone "-" is rejected because it has no digits for the parseInt in requestData1.
			if (TextUtils.isEmpty(count) || "-".equals(count)) {
				showToast("请输入调整次数");
			} else {
				requestData1();
			}
			break;
		default:
			break;
		}
	}

	@Override
	void requestData1() {
		// Signed: "3" adds three uses, "-2" takes two away.
		final String count = "" + Integer.parseInt(etCount.getText().toString().trim());
		final String remark = etInstruction.getText().toString().trim();
		final String issms = cbSms.isChecked() ? "1" : "0";
		showProgress();
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020122");
				map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
				map.put("VipId", Utils.getContent(jzBean.getID()));
				map.put("GoodsId", Utils.getContent(objCount.getGOODSID()));
				map.put("Count", count);
				map.put("Remark", remark);
				map.put("IsSms", issms);
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		hideProgress();
		// A success flag alone is not enough; the content must also parse to a BillBean, or the
		// server's message is shown instead.
		if (bean.success && JSON.parseObject(bean.content, BillBean.class) != null) {
			showToast("保存成功");
			// Receivers registered for this action string hear about the change.
			sendBroadcast(new Intent("andr.members2.New_HYdetailActivity.class"));
			// The caller also gets RESULT_OK, so it can reload the member.
			setResult(RESULT_OK);
			finish();
		} else {
			showToast(bean.getMessage());
		}
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
