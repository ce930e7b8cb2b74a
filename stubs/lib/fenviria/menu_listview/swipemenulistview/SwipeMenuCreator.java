// Stand-in for the swipe-menu list library module (fenviria.menu_listview), which is not served here.
// Fills the menu of each list row.
package fenviria.menu_listview.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
