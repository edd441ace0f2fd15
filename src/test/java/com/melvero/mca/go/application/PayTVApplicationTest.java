/*
 * Robolectric tests of the application as the manifest starts it. They check the singleton
 * instance, the scheduled network job, the RxJava error handler and the settings, then one start
 * and stop of the network service.
 */
package com.melvero.mca.go.application;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;

import com.melvero.mca.go.settings.SettingsInitializer;
import com.melvero.mca.go.utils.network.NetworkSchedulerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.plugins.RxJavaPlugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PayTVApplicationTest {

    @Test
    public void startRunsTheApplicationAsTheManifestJoinsIt() {
        // The runner creates the manifest's application before the test, so this cast fails if the
        // manifest names another class.
        PayTVApplication app = (PayTVApplication) RuntimeEnvironment.getApplication();
        assertSame(app, PayTVApplication.getInstance());

        // Job id 0 must have been scheduled during start; otherwise job is null and the next line
        // throws.
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(0);
        assertEquals(NetworkSchedulerService.class.getName(), job.getService().getClassName());
        assertTrue(RxJavaPlugins.getErrorHandler() instanceof RxErrorHandler);
        assertNotNull(SettingsInitializer.getInstance());
    }

    @Test
    public void networkServiceRunsOnceUntilStopped() {
        PayTVApplication app = (PayTVApplication) RuntimeEnvironment.getApplication();
        app.startNetworkService();
        // assertSame shows the app keeps the very object the service exposes, not a copy.
        assertSame(NetworkSchedulerService.getConnectionStates(), app.networkData);
        assertTrue(app.isNetworkServiceRunning());
        // Stopping must clear the running flag that starting set.
        app.stopNetworkService();
        assertFalse(app.isNetworkServiceRunning());
    }
}
