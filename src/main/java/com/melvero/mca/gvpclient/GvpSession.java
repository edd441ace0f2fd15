package com.melvero.mca.gvpclient;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.mca.gvpclient.service.ServiceClient;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.auth.RenewRequest;
import com.melvero.mca.gvpclient.net.request.channel.ChannelMapRequest;
import com.melvero.mca.gvpclient.net.request.session.DeviceServicesRequest;
import com.melvero.mca.gvpclient.net.request.session.LoginRequest;
import com.melvero.mca.gvpclient.net.request.session.RenewSessionRequest;
import com.melvero.mca.gvpclient.net.request.user.UserServicesRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.UserService;
import com.melvero.mca.gvpclient.model.type.PvrType;

import java.util.List;

/**
 * Holds the access token and service flags of one login, and persists them in the "gvpsession"
 * preferences so that restore can rebuild them.
 */
public class GvpSession {

	static final String TAG = "GvpSession";

	// Listener to session events
	SessionCallback sessionListener; 
	
	// Current access token
	public AccessToken accessToken;
	
	// Client configuration object
	public GvpConfiguration configuration;
	
	// Current PVR service
	public PvrType pvrType = PvrType.UNKNOWN;

    // User channel map id
    public long userChannelMapId = -1;

    public String notificationToken = "";
	
	// State of advanced tv service for the authenticated user
	public boolean advancedTvAgreementAccepted = false;
	public boolean advancedTvEnabled = false;
	public long advancedTvId = -1;

    public boolean blockTvEnabled = false;

    public boolean liveTvEnabled = false;

	// Context for session persistence
	private Context context;

	/**
	 * Starts with an empty AccessToken, so accessToken is non-null from construction;
	 * setAccessToken ignores null.
	 */
	private GvpSession(Context context, GvpConfiguration configuration, SessionCallback sessionListener) {
		super();
		
		this.context = context;
		this.configuration = configuration;
		this.sessionListener = sessionListener;
		this.accessToken = new AccessToken();
		this.notificationToken = ServiceClient.getNotificationToken(context);
	}

	public GvpSession(Context context, GvpConfiguration configuration) {
		this(context, configuration, null);
	}

	/**
	 * Return a previously stored session if exists and is valid (not expired).
	 * 
	 * @param context		Application's context
	 * @param configuration	Configuration that srve as reference
	 * @param callback		Listener to session events for the restored session.
	 * @return A valid stored session.
	 */
	public static GvpSession restore(Context context, GvpConfiguration configuration, SessionCallback callback) {
		// Returns null unless a token and a non-zero expiration are stored and the token has not
		// expired.
		SharedPreferences preferences = context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE);

		if (preferences != null) {
			String recoveredToken = preferences.getString("token", null);
			long expiration = preferences.getLong("expiration", 0);
			String pvrTypeString = preferences.getString("pvr_type", PvrType.UNKNOWN.value());
			boolean savedAdvancedTvAgreement = preferences.getBoolean("advancedtv_agreement", false);
			boolean savedAdvancedTvEnabled = preferences.getBoolean("advancedtv_enabled", false);
            boolean savedBlockTvEnabled = preferences.getBoolean("blockTVOD_enabled", false);
            boolean savedLiveTvEnabled = preferences.getBoolean("livetv_enabled", false);

            long savedAdvancedTvId, userChannelMapId;

            // These values may have been stored as int
            try {
                // getLong throws ClassCastException for a key stored as an int, so both ids are
                // then read again with getInt.
                savedAdvancedTvId = preferences.getLong("advancedtv_id", -1);
                userChannelMapId = preferences.getLong("user_channel_map_id", -1);
            } catch (ClassCastException ce) {
                savedAdvancedTvId = preferences.getInt("advancedtv_id", -1);
                userChannelMapId = preferences.getInt("user_channel_map_id", -1);
            }

			if (recoveredToken != null && expiration != 0) {
				AccessToken token = new AccessToken();
				token.token = recoveredToken;
				token.expiration = expiration;
				if (!token.isExpired()) {
					GvpSession session = new GvpSession(context, configuration, callback);
					session.setAccessToken(token);
					session.setPvrType(pvrTypeString);
					session.advancedTvEnabled = savedAdvancedTvEnabled;
					session.advancedTvAgreementAccepted = savedAdvancedTvAgreement;
					session.advancedTvId = savedAdvancedTvId;
                    session.blockTvEnabled = savedBlockTvEnabled;
                    session.liveTvEnabled = savedLiveTvEnabled;
                    session.userChannelMapId = userChannelMapId;
					return session;
				}
			}
		}
		return null;
	}

    @Override
    public String toString() {
        return "GVPSession{" +
                "mSessionListener=" + sessionListener +
                ", mAccessToken=" + accessToken +
                ", mPvrServiceType=" + pvrType +
                ", mUserChannelMapId=" + userChannelMapId +
                ", mNotificationToken='" + notificationToken + '\'' +
                ", mAdvancedTVAgreementAccepted=" + advancedTvAgreementAccepted +
                ", mAdvancedTVEnabled=" + advancedTvEnabled +
                ", mAdvancedTVId=" + advancedTvId +
                ", mBlockTVEnabled=" + blockTvEnabled +
                ", mLiveTVEnabled=" + liveTvEnabled +
                '}';
    }

    /**
	 * Set session's PVR type
	 * @param pvrType New PVR type
	 */
	private void setPvrType(String pvrType) {
		this.pvrType = PvrType.fromString(pvrType);
	}

	/**
	 * Get the current access token
	 * @return Current access token
	 */
	public final AccessToken getAccessToken() {
		return accessToken;
	}

	/**
	 * Set current access token
	 * @param accessToken new access token
	 */
	public final void setAccessToken(AccessToken accessToken) {
		// Set new access token
		if ( accessToken != null ) {
			// A null token is ignored and the previous one is kept.
			this.accessToken = accessToken;
		}
	}
	
	/**
     * Login with the GVP session
     *
     * @param callback The listener callback
     */
    public final void login(SessionCallback callback) {
        // Device data comes from the configuration; the notification token is the one read at
        // construction.
        requestLogin(configuration.deviceId, configuration.getDeviceDescriptor(), notificationToken, callback);
    }
    
    /**
     * Send the login request
     */
    private void requestLogin(String deviceId, String deviceDescriptor, String notToken, SessionCallback callback) {
        GVPClient.executeWithListener (new LoginRequest (this, String.valueOf(configuration.deviceType), deviceId, deviceDescriptor, notToken), new LoginCallback (this, this, callback));
    }
    
    /**
     * Return current GVP configuration 
     */
    public final GvpConfiguration getConfiguration() {
    	return configuration;
    }
    
    /**
     * Logs this device out of the session; the callback then gets a null session, or the error.
     */
    public final void logout(SessionCallback callback) {

        GVPClient.executeWithListener (new DeviceServicesRequest (this, String.valueOf(configuration.deviceType), configuration.deviceId), new SessionSignInListener (this, this, callback));
    }
    
    /**
     * Requests for a new session access_token
     */
    public final void refreshAccessToken(SessionCallback signInListener) {
        GVPClient.executeWithListener (new RenewRequest (this), new TokenSignInListener (this, this, signInListener));
    }
    
    /**
     * Closes the api session. After calling this method the session is destroyed and a new one should be created.
     */
    protected final void close() {
        removeSession();
    }
    
	/**
	 * Method to remove session data when closing it
	 */
	final void removeSession() {
        // clear() removes every key in "gvpsession", and commit() writes synchronously, so a
        // restore right afterwards finds nothing.
        SharedPreferences preferences = context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE);

        //Clear shared preferences (all data is stored there)
        preferences.edit().clear().commit();

        // Release session-bound services
        ServiceClient.release (context);
	}
    
    /**
     * Requests for a new session
     */
    protected final void renewSession() {
    	requestRenew(configuration.deviceId, configuration.getDeviceDescriptor(), notificationToken);
    }
       
    /**
     * Send the renew session request
     */
    private void requestRenew(String deviceId, String deviceDescriptor, String notToken) {
        GVPClient.executeWithListener(new RenewSessionRequest (this, String.valueOf(configuration.deviceType), deviceId, deviceDescriptor, notToken), new SessionRefreshListener (this, this));
    }
    
    /**
     * Apply list of user services to the current session.
     */
    public final void applyUserServices(List<UserService> userServices) {
    	
    	// Flags are only ever set to true here; services missing from the list leave earlier
    	// values unchanged. The session is saved after each matching service.
    	for (UserService userService : userServices) {
    		//PVR service detection
    		if (userService.isPVRService()) {
    			setPvrType(userService.serviceTypeName);
				// Save current session
				saveSession();
    		}
    		
    		//ADVANCED TV detection
    		if (userService.isAdvancedTVService()) {
				advancedTvEnabled = true;
				// A service that does not require an agreement counts as accepted.
				advancedTvAgreementAccepted = (userService.requiresUserAgreement) ? userService.agreementAccepted : true;
				advancedTvId = userService.id;

				// Save current session
				saveSession();
    		}

            //BLOCK TV detection
            if (userService.isBlockTVoDService()) {
                blockTvEnabled = true;
                // Save current session
                saveSession();
            }

            //LIVE TV detection
            if (userService.isLiveTVService()) {
                liveTvEnabled = true;
                // Save current session
                saveSession();
            }

    	}
    }

	/**
	 * Method to store session data when a new valid one is built or when session state changes. (available services)
	 */
	public final void saveSession() {
		// Nothing is stored without a context and a token. The keys must match the ones read in
		// restore.
		if ((accessToken != null) && (context != null)) {
			SharedPreferences preferences = context.getSharedPreferences("gvpsession", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			
			editor.putString("config", configuration.toString());
			editor.putString("token", accessToken.token);
			editor.putLong("expiration", accessToken.expiration);
			editor.putString("pvr_type", pvrType.value());
			editor.putBoolean("advancedtv_agreement", advancedTvAgreementAccepted);
			editor.putBoolean("advancedtv_enabled", advancedTvEnabled);
            editor.putBoolean("blockTVOD_enabled", blockTvEnabled);
            editor.putBoolean("livetv_enabled", liveTvEnabled);
			editor.putLong("advancedtv_id", advancedTvId);
            editor.putLong("user_channel_map_id", userChannelMapId);

            // apply() writes asynchronously, unlike the commit() used in removeSession.
            editor.apply();
		}
	}
    
    /**
     * Fetch user services for the session's configuration.
     * 
     * @param callback
     *            Callback object that will be called on completion
     */
	public final void fetchUserServicesWithCallback(Callback<List<UserService>> callback) {
		GVPClient.execute(new UserServicesRequest(this), callback, 3600000L);
	}
    
	/**
     * Fetch the KeyValues for the instance being currently managed.
     */
    protected final void fetchKeyValues() {
    	// Can only be responded if an active session exists. It can be a valid session or an anonymous one.
    	if ( accessToken != null ) {
    		// A token is required; anonymous sessions also qualify.
    		GVPClient.getKeyValuesForInstance( this, 120000L, new KeyValuesCallback ( this, this ) , true);
    	} else {
    		// Notify the error immediately
            sessionListener.onSessionError(new ApiException(context.getString(GVPStringIds.error_no_token)));
    	}
    }
    
    /**
     * Ensure that exists a client channel map for the currently logged user
     */
    public final void ensureSession() {
        // sessionListener must be set, because errors are reported through it; the two-argument
        // constructor leaves it null.
        if ((accessToken == null)) {
            // Notify the error immediately
            sessionListener.onSessionError(new ApiException(context.getString(GVPStringIds.error_no_token)));
        } else {
        	// Anonymous sessions skip the channel map request. Otherwise ChannelMapCallback stores
        	// the map id and reports readiness.
        	if ( isAnonymousSession() ) {
        		// Anonymous users doesn't make usage of channel maps. Notify now that session object is completely ready for use.
        		sessionListener.onSessionReady (this);
        	} else {
        		// Check channel map for the currently logged in user. 
        		GVPClient.execute (new ChannelMapRequest (this), new ChannelMapCallback (this, this), 3600000L);	
        	}
        }
    }



	/**
	 * Method to know if is Anonymous Session
	 *
	 * @return true if session is anonymous, otherwise false
	 */
	public final boolean isAnonymousSession() {
    	// Anonymous sessions are recognized only by the "AN_" token prefix.
    	boolean isAnonymous = (accessToken != null && accessToken.token != null && accessToken.token.startsWith("AN_"));
    	return isAnonymous;
    }
}
