/*
 * Shared constants; ENABLE_BLUETOOTH is the request code PrinterManager passes when asking the
 * user to enable Bluetooth.
 */
package fenviria.vipmanager2.utils;

public class Constant {
    public static final int ENABLE_BLUETOOTH =1;
    public static final int ZKTYPE=25123;
    public static final int EDITEMP=33189;
    public static final int EDITEMP2=33190;
    public static final String ACITONTYPE="ActionType";
    public static final String CARDTYPE="CardType";
}
