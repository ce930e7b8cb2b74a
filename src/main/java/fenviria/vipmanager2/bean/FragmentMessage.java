/*
 * Holds a single flag saying whether a request succeeded; it reads false until setRequestSuccess
 * is called.
 */
package fenviria.vipmanager2.bean;

public class FragmentMessage {
	private boolean isRequestSuccess;

	public boolean isRequestSuccess() {
		return isRequestSuccess;
	}

	public void setRequestSuccess(boolean isRequestSuccess) {
		this.isRequestSuccess = isRequestSuccess;
	}
	
}
