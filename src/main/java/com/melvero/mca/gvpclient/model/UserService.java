package com.melvero.mca.gvpclient.model;

import com.melvero.mca.gvpclient.model.type.PvrType;

/**
 * A service the user is subscribed to, told apart by its type name.
 */
public class UserService {

	public long id;
	public String serviceTypeName;
	public boolean requiresUserAgreement;
	public boolean agreementAccepted;

	public boolean isPVRService() {
		return PvrType.fromString(serviceTypeName) != PvrType.UNKNOWN;
	}

	public boolean isAdvancedTVService() {
		return "ADVANCED_TV".equals(serviceTypeName);
	}

	public boolean isBlockTVoDService() {
		return "BLOCK_TVOD".equals(serviceTypeName);
	}

	public boolean isLiveTVService() {
		return "LIVE_TV".equals(serviceTypeName);
	}
}
