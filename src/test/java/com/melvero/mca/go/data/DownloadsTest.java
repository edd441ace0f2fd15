/*
 * Checks the downloads store and the download manager under Robolectric. The first test writes,
 * updates, reads back and deletes one item through the LocalSource that DownloadManagerInjector
 * gives. The second builds a DownloadManagerImpl by hand on a simulated Wi-Fi connection, enqueues
 * an item and reads back from the same store the state the manager wrote. find is the shared
 * lookup that both tests use to read items back by id.
 */
package com.melvero.mca.go.data;

import android.Manifest;
import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.data.downloads.DownloadManagerImpl;
import com.melvero.mca.go.data.downloads.DownloadManagerInjector;
import com.melvero.mca.go.data.downloads.LanguageDataRemote;
import com.melvero.mca.go.data.downloads.RemoteSourceFactoryImpl;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.data.persistence.LocalSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadsTest {

    /**
     * A linear scan over fetchItems. The first item with the id wins, and null means no item has
     * it, which the removal check relies on.
     */
    private static VoDPlayableItem find(LocalSource store, long id) {
        for (VoDPlayableItem item : store.fetchItems()) {
            if (item.id == id) return item;
        }
        return null;
    }

    @Test
    public void localSourceStoresUpdatesAndRemovesDownloads() {
        LocalSource store = DownloadManagerInjector.getLocalSource(RuntimeEnvironment.getApplication());
        VoDPlayableItem item = new VoDPlayableItem();
        item.id = 42;
        item.title = "Film";
        item.downloadDetails = new DownloadDetails("ux", "track");
        item.downloadDetails.audio = new LanguageDataRemote(1, "English", "en");
        store.insert(item);
        // Progress changes after the insert, so the update must persist it for the read-back to
        // see 50.
        item.downloadDetails.progress = 50;
        assertTrue(store.update(item));

        VoDPlayableItem stored = find(store, 42);
        assertEquals("Film", stored.title);
        assertEquals(50, stored.downloadDetails.progress);
        // The audio language is nested in the download details and still reads back after the
        // update.
        assertEquals("en", stored.downloadDetails.audio.getCode());
        store.remove(42);
        assertNull(find(store, 42));
    }

    @Test
    public void enqueuedItemIsStoredAndStopsWithoutSessionOrPlayerLicence() {
        Application app = RuntimeEnvironment.getApplication();
        // Write permission is granted through the application shadow before the manager is built.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A connected Wi-Fi NetworkInfo built through Robolectric's shadow, passed as the
        // manager's last argument.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        LocalSource store = DownloadManagerInjector.getLocalSource(app);
        // "device" is both the device string passed to the manager and part of the stored path,
        // and "generic error" is the message expected on failure below.
        DownloadManagerImpl manager = new DownloadManagerImpl(app, DownloadManagerInjector.getPermissionManager(app), store,
                new RemoteSourceFactoryImpl(app, "device", DownloadManagerInjector.getUserNativeLibPath(app), "voDRM/voVidDec.dat"),
                "device", "generic error", null, wifi);
        VoDPlayableItem item = new VoDPlayableItem();
        item.id = 7;
        item.downloadDetails = new DownloadDetails("ux", "track");

        // Nothing is idled after enqueue, so all the assertions below depend on enqueue storing
        // the item and setting its state before it returns.
        manager.enqueue(item);

        VoDPlayableItem stored = find(store, 7);
        assertNotNull(stored.downloadDetails.createdDate);
        // The stored path ends with the device string and the item id, "device/7" for item 7.
        assertTrue(stored.downloadDetails.path.endsWith("device/7"));
        assertEquals(DownloadDetails.STATE_ERROR, stored.downloadDetails.state);
        assertEquals("generic error", stored.downloadDetails.errorMessage);
        // The failed item stays in the manager's list; its error state does not remove it.
        assertEquals(1, manager.getItems().size());
    }
}
