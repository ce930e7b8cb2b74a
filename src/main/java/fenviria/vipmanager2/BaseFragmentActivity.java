package fenviria.vipmanager2;

/**
 * FragmentActivity 父类(打印机设置等)：请求循环、等待框等都来自 BaseActivity。
 */
public abstract class BaseFragmentActivity extends BaseActivity {
}
