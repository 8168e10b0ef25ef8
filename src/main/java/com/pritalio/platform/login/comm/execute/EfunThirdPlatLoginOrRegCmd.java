/*
 * Builds a third-platform login-or-register command. The constructor fills the inherited
 * listenerParameters with the third-plate id, partner, third plate, platform and advertiser name.
 * execute() runs the base command, then calls the dao and stores its reply for getResponse().
 */
package com.pritalio.platform.login.comm.execute;

import android.content.Context;
import android.os.Build;

import com.pritalio.platform.login.comm.dao.impl.EfunThirdPlatImpl2;

@Deprecated
public class EfunThirdPlatLoginOrRegCmd extends EfunBaseCmd {
	private static final long serialVersionUID = 1L;
	/**
	 * Holds the dao reply. It is null until execute() has completed.
	 */
	protected String mResponse;
	
	public EfunThirdPlatLoginOrRegCmd(Context context, String thirdPlateId,String advertisersName, String partner, String platform, String thirdplate) {
		super(context, new EfunThirdPlatImpl2());
		
		// A null or empty thirdPlateId falls back to the device serial, so the request always carries
		// some third-plate id.
		if(thirdPlateId == null || thirdPlateId.equals("")) {
			listenerParameters.setThirdPlateId(Build.SERIAL);
		}
		else{
			listenerParameters.setThirdPlateId(thirdPlateId);
		}

		listenerParameters.setPartner(partner);
		listenerParameters.setThirdPlate(thirdplate);
		listenerParameters.setPlatForm(platform);
		listenerParameters.setAdvertisersName(advertisersName);
	}
	@Override
	public String getResponse() {
		return mResponse;
	}

	@Override
	public void execute() throws Exception {
		super.execute();
		// If super.execute() or the dao call throws, this assignment is skipped and mResponse
		// keeps its previous value.
		mResponse = dao.efunThirdPlatLoginOrReg();//把resonpone拿回來
	}
}
