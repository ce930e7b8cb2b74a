package fenviria.vipmanager2;

/**
 * 添加积分比例, as opened from IntegratingRate: the same screen as New_AddJFActivity.
 */
public class New_AddJFBLActivity extends New_AddJFActivity {
}
