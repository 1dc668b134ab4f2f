/*
 * Runnable that, when run, makes the user center refresh the login state it shows.
 */
package phone.com.mediapad.act;

class UserCenterRunnable implements Runnable {

	final UserCenterAct userCenterAct;

	UserCenterRunnable(UserCenterAct userCenterAct) {
		this.userCenterAct = userCenterAct;
	}

	@Override
	public void run() {
		this.userCenterAct.refreshLoginState();
	}

}
