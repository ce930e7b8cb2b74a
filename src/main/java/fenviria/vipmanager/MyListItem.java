/*
 * Holds one list row: either a header row built from a flag, an image id and a name, or a plain
 * row built from a name and a content text.
 */
package fenviria.vipmanager;

public class MyListItem {
	public String itemName;
	public String itemContent;
	public boolean isHead;
	public int imageId;
	
	public MyListItem(boolean isHead,int imageId,String itemName){
		this.isHead=isHead;
		this.imageId=imageId;
		this.itemName=itemName;
	}
	
	public MyListItem(String itemName,String itemContent){
		this.itemName=itemName;
		this.itemContent=itemContent;
	}
}
