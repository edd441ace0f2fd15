package com.melvero.mca.gvpclient.model.config;

import org.codehaus.jackson.annotate.JsonProperty;

import java.util.List;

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
		public Update update;
		public Auth auth;
		public D2p d2p;
		@JsonProperty("feature_toggles")
		public FeatureToggles featureToggles;
		public Subscriptions subscriptions;
		public Amazon amazon;
	}

	/**
	 * The Amazon provider: its provider id, its channels by device type (comma-separated pids)
	 * and the hard bundle's activation and redirect pages.
	 */
	public static class Amazon {
		public String providerId;
		public DeviceValues channels;
		public boolean hardBundleEnabled;
		public String hardBundleActivationUrl;
		public String hardBundleRedirectUrl;

		public boolean channelIsAAmazonChannel(String channelPid, int deviceType) {
			String pids = channels != null ? (deviceType == 601 ? channels.tablet : deviceType == 130 ? channels.stb : channels.phone) : null;
			return pids != null && java.util.Arrays.asList(pids.split(",")).contains(channelPid);
		}
	}

	/** The operator's online channel, promoted on the subscriptions screen: its banner and its page. */
	public static class Subscriptions {
		public String onlineChannelUrl;
		public String onlineChannelLink;
		/** Whether a subscription bought in the app may be cancelled in it. */
		public boolean cancellationEnabled;
	}

	public static class General {
		public String spotlightHttpUrl;
		public boolean panicButton;
		public boolean externalLandingPage;
		public String htmlBaseUrl;
		/** The catalogue channels that open as catch-up and as rentals. */
		public long catchupChannelId;
		public long vodChannelId;
		public boolean showOnlySubscribedByDefault;
		/** Whether playback may ask for the parental PIN over mobile data, not only over wifi. */
		public boolean mobileDataAllowed;
		/** The sort orders the catalogue lists offer, the first being the fallback. */
		public List<OrderDefinition> orderings;
	}

	/** The market (latest) and the minimum app version, each with the Android SDK it needs. */
	public static class Update {
		public SdkAndVersion mkt;
		public SdkAndVersion min;
	}

	public static class Auth {
		/** An {@link com.melvero.mca.gvpclient.model.type.AuthType} code. */
		public int type;
		public boolean anonymousMode;
		public long anonymousModeRootId;
		public boolean externalAuth;
		public String externalAuthPasswordRecoveryUrl;
		public String externalAuthTVRegisterUrl;
		public String inAppRememberPasswordUrl;
		public boolean webviewRegistration;
		public boolean autologinRegistration;
		public String registrationUrl;
		public String registrationPhone;
	}

	public static class D2p {
		public boolean enabled;
		public boolean mobileDataAllowed;
	}

	public static class FeatureToggles {
		public boolean liveOtt;
		public boolean tvod;
		public boolean subscriptionsArea;
		public boolean chromecast;
		public boolean clientReady;
	}

	public static class Recomm {
		public DeviceValues contentWiseUrl;
		public DeviceValues uxrefDeviceType;
		/** Whether search suggestions come from the general recommendations. */
		public boolean generalActive;
		public String autocompleteUx;
		/** The UX reference of the contents a detail shows as related. */
		public String similarUx;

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
