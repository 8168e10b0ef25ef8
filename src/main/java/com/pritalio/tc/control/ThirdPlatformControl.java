package com.pritalio.tc.control;

/**
 * Which third-party login buttons the login page shows, as View visibilities; all View.VISIBLE
 * (0) until EfunHelper.initThirdPlatform sets them from the settings.
 */
public class ThirdPlatformControl {

	private static ThirdPlatformControl instance;

	/**
	 * These start at 0, which is View.VISIBLE, so a button that was never set shows.
	 */
	private int isFacebookBtnVisible;
	private int isGoogleBtnVisible;
	private int isMacBtnVisible;

	/**
	 * Synchronized so that two threads cannot make two instances; the setters are not
	 * synchronized.
	 */
	public static synchronized ThirdPlatformControl instance() {
		if (instance == null) {
			instance = new ThirdPlatformControl();
		}
		return instance;
	}

	public int getIsFacebookBtnVisible() {
		return isFacebookBtnVisible;
	}

	public void setIsFacebookBtnVisible(int isFacebookBtnVisible) {
		this.isFacebookBtnVisible = isFacebookBtnVisible;
	}

	public int getIsGoogleBtnVisible() {
		return isGoogleBtnVisible;
	}

	public void setIsGoogleBtnVisible(int isGoogleBtnVisible) {
		this.isGoogleBtnVisible = isGoogleBtnVisible;
	}

	/**
	 * The free (device) login button.
	 */
	public int getIsMacBtnVisible() {
		return isMacBtnVisible;
	}

	public void setIsMacBtnVisible(int isMacBtnVisible) {
		this.isMacBtnVisible = isMacBtnVisible;
	}
}
