package fenviria.vipmanager2;

/**
 * 会员余额查询: the member balance list of New_BalanceIntegralActivity (21002070601).
 */
public class New_CXDetailsActivity extends New_BalanceIntegralActivity {
}
