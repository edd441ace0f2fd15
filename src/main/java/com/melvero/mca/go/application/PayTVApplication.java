/*
 * Application class that keeps a static self-reference for global context access and lazily owns
 * two shared objects, the login component and the download manager. onCreate runs AppInitializer
 * before the framework's own setup, then initializes Glide, schedules a network job and
 * initializes settings. The networkData field marks whether the network service was started:
 * startNetworkService sets it, stopNetworkService clears it, and getDownloadManager wraps it into
 * the connection events given to a newly built DownloadManagerImpl. The download manager is cached
 * here and also in a static field of DownloadManagerInjector.
 */
package com.melvero.mca.go.application;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.arch.lifecycle.LiveData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import com.melvero.mca.go.common.utils.NetworkUtils;
import com.melvero.mca.go.common.utils.image.GlideInitializer;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.data.downloads.DownloadManagerImpl;
import com.melvero.mca.go.data.downloads.DownloadManagerInjector;
import com.melvero.mca.go.data.downloads.RemoteSourceFactory;
import com.melvero.mca.go.data.downloads.RemoteSourceFactoryImpl;
import com.melvero.mca.go.data.persistence.LocalSource;
import com.melvero.mca.go.login.usecases.LoginComponent;
import com.melvero.mca.go.platform.device.identity.DeviceIdProvider;
import com.melvero.mca.go.reporting.errors.DefaultErrorReporter;
import com.melvero.mca.go.reporting.tracking.DefaultTracker;
import com.melvero.mca.go.settings.SettingsInitializer;
import com.melvero.mca.go.utils.livedata.LiveDataKt;
import com.melvero.mca.go.utils.network.NetworkReceiverState;
import com.melvero.mca.go.utils.network.NetworkSchedulerService;
import com.melvero.mca.go.utils.permission.ErrorReporter;

import mx.movistar.go.R;

public class PayTVApplication extends Application {
    private static final String TAG = "PayTVApplication";

    /**
     * Set in onCreate; before that getInstance returns null and getContext throws
     * NullPointerException.
     */
    private static PayTVApplication mInstance;
    private LoginComponent component;
    private DownloadManager downloadManager;
    /**
     * Non-null only between startNetworkService and stopNetworkService, which is all
     * isNetworkServiceRunning checks.
     */
    public LiveData<NetworkReceiverState> networkData;

    @Override
    public void onCreate() {

        // Runs before super.onCreate and before mInstance is set, so nothing it triggers can rely
        // on getInstance or getContext.
        AppInitializer.initialize(getApplicationContext());
        super.onCreate();
        mInstance = this;
        GlideInitializer.initialize(getApplicationContext());

        // Job id 0 for NetworkSchedulerService may run after 1 second and must run by 2 seconds,
        // on any network; rescheduling with the same id replaces a pending job.
        final JobInfo job = new JobInfo.Builder(0,
                new ComponentName(this, NetworkSchedulerService.class))
                .setMinimumLatency(1000)
                .setOverrideDeadline(2000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .build();

        JobScheduler jobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        jobScheduler.schedule(job);

        SettingsInitializer.initialize(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()), new DefaultTracker(), new DefaultErrorReporter());
    }

    /**
     * Obtenemos la instancia
     *
     * @return PayTVApplication
     */
    public static PayTVApplication getInstance() {
        return mInstance;
    }

    /**
     * Obtenemos el contexto a nivel de la aplicacion
     *
     * @return Context
     **/
    public static Context getContext() {
        return mInstance.getApplicationContext();
    }

    /**
     * Same as {@link #getContext()}.
     */
    public static Context getAppContext() {
        return getContext();
    }

    /**
     * The splash screen has handed over to the next screen; it holds nothing to release.
     */
    public final void onSplashFinished() {
    }

    /**
     * The login screen is gone: its use cases are released. Safe to call more than once.
     */
    public final void onLoginClosed() {
        clearLoginComponent();
    }

    public final LoginComponent getLoginComponent() {
        // Built from the application context on the first call and reused until
        // clearLoginComponent drops it.
        if (component == null) {
            component = new LoginComponent(getApplicationContext());
        }
        return component;
    }

    public final void clearLoginComponent() {
        // Each of the seven use cases is cleared before the reference is dropped; with no
        // component nothing runs, so repeated calls are harmless.
        if (component != null) {
            component.getLoginUseCase().onClear();
            component.getLogoutUseCase().onClear();
            component.getProfileUseCase().onClear();
            component.getDevicesUseCase().onClear();
            component.getTokenUseCase().onClear();
            component.getAccountUseCase().onClear();
            component.getSubscriptionUseCase().onClear();
        }
        component = null;
    }

    /*********************************************************************************
     * Get a new DownloadManager if necessary
     * See {@link DownloadManagerInjector#downloadManager}
     *********************************************************************************/
    public final DownloadManager getDownloadManager() {
        // Returns the cached manager if present; otherwise it takes the injector's shared
        // instance, building it first only when that slot is empty.
        if (downloadManager == null) {
            Context applicationContext = getApplicationContext();
            // networkData is only set once startNetworkService has run; here it is wrapped as
            // single-event LiveData.
            LiveData connectionStates = LiveDataKt.toSingleEvent(this.networkData);

            if (DownloadManagerInjector.downloadManager == null) {
                String genericErrorMessage = applicationContext.getString(R.string.downloads_error_generic);
                ErrorReporter errorReporter = DownloadManagerInjector.getPermissionManager(applicationContext);
                LocalSource localSource = DownloadManagerInjector.getLocalSource(applicationContext);
                String deviceId = DeviceIdProvider.getDeviceId(applicationContext);
                String downloadPath = DownloadManagerInjector.getUserNativeLibPath(applicationContext);
                // The remote source gets the device id, the native library path as its download
                // path and a fixed relative file name.
                RemoteSourceFactory remoteSourceFactory = new RemoteSourceFactoryImpl(applicationContext, deviceId, downloadPath, "voDRM/voVidDec.dat");
                String managerDeviceId = DeviceIdProvider.getDeviceId(applicationContext);
                // The connection states are wrapped as single-event LiveData a second time before
                // being passed to the manager.
                LiveData singleEventStates = LiveDataKt.toSingleEvent(connectionStates);
                // The active network is read once, so the manager starts with a snapshot of the
                // connection at build time.
                NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(applicationContext);
                DownloadManagerInjector.downloadManager = new DownloadManagerImpl(applicationContext, errorReporter, localSource,
                        remoteSourceFactory, managerDeviceId, genericErrorMessage, singleEventStates, networkInfo);
            }

            DownloadManager injected = DownloadManagerInjector.downloadManager;
            // A null here throws ClassCastException instead of being cached or returned.
            if (injected == null) {
                throw new ClassCastException("The DownloadManager can\u00b4t be null");
            }
            downloadManager = injected;
        }

        return downloadManager;
    }

    /*********************************************************************************
     * Remove attached stored DownloadManager, the next request will get a new instance
     *********************************************************************************/
    public final void releaseDownloadManager() {
        // Only acts when a manager is cached: it starts the network service if needed, releases
        // the manager and drops the local reference, so the next getDownloadManager call goes back
        // to the injector.
        if (downloadManager != null) {
            startNetworkService();
            downloadManager.release();
            downloadManager = null;
        }
    }

    public final void startNetworkService() {
        // Guarded by networkData, so the service is started and its LiveData fetched once until
        // stopNetworkService clears it.
        if (networkData == null) {
            startService(new Intent(this, NetworkSchedulerService.class));
            networkData = NetworkSchedulerService.getConnectionStates();
        }
    }

    public final void stopNetworkService() {
        // Stops the service unconditionally and clears networkData, so isNetworkServiceRunning
        // turns false and startNetworkService can start it again.
        stopService(new Intent(this, NetworkSchedulerService.class));
        networkData = null;
    }

    public final Boolean isNetworkServiceRunning() {
        // Reflects only whether networkData is set, not whether the service is actually alive.
        if (networkData != null) {
            return true;
        } else {
            return false;
        }
    }
}
