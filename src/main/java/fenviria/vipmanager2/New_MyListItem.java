/*
 * Holds one list row: the first constructor builds an icon row with a head flag, right-hand text
 * and a right image flag, and the second a plain name/content row whose other fields keep their
 * defaults.
 */
package fenviria.vipmanager2;

public class New_MyListItem {
	public String itemName;
	public String itemContent;
	public boolean isHead;
	public boolean imgRight;
	public int imageId;
	public String itemRight;

	public New_MyListItem(boolean isHead,int imageId,String itemName,String itemRight,boolean imgRight) {
		this.isHead = isHead;
		this.imageId=imageId;
		this.itemName = itemName;
		this.itemRight=itemRight;
		this.imgRight=imgRight;
	}

	public New_MyListItem(String itemName, String itemContent) {

		this.itemName = itemName;
		this.itemContent = itemContent;
	}
}
