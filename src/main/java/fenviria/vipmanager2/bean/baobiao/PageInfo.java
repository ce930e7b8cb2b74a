package fenviria.vipmanager2.bean.baobiao;

import java.io.Serializable;

/**
 * The paged block of a list reply (PageData / PagaData): PN is the page returned, PageNumber the
 * number of pages, PageSize the rows per page and TotalNumber the rows of the whole filter.
 */
public class PageInfo implements Serializable {
	private int PN;
	private int PageNumber;
	private int PageSize;
	private int TotalNumber;

	public int getPN() {
		return PN;
	}

	public void setPN(int PN) {
		this.PN = PN;
	}

	public int getPageNumber() {
		return PageNumber;
	}

	public void setPageNumber(int PageNumber) {
		this.PageNumber = PageNumber;
	}

	public int getPageSize() {
		return PageSize;
	}

	public void setPageSize(int PageSize) {
		this.PageSize = PageSize;
	}

	public int getTotalNumber() {
		return TotalNumber;
	}

	public void setTotalNumber(int TotalNumber) {
		this.TotalNumber = TotalNumber;
	}
}
