package fenviria.vipmanager2.fragment.bookmanage;

/**
 * 已取消：the bookings queried with Status "2", listed as FragmentBooked lists the ones that arrived;
 * cancelled bookings have no row actions.
 */
public class FragmentCancel extends FragmentBooked {

    public FragmentCancel() {
        status = "2";
        statusName = "已取消";
        rowType = 3;
    }
}
