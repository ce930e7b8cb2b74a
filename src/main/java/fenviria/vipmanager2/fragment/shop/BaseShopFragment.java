/*
 * Builds a shop report screen with four tappable panels (sales, cards, top-ups, stock), each
 * opening its own detail activity. onCreateView inflates the layout and stores the panels in
 * public fields, and onActivityCreated then makes this fragment their click listener. onClick
 * routes by view id: the first three panels get the inherited cCount as the "cCount" extra, while
 * the stock panel uses its own intent with only "shopkc".
 */
package fenviria.vipmanager2.fragment.shop;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.List;

import fenviria.vipmanager.R;
import fenviria.vipmanager2.New_CzDetailsActivity;
import fenviria.vipmanager2.New_KaiKDetailsActivity;
import fenviria.vipmanager2.New_SPFileActivity;
import fenviria.vipmanager2.New_SaleDetailsActivity;
import fenviria.vipmanager2.bean.baobiao.Total;
import fenviria.vipmanager2.fragment.MyFragmet;

public abstract class BaseShopFragment<T extends Total> extends MyFragmet implements View.OnClickListener {

    /**
     * Public so a subclass that inflates a different layout can assign them itself. setListener
     * needs all four to be non-null.
     */
    public LinearLayout llsell;
    public LinearLayout llcard;
    public LinearLayout llpay;
    public LinearLayout llstock;

    public List<T> data;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so the container's layout params are not applied to the root
        // view.
        View view = inflater.inflate(R.layout.new_fragment_shop_operate, null);
        llsell = (LinearLayout) view.findViewById(R.id.ll_sell);
        llcard = (LinearLayout) view.findViewById(R.id.ll_card);
        llpay = (LinearLayout) view.findViewById(R.id.ll_pay);
        llstock = (LinearLayout) view.findViewById(R.id.ll_stock);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        // This runs after onCreateView has assigned the panel fields. Registering listeners any
        // earlier would dereference null fields.
        setListener();
    }

    private void initView() {

    }

    private void setListener() {
        llsell.setOnClickListener(this);
        llcard.setOnClickListener(this);
        llpay.setOnClickListener(this);
        llstock.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The intent and its cCount extra are created before the switch, so the sales, card and
        // top-up branches only need to set the target class.
        Intent intent = new Intent();
        intent.putExtra("cCount", cCount);
        switch (v.getId()) {

            case R.id.ll_sell:
                intent.setClass(getActivity(), New_SaleDetailsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_card:
                intent.setClass(getActivity(), New_KaiKDetailsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_pay:
                intent.setClass(getActivity(), New_CzDetailsActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.ll_stock:
                // A fresh intent is used here, so the stock screen gets "shopkc" but not cCount.
                Intent intent2 = new Intent(getActivity(), New_SPFileActivity.class);
                intent2.putExtra("shopkc", 9);
                getActivity().startActivity(intent2);
                break;
            // Clicks from any other view fall through and start nothing.
            default:
                break;
        }
    }

}
