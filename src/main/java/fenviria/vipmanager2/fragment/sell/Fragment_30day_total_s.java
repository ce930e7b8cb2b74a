/*
 * Declares a sales summary fragment over Total whose initDataPost hook is left empty.
 */
package fenviria.vipmanager2.fragment.sell;

import fenviria.vipmanager2.bean.baobiao.Total;

/**
 * sell-log汇总
 */
public class Fragment_30day_total_s extends BaseSellFragment<Total> {
    @Override
    public void initDataPost() {

    }
}
