package com.melvero.mca.gvpclient;

import android.content.Context;

import com.google.api.client.repackaged.com.google.common.annotations.VisibleForTesting;
import com.octo.android.robospice.SpiceManager;
import com.octo.android.robospice.SpiceService;
import com.octo.android.robospice.request.listener.RequestListener;
import com.melvero.mca.gvpclient.cache.CacheCleaner;
import com.melvero.mca.gvpclient.cache.CacheManager;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;
import com.melvero.mca.gvpclient.cache.StateReset;
import com.melvero.mca.gvpclient.database.CacheDatabase;
import com.melvero.mca.gvpclient.model.AccessToken;
import com.melvero.mca.gvpclient.model.config.FutSettings;
import com.melvero.mca.gvpclient.model.config.KeyValues;
import com.melvero.mca.gvpclient.model.list.GVPPaginatedList;
import com.melvero.mca.gvpclient.model.param.KeyValuesComponent;
import com.melvero.mca.gvpclient.model.param.KeyValuesGroup;
import com.melvero.mca.gvpclient.net.CacheableRequest;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.GVPRequest;
import com.melvero.mca.gvpclient.net.GVPResponse;
import com.melvero.mca.gvpclient.net.request.auth.LoginAnonymousRequest;
import com.melvero.mca.gvpclient.net.request.auth.LoginTrustedDeviceRequest;
import com.melvero.mca.gvpclient.net.request.auth.LoginUserPasswordRequest;
import com.melvero.mca.gvpclient.net.request.auth.RecoverPasswordLinkRequest;
import com.melvero.mca.gvpclient.net.request.auth.RecoverPasswordRequest;
import com.melvero.mca.gvpclient.net.request.config.FutSettingsRequest;
import com.melvero.mca.gvpclient.net.request.config.KeyValuesRequest;
import com.melvero.mca.gvpclient.net.request.session.SessionRefreshRequest;
import com.melvero.mca.gvpclient.net.request.signin.SignInRequest;
import com.melvero.mca.gvpclient.task.RequestCallback;
import com.melvero.mca.gvpclient.task.RequestExecutor;
import com.melvero.mca.gvpclient.task.RequestTask;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * GVPClient static manager.
 * This class serves to initialize the client, handle the connection to ITaaS API and
 * manage requests and responses
 * <p>
 * This class will manage the state of the shared instance and will work as a Facade class
 * to simplify the interaction with the library.
 */
public final class GVPClient {

	static final String TAG = "GVPClient";

	/**
	 * Starts at 4; setPageSize also accepts 0.
	 */
	private static int pageSize = 4;
	/**
	 * Stays 0 until assigned; fetchData passes it on as the timeout.
	 */
	static long defaultTimeout;

	/**
	 * Share a unique configuration for the entire library
	 */
	static GvpConfiguration config;

	/**
	 * Shares the instance of the client session
	 */
	private static GvpSession session;

	/**
	 * List of SessionCallback to manage multiple callbacks for initialization
	 */
	static List<SessionCallback> listeners = new ArrayList<>();
	/**
	 * This one broadcaster is handed to every queued sign-in. A non-empty listeners list means a
	 * sign-in is already in flight.
	 */
	private static SessionCallback sessionListener = new SessionListenerBroadcaster();

	/**
	 * Shared {@link SpiceManager}
	 */
	private static SpiceManager spiceManager;

	/**
	 * Private, so only this class creates the instances handed to GVPSpiceManager, SessionRequest
	 * and the listeners.
	 */
	private GVPClient() {
	}

	//<editor-fold desc="CONFIG">
	/**
	 * Retrieve the current GVPConfiguration set to the library
	 * @return
	 * 		The configuration currently set up in the library. 
	 * 		Be aware that this configuration can be null if the library is not initialized
	 * 		properly.
	 */
	public static GvpConfiguration getConfig() {
		return config;
	}

	/**
	 * Configure the library by the given configuration.
	 * @param config
	 * 		The provided configuration for the library
	 */
	public static void setConfig(GvpConfiguration config) {
		// Every request built here reads this field when it is created.
		GVPClient.config = config;
	}
	//</editor-fold>

	//<editor-fold desc="SPICE MANAGER">
	/**
	 * Create the spiceManager used by the library if needed and start it
	 * @param context
	 * 		An android context to start the spice manager only if needed. 
	 * @param spiceServiceClass
	 * 		The service class used by the spice manager
	 */
	public static void startSpiceService(final Context context, Class<? extends SpiceService> spiceServiceClass) {
		// Created once and then reused. A null context still creates the manager but leaves it
		// unstarted.
		if (null == spiceManager) {
			spiceManager = new GVPSpiceManager(new GVPClient(), spiceServiceClass);
		}
		if (!spiceManager.isStarted() && context != null) {
			spiceManager.start(context);
		}
	}

	/**
	 * Check if the {@link SpiceManager} has been created
	 * @return
	 * 		True if it exists, false otherwise
	 */
	public static boolean isServiceRunning() {
		// Checks only that the manager was created, not that start() ran, so this can be true
		// while the service is stopped.
		return spiceManager != null;
	}

	/**
	 * Cancel all requests currently running by the spice manager
	 */
	public static void cancelAllRequests() {
		if(spiceManager != null) {
			spiceManager.cancelAllRequests();
		}
	}

	//</editor-fold>

	//<editor-fold desc="EXECUTE">
	/**
	 * Executes a request
	 * @param request
	 * 		The request to be executed
	 * @param timeout
	 *      The cache expiry duration passed to the spice manager
	 * @param callback
	 *      Callback to handle the result
	 */
	public static <T> void execute(CacheableRequest<T> request, final Callback<T> callback, final long timeout) {
		RequestListener<GVPResponse<T>> androidListener = new OfflineRequestListener<>(request, callback);

		if (spiceManager != null) {
			// With no spice manager the request is dropped and callback is never notified.
			spiceManager.execute(request, request.getCacheKey(), timeout, androidListener);
		}
	}

	/**
	 * Execute a task operation outside main thread and outside {@link GVPSpiceService}
	 * @param task
	 * 		The task to be executed
	 * @param callback
	 * 		The callback listener configured by the user
	 * @param <T>
	 * 		The type of the response returned by the task
	 */
	public static <T> void executeTask(RequestTask<T> task, RequestCallback<T> callback) {
		if (task == null) {
			// The callback must be non-null whenever the task can be null.
			callback.onError(null);
		} else {
			RequestExecutor.execute(task, callback);
		}
	}

	/**
	 * Executes a request expecting for paginated response
	 * @param callback
	 *      Callback to handle the result
	 */
	@SuppressWarnings("unchecked")
	public static <T> void executePaginated(GVPRequest request, long timeout, boolean forceNetwork, final Callback<GVPPaginatedList<T>> callback) {

		// Unlike execute, a missing spice manager is reported to the callback as a failure.
		if (spiceManager == null) {
			callback.onFailure(new ApiException("error"));
			return;
		}

		CacheManager manager = CacheManager.getInstance();
		// Without a CacheManager, db is null and saveCacheEntry skips the bookkeeping.
		CacheDatabase db = manager != null ? manager.getDatabase() : null;

		// The request must also be a CacheableRequest, or this cast throws ClassCastException.
		CacheableRequest cacheableRequest = (CacheableRequest) request;

		String baseKey = cacheableRequest.getRequestCacheKey();
		// The first page key is the base key joined to itself, e.g. "abc" gives "abc_abc". Later
		// pages use pageKey + "_" + base in getNextPage.
		String cacheKey = baseKey + "_" + baseKey;

		// Records the base key with timeout 0 before the network call is queued.
		saveCacheEntry(db, baseKey, 0);

		Callback listener = new PaginatedRequestListener(db, cacheKey, callback, request, baseKey,
				timeout, forceNetwork);

		execute(cacheableRequest, listener, timeout);
	}

	public static void saveCacheEntry(final CacheDatabase db, final String key, final long timeout) {
		if (db != null) {
			// A null callback is passed, so no result comes back to this caller.
			final RequestTask task = new CacheSaveTask(key, timeout, db);
			executeTask(task, null);
		}
	}

	/**
	 * Executes a request notifying the given listener
	 * @param request
	 * 		The request to be executed
	 * @param listener
	 * 		The listener notified with the response
	 * @param <T>
	 * 		The type of the response
	 */
	public static <T> void executeWithListener(CacheableRequest<T> request, RequestListener<GVPResponse<T>> listener) {
		OfflineRequestListener<T> androidListener = new OfflineRequestListener<>(
				request, listener);

		if (spiceManager != null) {
			// No cache key or expiry is given here, unlike execute().
			spiceManager.execute(request, androidListener);
		}
	}

	/**
	 * @return the page size
	 */
	public static int getPageSize() {
		return pageSize;
	}

	/**
	 * @param pPageSize the page size to set; negative values are ignored
	 */
	public static void setPageSize(int pPageSize) {
		// Zero is stored; only negative values are ignored.
		if (pPageSize >= 0) {
			GVPClient.pageSize = pPageSize;
		}
	}
	//</editor-fold>

	//<editor-fold desc="SESSION">
	/**
	 * Retrieve the current {@link GvpSession} managed by the library
	 * @return
	 * 		The GVPSession instance. 
	 */
	public static GvpSession getSession() {
		return session;
	}

	/**
	 * Same as {@link #getSession()}: the session the library keeps.
	 */
	public static GvpSession getStoredGVPSession() {
		return session;
	}

	/**
	 * Hands the listener a ready session: the current one, the stored one or a new trusted-device
	 * sign-in, as {@link #signInTrustedDevice(Context, SessionCallback)}.
	 */
	public static void getSession(Context context, SessionCallback listener) {
		signInTrustedDevice(context, listener);
	}

	/**
	 * Gets a ready session for reloading the user's rights, which the listener then requests.
	 */
	public static void loadRights(Context context, SessionCallback listener) {
		signInTrustedDevice(context, listener);
	}

	/**
	 * Set a new {@link GvpSession} instance into the library
	 * @param session
	 * 		The session to use set up into shared session.
	 */
	public static void setSession(GvpSession session) {
		GVPClient.session = session;
	}

	/**
	 * Check if the library is already initialized
	 * @return
	 * 		True if there's a {@link SpiceManager} and a shared {@link GvpSession}.
	 * 		False otherwise
	 */
	public static boolean isInitialized() {
		// Both are required; a manager without a session, or a session without a manager, is not
		// initialized.
		return spiceManager != null && session != null;
	}

	/**
	 * Method to get KeyValues for the current instance.
	 * If the previous cached keyValues are not valid, new keyValues are retrieved from network
	 * @param gvpSession GvpSession
	 * @param timeOut long
	 * @param callback Callback
	 * @param forceUpdate if true force update keyvalues from backend
	 */
	public static void getKeyValuesForInstance(GvpSession gvpSession, final long timeOut, final Callback<KeyValues> callback, final boolean forceUpdate) {
		KeyValues cachedValues = GvpConfiguration.getKeyValues();
		FutSettings futSettingsCached = GvpConfiguration.getFutSettings();

		// The network is used when forced, when nothing is cached, or when isValid() fails.
		// Otherwise the cached copy is returned synchronously.
		if (forceUpdate || cachedValues == null || !cachedValues.isValid()) {

			// FutSettings are requested first only for a non-anonymous session with none cached.
			// Every other case, including already cached FutSettings, clears them and requests key
			// values with an empty locale.
			if (futSettingsCached == null && gvpSession != null && !gvpSession.isAnonymousSession()) {
				GvpConfiguration gvpConfiguration = config;

				// The shared config must be set by now, or this throws NullPointerException.
				String deviceType = String.valueOf(gvpConfiguration.deviceType);
				String deviceId = gvpConfiguration.deviceId;

				FutSettingsRequest request = new FutSettingsRequest(gvpConfiguration, deviceType, deviceId);

				execute(request, new KeyValuesListener(gvpConfiguration, timeOut, callback), timeOut);
			} else {
				GvpConfiguration.setFutSettings(null);
				requestKeyValues(config, timeOut, callback, "");
			}
		} else {
			callback.onSuccess(cachedValues);
		}
	}

	static void requestKeyValues(GvpConfiguration gvpConfiguration, long timeOut, Callback<KeyValues> callback, String futSettingsLocale) {
		KeyValuesComponent component;
		int deviceType = gvpConfiguration.deviceType;

		// Any device type not listed here falls back to TABANDROID.
		if (deviceType == 130 || deviceType == 308) {
			component = KeyValuesComponent.ANDROIDTV;
		} else if (deviceType == 501) {
			component = KeyValuesComponent.SPHANDROID;
		} else {
			component = KeyValuesComponent.TABANDROID;
		}

		// Exactly one platform component is sent, after the three shared ones.
		KeyValuesComponent[] components = new KeyValuesComponent[] {
				KeyValuesComponent.GLOBAL,
				KeyValuesComponent.GVPPLAYER,
				KeyValuesComponent.GVPNOTIFICATIONS,
				component
		};

		// All groups are fetched in one request, so a group added here is part of every key values
		// fetch.
		KeyValuesGroup[] groups = new KeyValuesGroup[] {
				KeyValuesGroup.CHANNELMAP,
				KeyValuesGroup.ANALYTICS,
				KeyValuesGroup.DEFAULTSETTINGS,
				KeyValuesGroup.PLAYER,
				KeyValuesGroup.RESUME,
				KeyValuesGroup.LANGUAGE_ORDER,
				KeyValuesGroup.GENERAL,
				KeyValuesGroup.SIA,
				KeyValuesGroup.RECOMM,
				KeyValuesGroup.RECOMM_STATUS,
				KeyValuesGroup.PLAYBACK,
				KeyValuesGroup.NETFLIX,
				KeyValuesGroup.SSO,
				KeyValuesGroup.INAPP,
				KeyValuesGroup.SUBSCRIPTIONS,
				KeyValuesGroup.COMMERCIAL_OFFER,
				KeyValuesGroup.D2P,
				KeyValuesGroup.FEATURE_TOGGLES,
				KeyValuesGroup.BINGE_WATCHING,
				KeyValuesGroup.AMAZON,
				KeyValuesGroup.UPDATE,
				KeyValuesGroup.AUTH
		};


		KeyValuesRequest request = new KeyValuesRequest(gvpConfiguration, components, groups, futSettingsLocale);
		execute(request, callback, timeOut);
	}

	/**
	 * Open a session as a trusted device. 
	 * The result will be notified via the SessionCallback.
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		The callback instance to notify when the Request is done. 
	 * 		The current session can be obtained from getSession()
	 */
	public static void signInTrustedDevice(Context context, SessionCallback listener) {
		openSession(context, listener, SignInType.SIGN_IN_TRUSTED_DEVICE, null, null, null);
	}

	/**
	 * Queue a sign in request as a trusted device, without checking for a current or cached session. 
	 * The result will be notified via the SessionCallback.
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		The callback instance to notify when the Request is done. 
	 * 		The current session can be obtained from getSession()
	 */
	public static void queueTrustedDeviceSignIn(Context context, SessionCallback listener) {
		queueSessionRequest(context, listener, SignInType.SIGN_IN_TRUSTED_DEVICE, null, null, null);
	}

	/**
	 * Open a session as anonymous user. 
	 * The validation will be notified via the SessionCallback
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		The callback instance to notify when the Request is done. 
	 * 		The current session can be obtained from getSession()
	 */
	public static synchronized void signInAsAnonymous(Context context, SessionCallback listener) {
		openSession(context, listener, SignInType.SIGN_IN_AS_ANONYMOUS, null, null, null);
	}

	/**
	 * Open a session as a registered user validating with his credentials. 
	 * The validation will be notified via the SessionCallback
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		The callback instance to notify when the Request is done. 
	 * 		The current session can be obtained from getSession()
	 * @param username
	 * 		The user name
	 * @param password
	 * 		The user password
	 */
	public static synchronized void signInAsUser(Context context, SessionCallback listener, String username, String password) {
		openSession(context, listener, SignInType.SIGN_IN_AS_USER, username, password, null);
	}

	/**
	 * Open a session as a registered user validating with his access token. 
	 * The validation will be notified via the SessionCallback
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		The callback instance to notify when the Request is done. 
	 * 		The current session can be obtained from getSession()
	 * @param accessToken
	 * 		Access token to openSession
	 */
	public static synchronized void signInAutoLogin(Context context, SessionCallback listener, AccessToken accessToken) {
		openSession(context, listener, SignInType.SIGN_IN_AUTOLOGIN, null, null, accessToken);
	}

	/**
	 * Returns the current session if its token is still valid. Otherwise it restores
	 * the session from storage and refreshes it, or signs in with a new request.
	 * 
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		Callback notified with the session or the error
	 * @param signInType
	 *        Internal param to redirect to the desired session flow
	 * @param username
	 *        The user name; if set, a new sign in request is queued
	 * @param password
	 * 		The user password. Internal api param.
	 * @param accessToken
	 * 		The OAuth access token. May be null.
	 */
	private static synchronized void openSession(Context context, SessionCallback listener, SignInType signInType, String username, String password, AccessToken accessToken) {
		// Without a context or spice manager nothing is queued, and a null listener receives no
		// error.
		if (context == null || spiceManager == null) {
			if (listener != null) {
				listener.onSessionError(new ApiException("Internal exception"));
			}
			return;
		}

		// Credentials or a token always queue a new sign-in, even if the current session is still
		// valid.
		if (username != null) {
			queueSessionRequest(context, listener, signInType, username, password, null);

		} else if(accessToken != null) {
			queueSessionRequest(context, listener, signInType, null, null, accessToken);

		} else if (session == null || session.accessToken == null || session.accessToken.isExpired()) {

			// With no usable token, the stored session is restored and refreshed before any fresh
			// sign-in is tried.
			GvpSession cachedSession = GvpSession.restore(context, config, listener);
			if (cachedSession != null) {
				// The restored session reports through a GET_CACHED_SESSION request that wraps the
				// caller's listener, whatever signInType was asked for.
				SessionRequest sessionRequest = new SessionRequest(new GVPClient(), context, listener, SignInType.GET_CACHED_SESSION, null, null, null);
				cachedSession.sessionListener = sessionRequest;
				refreshSession(cachedSession, sessionRequest);

			} else {
				// Nothing is stored, so this falls back to a fresh sign-in; username and
				// accessToken are both null on this path.
				queueSessionRequest(context, listener, signInType, username, password, accessToken);
			}

		} else if (listener != null) {
			// A valid token is answered synchronously.
			listener.onSessionReady(session);
		}
	}

	@VisibleForTesting
	private static void queueSessionRequest(Context context, SessionCallback listener, SignInType signInType, String username, String password, AccessToken accessToken) {
		// Only the first caller starts a sign-in. Later callers wait in the list until the
		// broadcaster notifies them and clears it.
		if (listeners.size() == 0) {
			// Add the new listener to the list
			listeners.add(listener);

			// Sign in with the shared broadcaster, which notifies every queued listener
			SessionRequest sessionRequest = new SessionRequest(new GVPClient(), context, sessionListener, signInType, username, password, accessToken);
			performSignIn(sessionRequest);

		} else {
			// Add the incoming listener on wait to login
			listeners.add(listener);
		}
	}

	/**
	 * Recover the password of a user
	 * @param context
	 * 		The application android context
	 * @param listener
	 * 		Callback to notify when the recoverPassword is done
	 * @param username
	 * 		Username to recover password
	 * @param isHtmlResponse
	 * 		Selects the link variant of the request
	 */
	public static synchronized void recoverPassword(Context context, SessionCallback listener, String username, boolean isHtmlResponse) {
		if (context == null) {
			if (listener != null) {
				// A null context is reported with code -100004, and no request is sent.
				listener.onSessionError(new ApiException("", -100004));
			}

			return;
		}

		CacheableRequest request = isHtmlResponse ? new RecoverPasswordLinkRequest(config, username) : new RecoverPasswordRequest(config, username);

		SessionRequest sessionRequest = new SessionRequest(new GVPClient(), listener, SignInType.RECOVER_PASSWORD, username);
		executeWithListener(request, new RecoverPasswordListener(new GVPClient(), sessionRequest));
	}

	/**
	 * Try to perform a signin request into ITaaS API. 
	 * Never called from outside of the GVP static class
	 */
	private static void performSignIn(SessionRequest sessionRequest) {

		// The request is built from config alone; the SessionRequest travels with the listener.
		CacheableRequest request = new SignInRequest(config);

		executeWithListener(request, new SignInListener(sessionRequest));
	}

	protected static void refreshSession(GvpSession sessionWrapper, final SessionRequest sessionRequest) {
		CacheableRequest request = new SessionRefreshRequest(config);

		// Refresh uses a fixed expiry of 60000 ms (one minute) instead of a caller-supplied
		// timeout.
		execute(request, new CachedSessionListener(new GVPClient(), sessionWrapper, sessionRequest), 60000L);
	}

	protected static void validateSession(Context context, final SessionRequest sessionRequest) {
		CacheableRequest request = new LoginTrustedDeviceRequest(config);

		executeWithListener(request, new SessionRecoveryListener(new GVPClient(), context, sessionRequest));
	}

	public static void validateSessionAnonymous(Context context, SessionCallback sessionListener) {
		CacheableRequest request = new LoginAnonymousRequest(config);

		executeWithListener(request, new SessionRecoveryListener(new GVPClient(), context, sessionListener));
	}

	protected static void loginWithPassword(Context context, SessionRequest sessionRequest, String username, String password) {
		CacheableRequest request = new LoginUserPasswordRequest(config, username, password);

		executeWithListener(request, new UserLoginListener(new GVPClient(), context, sessionRequest));
	}

	private static void closeSession(final GvpSession session, final SessionCallback sessionListener) {
		if (session != null) {
			// Clean-up runs once the logout succeeds. With a null session nothing runs, and the
			// listener is never called.
			session.logout(new CacheCleanupTask(session, sessionListener));
		}
	}

	/**
	 * Performs a full logout of the user from the application.
	 * @param sessionListener The object who will receive the result
	 */
	public static void endSession(SessionCallback sessionListener) {
		closeSession(session, sessionListener);
		// closeSession already holds the old session, so clearing the field here does not affect
		// that clean-up.
		session = null;
	}

	/**
	 * Replace the current GVPSession, closing the previous one and saving the new one.
	 * 
	 * @param newSession
	 * 		The GVPSession to be updated and the current GVPSession will be replaced by this object.
	 */
	public static void updateSession(GvpSession newSession) {
		// Passing the same instance does nothing; nothing is closed or saved again.
		if (newSession != session) {
			GvpSession currentSession = session;
			// The new session is published before the old one is closed.
			GVPClient.session = newSession;

			if (currentSession != null) {
				currentSession.close();
			}

			// newSession must be non-null while a session is set; endSession is the way to clear
			// it.
			newSession.saveSession();
		}
	}

	/**
	 * Clear the content on cache. Call it after user log out.
	 */
	public static void clearCache() {
		// Destroy cache files
		CacheCleaner.clean();
		StateReset.reset();
		ResourceCleaner.release();

		CacheManager manager = CacheManager.getInstance();
		if (manager != null) {
			// clearAll is static but runs only when an instance exists, and that instance is
			// closed afterwards.
			CacheManager.clearAll();
			manager.close();
		}

		if (spiceManager != null) {
			spiceManager.removeAllDataFromCache();
		}

		GVPSpiceService.clearCache();
	}
	//</editor-fold>

	public static void fetchData(final Context context, final FetchListener listener) {
		fetchDataWithTimeout(context, new FetchListenerWrapper(listener), defaultTimeout);
	}

	public static void fetchDataWithTimeout(Context context, FetchListener listener, long timeout) {
		// Fetching always goes through a trusted-device sign-in, and the result reaches listener
		// through TimeoutCallbackAdapter.
		signInTrustedDevice(context, new TimeoutCallbackAdapter(listener, timeout));
	}

	public static long getDefaultTimeout() {
		return defaultTimeout;
	}

	static void closeSessionWithoutListener(GvpSession session) {
		closeSession(session, null);
	}

	static void getNextPage(CacheDatabase db, CacheableRequest request, String pageKey, long timeout, boolean forceNetwork,
			GVPPaginatedList list, Callback callback) {
		String requestCacheKey = request.getRequestCacheKey();
		// Joins the page key to the base key, e.g. page key "p2" with base "abc" gives "p2_abc".
		String cacheKey = pageKey + "_" + requestCacheKey;
		saveCacheEntry(db, cacheKey, 0L);
		// Only requests that already carry a cache key are re-keyed per page; uncached ones stay
		// uncached.
		if (request.getCacheKey() != null) {
			request.setCacheKey(cacheKey);
		}
		// Next-page results use the configured cache duration, which is separate from the network
		// timeout.
		long cacheDuration = GvpConfiguration.getCacheDuration();
		execute(request, new NextPageRequestListener(request, db, cacheKey, callback, cacheDuration, list, forceNetwork, pageKey), timeout);
	}

	/**
	 * Clears caches and stored settings, closes the given session and notifies the listener with it
	 */
	static void resetSession(GvpSession session, SessionCallback listener) {
		clearCache();
		if (CacheManager.getInstance() != null) {
			CacheManager.getInstance().close();
		}
		// Without these cached values, the next getKeyValuesForInstance call fetches from the
		// network.
		GvpConfiguration.setKeyValues(null);
		GvpConfiguration.setFutSettings(null);
		if (session != null) {
			session.close();
		}
		if (listener != null) {
			// The listener receives the session that was just closed, which may be null.
			listener.onSessionReady(session);
		}
	}

	static boolean isErrorCode95(int code) {
		return 95 == code;
	}
}
