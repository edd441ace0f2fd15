package com.melvero.mca.go.catchup;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.mca.go.TestSupport;
import com.melvero.mca.go.catalog.CatalogManager;
import com.melvero.mca.go.catchup.activities.CatchupActivity;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.config.PayTVConfiguration;
import com.melvero.mca.go.detail.VodDetailFragment;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import org.codehaus.jackson.node.ObjectNode;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mx.movistar.go.R;
import server.GvpServer;

import static org.junit.Assert.assertEquals;

/**
 * The catch-up screen on the anonymous root channel, as the login's anonymous button opens it,
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class CatchupActivityTest {

    private GvpServer server;
    private Application app;
    /** Held here: the client keeps its sign-in listeners weakly. */
    private SessionCallback signIn;
    private boolean ready;
    private ActivityController<CatchupActivity> screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startHost();
        // Back and the Amazon flow as the code takes them while the client is not ready.
        ((ObjectNode) server.data().get("keyValues").get("global").get("feature_toggles")).put("clientReady", false);
        app = RuntimeEnvironment.getApplication();
        CatalogManager.getInstance(app).clear();
        ConfigLoader.getInstance(app).clear();
        // Replies the client cached in an earlier test (key values) are not this test's.
        GVPSpiceService.clearCache();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Signs in anonymously as the login's anonymous button does, then opens the screen as the login
     * then does, on the anonymous root channel; returns the screen's list.
     */
    private ListView openAnonymousCatchup() throws Exception {
        AppConfig.getInstance().initialize(app);
        signIn = new SessionCallback() {
            @Override
            public void onSessionReady(GvpSession session) {
                ready = true;
            }

            @Override
            public void onSessionError(ApiException e) {
                throw new AssertionError(e);
            }
        };
        GVPClient.signInAsAnonymous(app, signIn);
        TestSupport.idleUntil(() -> ready && PayTVConfiguration.getAnonymousModeRootId() != 0, 20000);
        Intent intent = new Intent(app, CatchupActivity.class).putExtra("channelId", PayTVConfiguration.getAnonymousModeRootId());
        screen = Robolectric.buildActivity(CatchupActivity.class, intent).setup();
        CatchupActivity catchup = screen.get();
        TestSupport.idleUntil(() -> "Cinema".equals(catchup.getSupportActionBar().getTitle()), 20000);
        return catchup.findViewById(R.id.list_base_list);
    }

    private static void assertRows(ListView list, String... rows) throws Exception {
        TestSupport.idleUntil(() -> list.getChildCount() == rows.length / 2
                && rows[1].equals(text(list, 0, R.id.text_schedules_catchup_channel))
                && rows[3].equals(text(list, 1, R.id.text_schedules_catchup_channel)), 20000);
        assertEquals(rows[0], text(list, 0, R.id.text_title_catchup_channel));
        assertEquals(rows[2], text(list, 1, R.id.text_title_catchup_channel));
    }

    private static String text(ListView list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    @Test
    public void anonymousRootShowsItsChannelsRecommendedPastSchedules() throws Exception {
        assertRows(openAnonymousCatchup(), "Cinema Action", "Night Chase", "Cinema Drama", "Quiet Letters");
    }

    @Test
    public void withoutGeneralRecommendationsEachChannelShowsAllItsPastSchedules() throws Exception {
        ((ObjectNode) server.data().get("keyValues").get("global").get("recomm")).put("generalActive", false);
        assertRows(openAnonymousCatchup(), "Cinema Action", "Night Chase\nHarbour Heist", "Cinema Drama", "Quiet Letters\nThe Long Winter");
    }

    @Test
    public void aPastScheduleOpensItsContentsDetail() throws Exception {
        ListView list = openAnonymousCatchup();
        assertRows(list, "Cinema Action", "Night Chase", "Cinema Drama", "Quiet Letters");
        TextView schedules = list.getChildAt(0).findViewById(R.id.text_schedules_catchup_channel);
        ((Spanned) schedules.getText()).getSpans(0, schedules.length(), ClickableSpan.class)[0].onClick(schedules);
        TestSupport.idleUntil(() -> {
            Fragment shown = screen.get().getSupportFragmentManager().findFragmentById(R.id.content_fragment);
            return shown instanceof VodDetailFragment && shown.getView() != null
                    && "Night Chase".equals(((TextView) shown.getView().findViewById(R.id.text_title_vod_detail)).getText().toString());
        }, 20000);
    }
}
