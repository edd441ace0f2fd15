package com.melvero.mca.gvpclient.model.config;

/**
 * Key values of the instance, by component (global) and group.
 */
public class KeyValues {

	public Global global;

	/**
	 * @return true once key values have been received
	 */
	public boolean isValid() {
		return global != null;
	}

	public static class Global {
		public ChannelMap channelMap;
		public General general;
		public Recomm recomm;
	}

	public static class General {
		public String spotlightHttpUrl;
	}

	public static class Recomm {
		public DeviceValues contentWiseUrl;
		public DeviceValues uxrefDeviceType;

		/**
		 * @return the ContentWise host for the device type: 601 tablet, 130 set-top box, else phone
		 */
		public String getContentWiseUrl(int deviceType) {
			if (contentWiseUrl == null) {
				return null;
			}
			return deviceType == 601 ? contentWiseUrl.tablet : deviceType == 130 ? contentWiseUrl.stb : contentWiseUrl.phone;
		}
	}

	public static class DeviceValues {
		public String tablet;
		public String stb;
		public String phone;
	}
}
