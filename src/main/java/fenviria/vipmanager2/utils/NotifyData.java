/*
 * Single-method hook telling a listener its data has changed.
 */
package fenviria.vipmanager2.utils;

public  interface NotifyData {
    void notifyData();
}
