/*
 * Hooks for tracking cancellable requests; XUitlsHttp.post calls onCanceAdd.
 */
package fenviria.vipmanager2.utils;

import org.xutils.common.Callback;

public interface Cances {
    void onCanceAdd( Callback.Cancelable cancelable);
    void onCanceSub( Callback.Cancelable cancelable);
}
