/*
 * Shows two sets of four figures for walk-in (散客) and member customers: bill count, sales amount,
 * item quantity and gross profit. The constructors inflate the layout and look up the eight text
 * fields once. setView then fills them from GrossProfit rows.
 */
package fenviria.vipmanager2.fragment.vipAnalysis.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.bean.baobiao.GrossProfit;

public class DiscribeView extends FrameLayout {
    private TextView tv_vip_sell_num;
    private TextView tv_vip_sale;
    private TextView tv_vip_no;
    private TextView tv_vip_profit;
    private TextView tv_sell_num;
    private TextView tv_sale;
    private TextView tv_no;
    private TextView tv_profit;



    public DiscribeView(Context context) {
        this(context,null);
    }

    public DiscribeView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public DiscribeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.discribe_view,this);
        initView();
    }

    private void initView() {
        tv_vip_sell_num = (TextView) findViewById(R.id.tv_vip_sell_num);
        tv_vip_sale = (TextView) findViewById(R.id.tv_vip_sale);
        tv_vip_no = (TextView) findViewById(R.id.tv_vip_no);
        tv_vip_profit = (TextView) findViewById(R.id.tv_vip_profit);
        tv_sell_num = (TextView) findViewById(R.id.tv_sell_num);
        tv_sale = (TextView) findViewById(R.id.tv_sale);
        tv_no = (TextView) findViewById(R.id.tv_no);
        tv_profit = (TextView) findViewById(R.id.tv_profit);

    }

    /**
     * Each row whose VIPTYPE contains 散客 fills the walk-in fields, and every other row fills the
     * member fields. If several rows map to the same set, the last one wins. A null list leaves
     * all texts unchanged. Money values are prefixed with the currency string, for example sale
     * 120 becomes that string followed by 120.
     */
    public void setView(List<GrossProfit> grossProfits){
        String rmb = getContext().getResources().getString(R.string.rmb);
        if(grossProfits != null){
            for (int i = 0; i < grossProfits.size(); i++) {
                GrossProfit grossProfit = grossProfits.get(i);
                if (grossProfit.getVIPTYPE().contains("散客")) {
                    tv_sell_num.setText(""+grossProfit.getBILLCOUNT());
                    tv_sale.setText(rmb+grossProfit.getSALEMONEY());
                    tv_no.setText(""+grossProfit.getDETAILQTY());
                    tv_profit.setText(rmb+grossProfit.getGROSSPROFIT());
                } else {
                    tv_vip_sell_num.setText(""+grossProfit.getBILLCOUNT());
                    tv_vip_sale.setText(rmb+grossProfit.getSALEMONEY());
                    tv_vip_no.setText(""+grossProfit.getDETAILQTY());
                    tv_vip_profit.setText(rmb+grossProfit.getGROSSPROFIT());
                }

            }
        }
    }
}
