package fenviria.vipmanager2.adapter.newadapter;

import android.content.Context;

import java.util.List;

import fenviria.vipmanager2.bean.dianpu.HYListbean;

/**
 * Member rows, one per member, as HYListBeanAdapter shows them without the 散客 row. The list given to
 * the constructor is not kept; rows arrive through addData.
 */
public class HYListBeanAdapter2 extends HYListBeanAdapter {

    public HYListBeanAdapter2(Context context, List<HYListbean> datas) {
        super(context);
    }
}
