/*
 * Shows one member's card details, passed in as the "JZFSBean" extra, and lets the user report the
 * card lost or cancel that report. STATUS "0" selects the report action and any other value the
 * cancel action; that choice is made separately for the button label, the confirmation dialog and
 * the request's Type field. Confirming runs requestData1, which sends the shop ID, member ID,
 * remark text and Type through execute and postMessage. responseData1 closes the screen with
 * RESULT_OK when the reply parses to a BillBean; otherwise it reports failure with a toast or with
 * a dialog holding the server's message.
 */
package fenviria.vipmanager2;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

import fenviria.vipmanager.R;
import fenviria.vipmanager.bean.HttpBean;
import fenviria.vipmanager.data.HttpServer;
import fenviria.vipmanager.widget.Tab;
import fenviria.vipmanager2.bean.dianpu.BillBean;
import fenviria.vipmanager2.bean.dianpu.JZFSBean;
import fenviria.vipmanager2.utils.Utils;
import fenviria.vipmanager2.views.XListView;

public class New_HYGSActivity extends BaseActivity {
	private Tab tab;

	private LinearLayout mllPostCard, mll_changePsw, mll_gsbk,
			mll_cardnum, mll_mx;
	private TextView mTv1, mTv3, mTv4, mTv5, tv_money, tv_jf, tv_youhui,mTv_hytype;
	private ImageView icon;
	private JZFSBean jzBean;
	private Button btSave;
	private EditText etpsw1, etpsw2, etPrice, etInstruction, etCardNum,et_describe;
	private BillBean bill;
	private TextView mtvFrom, mtvTo, mtvUpdate, mtvMX1, mtvMX2;
	private XListView mxlv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_hydetail_update1);
		initData();
		initView();
	}

	private void initData() {
		// Read once in onCreate before initView, which uses it for the labels and fields.
		jzBean = (JZFSBean) getIntent().getSerializableExtra("JZFSBean");
	}

	private void initView() {
		tab = (Tab) findViewById(R.id.tab);
		tab.setTitle("会员挂失");
		tab.setBtnRightVisible(View.INVISIBLE);
		mllPostCard = (LinearLayout) findViewById(R.id.postcard);
		mTv1 = (TextView) findViewById(R.id.tv1);
		mTv_hytype = (TextView) findViewById(R.id.tv_hytype);
		mTv3 = (TextView) findViewById(R.id.tv3);
		mTv4 = (TextView) findViewById(R.id.tv4);
		mTv5 = (TextView) findViewById(R.id.tv5);
		icon = (ImageView) findViewById(R.id.icon);
		tv_money = (TextView) findViewById(R.id.tvCard);
		tv_jf = (TextView) findViewById(R.id.tvIntegral);
		tv_youhui = (TextView) findViewById(R.id.tv_youhui);
		mll_changePsw = (LinearLayout) findViewById(R.id.ll_changePsw);
		mll_gsbk = (LinearLayout) findViewById(R.id.ll_gsbk);
		mll_cardnum = (LinearLayout) findViewById(R.id.ll_cardnum);
		mll_mx = (LinearLayout) findViewById(R.id.ll_mx);
		etCardNum = (EditText) findViewById(R.id.etCardNum);
		et_describe= (EditText) findViewById(R.id.et_describe);
		btSave = (Button) findViewById(R.id.bt_save);

		// STATUS "0" gets the report-loss label and every other value gets the cancel label, the
		// same split that gotoGS and requestData1 make.
		if(jzBean.getSTATUS().equals("0")){
			btSave.setText("确认挂失");
		}else{
			btSave.setText("取消挂失");
		}

		btSave.setOnClickListener(this);
		if (jzBean != null) {

			String sex;
			// A SEX of 0 gets the first label; any other value gets the second.
			if (jzBean.getSEX() == 0) {
				sex = "(男)";
			} else {
				sex = "(女)";
			}
			mTv1.setText(Utils.getContent(jzBean.getNAME()) + " " + sex);
			mTv_hytype.setText("NO:" + Utils.getContent(jzBean.getCODE()));
			mTv3.setText(Utils.getContent(jzBean.getMOBILENO()));
			mTv4.setText(Utils.getContent(jzBean.getPAYCOUNT()) + "次");
			// The VIP flag view is hidden when the flag is null or empty, so no blank value is
			// shown.
			if (jzBean.getVIPFLAG() != null && jzBean.getVIPFLAG().length() > 0) {
				mTv5.setText(Utils.getContent(jzBean.getVIPFLAG()));
			} else {
				mTv5.setVisibility(View.GONE);
			}
			tv_money.setText(Utils.getContent(jzBean.getMONEY()));
			tv_jf.setText(Utils.getContent(jzBean.getINTEGRAL()));
			tv_youhui.setText(Utils.getContent(jzBean.getCOUPONNUM()));
			ImageLoader.getInstance().displayImage(jzBean.getIMAGEURL(), icon,
					Utils.getOptions());
		}
		// The layout is shared with the points-detail screen. Of the sections toggled here, the
		// net result leaves only ll_gsbk visible, because it is shown again after being hidden.
		mll_changePsw.setVisibility(View.GONE);
		mll_gsbk.setVisibility(View.GONE);
		mll_mx.setVisibility(View.GONE);
		mll_gsbk.setVisibility(View.VISIBLE);
		mll_cardnum.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_save:
			gotoGS();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	private void gotoGS() {
		// Both branches only ask for confirmation. The request is sent from the positive button,
		// while the negative button or back just closes the dialog.
		if (jzBean.getSTATUS().equals("0")) {
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("挂失后，此卡不允许消费操作")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							requestData1();
						}
					}).setCancelable(true).create();
			dialog.show();
		} else{
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage("是否确认取消挂失操作")
					.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					}).setPositiveButton("确认", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							requestData1();
						}
					}).setCancelable(true).create();
			dialog.show();
		}
	}

	@Override
	void requestData1() {
		execute(new Runnable() {
			@Override
			public void run() {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("InterfaceCode", "210020125");
				map.put("ShopId", Utils.getContent(app.mMDInfoBean.ID));
				map.put("VipId", jzBean.getID() + "");
				map.put("Remark", et_describe.getText().toString().trim());
				// Type is "0" for a card with STATUS "0" and "1" otherwise, the same split used
				// for the button label.
				map.put("Type",jzBean.getSTATUS().equals("0")?"0":"1");
				HttpBean bean = HttpServer.getInstance().getDt(map);
				postMessage(bean);
			}
		});
	}

	@Override
	void responseData1(HttpBean bean) {
		Log.e("fbr", bean.toString());
		if (bean.success) {
			String content = bean.content;
			// Success needs both the transport flag and a non-null BillBean; RESULT_OK tells the
			// caller that the status changed before this screen closes.
			bill = JSON.parseObject(content, BillBean.class);
			if (bill != null) {
				showToast("保存成功");
				setResult(RESULT_OK);
				finish();
			} else {
				showToast("保存失败");
			}
		} else {
			// On a failed call the server's message is shown in a dialog, and the screen stays
			// open so the user can try again.
			AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提示")
					.setMessage(bean.getMessage())
					.setPositiveButton("确认", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int arg1) {
							dialog.dismiss();
						}
					}).create();
			dialog.show();
		}
	}

	@Override
	void handlerMessage(Message msg) {
	}
}
