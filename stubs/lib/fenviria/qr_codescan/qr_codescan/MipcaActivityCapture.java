// Stand-in for the QR/barcode scanner library module (fenviria.qr_codescan), which is not served here
// and needs a camera. The code that would be scanned is typed into a text field instead; "确定" returns
// it the way the scanner does: RESULT_OK with the text in the extras under "result".
package fenviria.qr_codescan.qr_codescan;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class MipcaActivityCapture extends Activity {
    private EditText mEdtCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(this);
        title.setText("扫一扫（输入条码或二维码内容）");
        title.setTextSize(18);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        mEdtCode = new EditText(this);
        mEdtCode.setSingleLine(true);
        mEdtCode.setHint("条码");
        root.addView(mEdtCode, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEdtCode.getText().toString().trim();
                // Empty input keeps this screen open with a toast; the library's scanner instead
                // shows its failure toast and finishes without setting a result.
                if (TextUtils.isEmpty(code)) {
                    Toast.makeText(MipcaActivityCapture.this, "请输入条码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only "result" is returned here; the scanner this imitates also puts the captured
                // image in the bundle under "bitmap".
                Bundle bundle = new Bundle();
                bundle.putString("result", code);
                Intent data = new Intent();
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }
}
