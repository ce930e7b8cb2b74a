/*
 * Writes a staff selection into a TextView. It drops entries with a repeated ID, keeps only the
 * last three and joins their names with a full-width comma. State lives in two static lists that
 * are emptied at the start of each call, so each call replaces the previous result.
 */
package fenviria.vipmanager2.utils;

import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenviria.vipmanager2.bean.dianpu.StaffBean;

public class ChooseStaffUtil {
    static List<StaffBean> sList=new ArrayList<>();
    static List<String> SIDList=new ArrayList<>();
    public static void doSelectStaffResulte(java.util.ArrayList<StaffBean> selected, TextView mTv_Seller) {
        sList.removeAll(sList);
        SIDList.removeAll(SIDList);
        if(selected!=null){
            for (StaffBean staffBean:selected) {
                if(!SIDList.contains(staffBean.getID())){
                    SIDList.add(staffBean.getID());
                    sList.add(staffBean);
                }
            }
            // Removing index 0 from both lists together keeps them aligned. For example, five
            // distinct picks A to E leave C, D, E.
            while (sList.size()>3) {//只保留最后三个
                sList.remove(0);
                SIDList.remove(0);
            }
            mTv_Seller.setText(getSaleempNames());
        }

    }
    private static String getSaleempNames() {
        String names="";
        for (int i=0;i<sList.size();i++){
            if(i==sList.size()-1){
                names+=sList.get(i).getNAME();
            }else {
                names+=sList.get(i).getNAME()+"，";
            }
        }
        return names;
    }
}
