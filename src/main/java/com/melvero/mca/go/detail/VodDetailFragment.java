/*
 * Runs the detail page of one catalog item, either a movie or a series with seasons and episodes.
 * Loading starts in onViewCreated, which goes through SessionInitializer and a DetailManager that
 * reports back to the detailCallback. Results come back through the package-visible static helpers
 * such as onVodItemLoaded, onSeasonsLoaded and onCurrentEpisodeLoaded, which fill the cover,
 * playback info, action buttons, episode list, season spinner, upselling views and related
 * carousel. The fields vodItem, userRights, subscriptions, movieTags, episodeEntries, resumeData
 * and downloadItems are shared state, and updateModels turns them into the button and episode
 * adapters. EventBus events about the connection, the cast session and downloads re-run those
 * updates or patch the download state in place. Playback goes through playContent, which prefers a
 * downloaded copy of the content.
 */
package com.melvero.mca.go.detail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.bus.dispatchers.CatchupDispatcher;
import com.melvero.mca.go.bus.dispatchers.NavigationDispatcher;
import com.melvero.mca.go.bus.dispatchers.PlaybackDispatcher;
import com.melvero.mca.go.bus.events.ConnectionEvent;
import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.common.activities.BaseActivity;
import com.melvero.mca.go.common.activities.lifecycle.UnderlayingFragment;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.common.usecases.detail.DetailCallback;
import com.melvero.mca.go.common.usecases.detail.DetailManager;
import com.melvero.mca.go.common.usecases.detail.DetailManagerImpl;
import com.melvero.mca.go.common.usecases.pin.CheckPinUseCase;
import com.melvero.mca.go.common.usecases.pin.PinCallback;
import com.melvero.mca.go.common.usecases.pin.PinCheckTask;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.utils.NetworkUtils;
import com.melvero.mca.go.common.utils.TextUtils;
import com.melvero.mca.go.common.widgets.decorations.HorizontalSpaceItemDecoration;
import com.melvero.mca.go.common.widgets.decorations.VerticalSpaceItemDecoration;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.PlaybackInfoLayout;
import com.melvero.mca.go.common.widgets.layouts.VoDDetailCoverLayout;
import com.melvero.mca.go.common.widgets.recyclerViews.ButtonsRecyclerView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorCheckedTextView;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.go.data.downloads.model.DownloadAction;
import com.melvero.mca.go.data.downloads.model.DownloadCancelAction;
import com.melvero.mca.go.data.downloads.model.DownloadDeleteAction;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.data.downloads.model.DownloadErrorAction;
import com.melvero.mca.go.data.downloads.model.DownloadPauseAction;
import com.melvero.mca.go.data.downloads.model.DownloadPlayAction;
import com.melvero.mca.go.data.downloads.model.DownloadResumeAction;
import com.melvero.mca.go.data.downloads.model.DownloadStartAction;
import com.melvero.mca.go.data.downloads.model.EpisodeEntry;
import com.melvero.mca.go.data.downloads.licenses.LicenseUtils;
import com.melvero.mca.go.detail.availability.BuyProductAvailabilityManager;
import com.melvero.mca.go.detail.availability.CatchupServiceCallback;
import com.melvero.mca.go.detail.availability.EpisodeAvailabilityChecker;
import com.melvero.mca.go.detail.availability.EpisodePurchaseAvailabilityManager;
import com.melvero.mca.go.detail.availability.MovieAvailabilityChecker;
import com.melvero.mca.go.detail.buttons.ButtonItem;
import com.melvero.mca.go.detail.buttons.ButtonsAdapter;
import com.melvero.mca.go.detail.buttons.EpisodeButtonsCallback;
import com.melvero.mca.go.detail.buttons.EpisodeRightsCallback;
import com.melvero.mca.go.detail.buttons.EpisodeRightsTask;
import com.melvero.mca.go.detail.buttons.EpisodesAdapter;
import com.melvero.mca.go.detail.buttons.MovieButtonsCallback;
import com.melvero.mca.go.detail.buttons.SeasonsAdapter;
import com.melvero.mca.go.detail.buttons.UpsellingAdapter;
import com.melvero.mca.go.detail.buttons.listeners.DetailButtonsListener;
import com.melvero.mca.go.detail.buttons.listeners.EpisodeActionsListener;
import com.melvero.mca.go.detail.buttons.listeners.PlaybackStatusListener;
import com.melvero.mca.go.externalcatchup.ExternalCatchupUrlManager;
import com.melvero.mca.go.detail.managers.related.RelatedContentLoader;
import com.melvero.mca.go.detail.managers.related.RelatedContentTask;
import com.melvero.mca.go.detail.managers.related.listeners.RelatedContentListener;
import com.melvero.mca.go.detail.managers.services.ServiceChecker;
import com.melvero.mca.go.detail.managers.tags.TagManager;
import com.melvero.mca.go.detail.managers.tags.TagProductTask;
import com.melvero.mca.go.detail.managers.tags.UntagProductTask;
import com.melvero.mca.go.detail.utils.PricingUtils;
import com.melvero.mca.go.detail.utils.UserRightUtils;
import com.melvero.mca.go.downloads.dialogs.ChoiceDialog;
import com.melvero.mca.go.downloads.dialogs.ChoiceDialogFragment;
import com.melvero.mca.go.downloads.dialogs.ChoiceDialogListener;
import com.melvero.mca.go.home.adapters.carousels.RelatedContentAdapter;
import com.melvero.mca.go.home.carousels.CarouselType;
import com.melvero.mca.go.home.carousels.RecommendationHelper;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.go.partners.PartnerAppLauncher;
import com.melvero.mca.go.player.events.cast.OnCastBufferingEvent;
import com.melvero.mca.go.player.cast.session.events.OnCastDisconnectEvent;
import com.melvero.mca.go.player.cast.session.events.OnCastIdleEvent;
import com.melvero.mca.go.player.events.cast.OnCastPausedEvent;
import com.melvero.mca.go.player.events.cast.OnCastPlayingEvent;
import com.melvero.mca.go.player.dialogs.SubscriptionsDialogFactory;
import com.melvero.mca.go.player.drm.DrmStatus;
import com.melvero.mca.go.local.settings.store.CiConfig;
import com.melvero.mca.go.tasks.TaskQueue;
import com.melvero.mca.go.tasks.UserDataLoader;
import com.melvero.mca.go.utils.AndroidUtilsKt;
import com.melvero.mca.go.utils.DateUtilsKt;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.go.utils.MediaUtilsKt;
import com.melvero.mca.go.utils.download.DownloadableKt;
import com.melvero.mca.gvpclient.GvpExecutor;
import com.melvero.mca.gvpclient.model.AgeRating;
import com.melvero.mca.gvpclient.model.CurrentEpisode;
import com.melvero.mca.gvpclient.model.Genre;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.CommercializationItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasContentType;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CommercializationType;
import com.melvero.mca.gvpclient.model.type.MediaType;
import com.melvero.mca.gvpclient.model.type.MovieType;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.ProductType;
import com.melvero.mca.gvpclient.model.type.ServiceTypeName;
import com.melvero.mca.gvpclient.model.type.TagType;
import com.melvero.mca.gvpclient.session.SessionInitializer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own listener for the choice dialog, episode rows, action buttons, playback
 * status and related content. Adapters and dialogs are given `this` and call back into the
 * overrides below.
 */
public class VodDetailFragment extends BaseDetailFragment implements ChoiceDialogListener, EpisodeActionsListener,
        DetailButtonsListener, PlaybackStatusListener, RelatedContentListener
{
    /**
     * Created when the field is initialised, so it exists before onViewCreated passes it to
     * DetailManagerImpl; the detail manager's results reach the fragment through it.
     */
    private final DetailCallback detailCallback = new SeriesCatalogListener(this);

    /**
     * The item on screen, or null before the first load and after clearVodItem. onVodItemLoaded
     * compares the incoming id with it to choose between a light refresh and a full rebuild, and
     * updateModels does nothing while it is null.
     */
    ItaasVodCatalogItem vodItem;
    /**
     * The episode whose state the main action buttons show; updateEpisodeModel returns without
     * touching the buttons while this is null.
     */
    EpisodeEntry episodeEntry;
    /**
     * Episodes of the shown season. The download handlers write downloadDetails straight into
     * these entries, and the adapter gets copies of the list that hold the same entry objects.
     */
    List<EpisodeEntry> episodeEntries;
    /**
     * The user's rights as last loaded. Both models return early while this is null, so no buttons
     * are built before the rights arrive.
     */
    List<UserRight> userRights;
    /**
     * Subscriptions passed to the cover, the related adapter and the availability checkers.
     */
    List<Subscription> subscriptions;
    /**
     * Tags for the item; null leaves the button adapter's previous tags unchanged.
     */
    List<MovieTag> movieTags;
    /**
     * Resume positions keyed by item id; showResumeProgress looks up vodItem.id in it.
     */
    LongSparseArray<ResumeData> resumeData;

    /**
     * Chooses the upselling card width and whether the buttons row is narrowed and padded.
     */
    boolean isTablet;
    /**
     * Read from the arguments and passed unchanged to every PlaybackDispatcher.play call and to
     * each new DownloadDetails in startDownload.
     */
    String trackId;
    String uxReference;

    /**
     * Created in onViewCreated; requestContent and requestSeasonContent dereference it, so neither
     * may run before that.
     */
    DetailManager detailManager;

    /**
     * The requested id from the arguments, or -1 when the "id" key is absent.
     */
    long itemId;

    /**
     * The open choice dialog. While it is non-null, showChoiceDialog opens no second one;
     * onEpisodeAction and dismissDialog set it back to null.
     */
    private ChoiceDialog dialogFragment;
    /** The item of the open choice dialog: choosing Download queues it. */
    private VoDPlayableItem choiceItem;
    /**
     * The download manager's items, read once in onViewCreated. findDownloadItem walks this list,
     * so every license lookup and every playContent call depends on it being set.
     */
    private List<VoDPlayableItem> downloadItems;

    /**
     * Hidden in onCreateView and shown by showPageError; its link runs HidePageErrorListener.
     */
    View pageErrorView;
    /**
     * Error area for the series part of the page, shown by showSeriesError.
     */
    View seriesErrorView;

    /**
     * Built in onCreate because onCreateView already needs it to create and set up the related
     * carousel.
     */
    private RecommendationHelper recommendationHelper;

    /* Calculate the dimensions of the elements */
    int screenWidth;
    /**
     * Height of the cover image, derived from the screen width in onCreateView.
     */
    private int coverHeight;
    /**
     * Width of one upselling card, handed to each new UpsellingAdapter.
     */
    private int upsellingWidth;
    /**
     * Half the detail padding, used as the horizontal gap between upselling cards.
     */
    private int halfPadding;

    /* Layouts */
    VoDDetailCoverLayout coverLayout;
    /**
     * The action buttons row, fed by buttonsAdapter.
     */
    ButtonsRecyclerView buttonsView;
    RecyclerView episodesRecycler;
    /**
     * The adapter's public fields (entries, userRights, movieTags, resumeData, selection) are
     * written directly here. A notify call must follow, or the list keeps showing old rows.
     */
    EpisodesAdapter episodesAdapter;
    /**
     * Set by onSeasonsLoaded. openEpisodePurchase looks up seasons in it, so it must exist before
     * an episode purchase starts.
     */
    SeasonsAdapter seasonsAdapter;
    /**
     * Holds the item, rights, tags, subscriptions and download state that the movie and episode
     * models copy into it.
     */
    ButtonsAdapter buttonsAdapter;
    /**
     * Hidden in onCreateView; onSeasonsLoaded gives it an adapter and selection.
     */
    Spinner seasonsSpinner;
    /**
     * Toggle link shown only in the series branch of onVodItemLoaded.
     */
    DecoratorCheckedTextView seriesMoreDetailsLink;

    /**
     * Forced to the screen width in onCreateView.
     */
    private View infoContainer;
    /**
     * Container of the related carousel; onRelatedItemsLoaded and hideRelatedContents toggle it.
     */
    private FrameLayout relatedContainer;
    private View relatedView;
    /**
     * Adapter of the related carousel; it receives both the items and the current subscriptions.
     */
    private RelatedContentAdapter relatedAdapter;

    /**
     * Hidden until updateUpsellingView gets at least one subscription while attached.
     */
    private LinearLayout subscriptionsContainer;
    /**
     * Configured only in updateUpsellingView, which sets its layout manager, decoration, adapter
     * and scroll listener.
     */
    private RecyclerView subscriptionsRecycler;

    /**
     * Shows the block, purchase-unavailable and playback-unavailable messages set by the three
     * show overrides.
     */
    private LabelDetailLayout rentedLabel;
    /**
     * Filled by showExpirationDate from the item and the user rights.
     */
    private LabelDetailLayout expirationLabel;
    /**
     * Download error label. Only showD2PError sets its message, and null clears it.
     */
    private LabelDetailLayout d2pErrorLabel;
    /**
     * Cast status label, written by setChromecastLabel and hidden by hideChromecastLabel.
     */
    private LabelDetailLayout chromecastLabel;
    /**
     * Filled when there are no upselling subscriptions to list.
     */
    private LabelDetailLayout upsellingLabel;
    /**
     * Always given the subscription list in updateUpsellingView, even a null or empty one.
     */
    private LabelDetailLayout upsellingSecondLabel;
    /**
     * Hidden until showPlaybackInfo fills it; it also carries the resume progress bar.
     */
    PlaybackInfoLayout playbackInfoLayout;

	/**
	 * Kept together with playItem so that a successful ConnectionEvent can start the same request
	 * again.
	 */
	private MediaType mediaType;

	/**
	 * The last item sent to playContent, replaced by its downloaded copy when one exists; a
	 * successful ConnectionEvent replays it.
	 */
	private VoDPlayableItem playItem;

	/**
	 * Set once the detail is first covered (the player, a provider's page): told when that goes.
	 */
	private UnderlayingFragment underlayingListener;

    /**
     * Lets code that holds only a fragment reference reach the private showPlaybackInfo.
     */
    static void updatePlaybackInfo(VodDetailFragment fragment, ItaasVodCatalogItem item, List<UserRight> userRights)
    {
        fragment.showPlaybackInfo(item, userRights);
    }

    /**
     * Forwards to the private loadContent; with forceReload true the session initialiser is asked
     * to reload.
     */
    static void reloadContent(VodDetailFragment fragment, boolean forceReload)
    {
        fragment.loadContent(forceReload);
    }

    /**
     * Returns null when the entry is null or its episode has no downloaded item.
     */
    static DownloadDetails findEpisodeLicense(VodDetailFragment fragment, EpisodeEntry episodeEntry)
    {
        return fragment.getEpisodeLicense(episodeEntry);
    }

    /**
     * Resets vodItem, so the next onVodItemLoaded takes the full rebuild branch even for the same
     * id; the return value is always null.
     */
    static ItaasVodCatalogItem clearVodItem(VodDetailFragment fragment)
    {
        fragment.vodItem = null;
        return null;
    }

    /**
     * The argument keys "id", "trackID" and "uxReference" must match the ones onCreate reads back.
     */
    public static VodDetailFragment newInstance(long idDetail, String trackId, String uxReference)
    {
        VodDetailFragment fragment = new VodDetailFragment();
        Bundle args = new Bundle();
        args.putLong("id", idDetail);
        args.putString("trackID", trackId);
        args.putString("uxReference", uxReference);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the arguments set by newInstance, so a fragment built another way has no arguments and
     * fails here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Needs the activity, which is attached by onCreate, and must exist before onCreateView
        // builds the related carousel.
        recommendationHelper = new RecommendationHelper(getActivity());

        trackId = getArguments().getString("trackID", null);
        uxReference = getArguments().getString("uxReference", null);
        // Falls back to -1 when the id is missing.
        itemId = getArguments().getLong("id", -1L);
    }

    /**
     * Sizes the page from the screen width, hides every optional section so each appears only when
     * its data arrives, and attaches adapters and error listeners. All views referenced later by
     * the static helpers are bound here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        /* Inflate main tag */
        View view = inflater.inflate(R.layout.fragment_detail_vod, container, false);

        /* Initialization of values */
        isTablet = DeviceUtils.isTablet(getActivity());
        // Drives every size below: the cover, the info container, the labels, the upselling cards
        // and the tablet buttons row.
        screenWidth = DeviceUtils.getScreenWidth(getActivity());
        // Close to a 16:9 ratio. For a 1080 px screen, 1080 / 1.78 is 606.74, and the int cast
        // truncates it to 606.
        coverHeight = (int) (screenWidth / 1.78);
        // Integer division: a 25 px padding gives 12.
        halfPadding = getResources().getDimensionPixelSize(R.dimen.padding_detail) / 2;

        // For a 2048 px tablet the card is 2048 × 0.38 = 778.24, so 778 px. For a 1080 px phone it
        // is 1080 × 0.82 = 885.6, so 885 px, nearly one card per screen.
        if (isTablet)
        {
            upsellingWidth = (int) (screenWidth * 0.38);
        }
        else
        {
            upsellingWidth = (int) (screenWidth * 0.82);
        }
        
        /* Initialization of views */
        /* Cover Image */
        coverLayout = (VoDDetailCoverLayout) view.findViewById(R.id.widget_cover_vod_detail);
        // Makes the cover the full screen width and the ratio-derived height before any image is
        // set.
        coverLayout.setSize(screenWidth, coverHeight);

        /* Force the width of the info container to the screen width */
        infoContainer = view.findViewById(R.id.container_info_vod_detail);
        ViewGroup.LayoutParams infoParams = infoContainer.getLayoutParams();

        // When layout params exist, their width is edited in place; the view has not been laid out
        // yet, so its first layout already uses the new width.
        if (infoParams != null)
        {
            infoParams.width = screenWidth;
        }
        else
        {
            // Without existing params a new object is built, and it has no effect until it is set
            // on the view on the next line.
            infoParams = new ViewGroup.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            infoContainer.setLayoutParams(infoParams);
        }

        /* Rented Detail */
        rentedLabel = (LabelDetailLayout) view.findViewById(R.id.rented_vod_detail);
        // Every label gets the screen width and starts hidden; its content setter later decides
        // what it shows.
        rentedLabel.setSize(screenWidth);
        rentedLabel.setVisibility(View.GONE);

        expirationLabel = (LabelDetailLayout) view.findViewById(R.id.label_expiration_date_vod_detail);
        expirationLabel.setSize(screenWidth);
        expirationLabel.setVisibility(View.GONE);

        d2pErrorLabel = (LabelDetailLayout) view.findViewById(R.id.label_d2p_error_vod_detail);
        d2pErrorLabel.setSize(screenWidth);
        d2pErrorLabel.setVisibility(View.GONE);

        /* ChromeCast Detail */
        chromecastLabel = (LabelDetailLayout) view.findViewById(R.id.label_chromecast_vod_detail);
        chromecastLabel.setSize(screenWidth);
        chromecastLabel.setVisibility(View.GONE);

        /* Up Selling Detail */
        upsellingLabel = (LabelDetailLayout) view.findViewById(R.id.label_upselling_vod_detail);
        upsellingLabel.setSize(screenWidth);
        upsellingLabel.setVisibility(View.GONE);

        upsellingSecondLabel = (LabelDetailLayout) view.findViewById(R.id.label_upselling_second_vod_detail);
        upsellingSecondLabel.setSize(screenWidth);
        upsellingSecondLabel.setVisibility(View.GONE);

        /* VOD Playback Info */
        playbackInfoLayout = (PlaybackInfoLayout) view.findViewById(R.id.widget_playback_info_vod_detail);
        playbackInfoLayout.setVisibility(View.GONE);

        seriesMoreDetailsLink = (DecoratorCheckedTextView) view.findViewById(R.id.link_playback_info_serie_detail);
        seriesMoreDetailsLink.setVisibility(View.GONE);

        /* Series */
        seasonsSpinner = (Spinner) view.findViewById(R.id.seasons_spinner_vod_detail);
        seasonsSpinner.setVisibility(View.GONE);

        episodesRecycler = (RecyclerView) view.findViewById(R.id.episodes_recyclerView);
        // Turning off nested scrolling lets the episode list move with the page instead of
        // scrolling on its own.
        episodesRecycler.setNestedScrollingEnabled(false);
        episodesRecycler.setHasFixedSize(true);
        episodesRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_detail);
        // The vertical gap between episode rows is a third of the detail padding, for example 30
        // px gives 10 px.
        episodesRecycler.addItemDecoration(new VerticalSpaceItemDecoration(padding / 3));
        episodesAdapter = new EpisodesAdapter(getActivity(), this);
        episodesRecycler.setAdapter(episodesAdapter);
        // With no item animator, the payload updates from the download handlers redraw rows
        // without change animations.
        episodesRecycler.setItemAnimator(null);
        episodesRecycler.setVisibility(View.GONE);

        /* Upselling subscriptions */
        subscriptionsContainer = (LinearLayout) view.findViewById(R.id.linearlayout_subscriptions_detail);
        subscriptionsContainer.setVisibility(View.GONE);

        // Left unconfigured here; updateUpsellingView sets it up each time subscriptions arrive.
        subscriptionsRecycler = (RecyclerView) view.findViewById(R.id.subscriptions_detail);

        /* Action Buttons */
        buttonsView = (ButtonsRecyclerView) view.findViewById(R.id.buttons_vod_detail);
        // On tablets the row is the screen width minus padding on both sides, for example 2048 − 2
        // × 30 = 1988 px, with padding below it.
        if (isTablet)
        {
            buttonsView.setWidth(screenWidth - padding * 2);
            buttonsView.setPadding(0, 0, 0, padding);
        }
        // The fragment is passed twice, once for each listener role the adapter needs.
        buttonsAdapter = new ButtonsAdapter(getActivity(), this, this);
        buttonsView.setAdapter(buttonsAdapter);
        buttonsView.setItemAnimator(null);

        // RELATED
        relatedContainer = (FrameLayout) view.findViewById(R.id.related_contents);
        // The carousel view, its adapter and its swipe tracking are built once here. Later loads
        // only change the adapter's items and the container's visibility.
        relatedView = recommendationHelper.createCarouselView(CarouselType.RELATED_CONTENT);
        relatedAdapter = new RelatedContentAdapter(getActivity(), recommendationHelper.itemWidth, AppConfig.getInstance().getSimilarUx(), BrowseEvent.BROWSE_DETAIL_RECOMMENDATION);
        recommendationHelper.setupCarousel(relatedView, relatedAdapter, BrowseEvent.BROWSE_DETAIL_RECOMMENDATION_SWIPE);
        relatedContainer.addView(relatedView);

        seriesErrorView = view.findViewById(R.id.widget_detail_error_series);
        seriesErrorView.setVisibility(View.GONE);
        DecoratorTextView seriesErrorButton = (DecoratorTextView) view.findViewById(R.id.link_error_series);
        // The listener receives the fragment so that it can hide this error view.
        seriesErrorButton.setOnClickListener(new HideSeriesErrorListener(this));

        pageErrorView = view.findViewById(R.id.widget_detail_error_page);

        pageErrorView.setVisibility(View.GONE);
        DecoratorTextView pageErrorButton = (DecoratorTextView) view.findViewById(R.id.link_error_page);
        // Same pattern for the page-level error view.
        pageErrorButton.setOnClickListener(new HidePageErrorListener(this));

        return view;
    }

    /**
     * The detail manager is created before loadContent because requestContent and
     * requestSeasonContent dereference it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        detailManager = new DetailManagerImpl(getContext(), detailCallback);

        loadContent(false);

        // The download list is fetched here; findDownloadItem iterates it, so license lookups and
        // playContent depend on this assignment.
        downloadItems = AndroidUtilsKt.getPayTVApplication(this).getDownloadManager().getItems();
    }

    /**
     * underlayingListener is null on the first resume and is set by onPause, so only resumes after
     * a pause reach it.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (underlayingListener != null)
        {
            underlayingListener.onResume();
        }
    }

    @Override
    public void onPause()
    {
        // Each pause installs a new ResetSelectionListener in place of the previous one and tells
        // it about the pause before the base class pauses.
        underlayingListener = new ResetSelectionListener(this);
        underlayingListener.onPause();
        super.onPause();
    }

    /**
     * Package-visible entry point to reload the page.
     */
    void refreshData(boolean forceReload)
    {
        loadContent(forceReload);
    }

    /**
     * Load the movie or serie stuff.
     */
    private void loadContent(boolean forceReload)
    {
        // The session initialiser reports to a ContentInitCallback bound to this fragment, and
        // forceReload is passed through unchanged.
        SessionInitializer.initialize(getActivity(), new ContentInitCallback(this), forceReload);
    }

    /**************************************************************************************/
    /****************************** REFRESH INFORMATION ***********************************/
    /**************************************************************************************/

    /**
     * Show tag with expiration or start date
     */
    private void showExpirationDate(ItaasVodCatalogItem vodItem, List<UserRight> userRights)
    {
        VoDPlayableItem item = VoDPlayableItem.create(vodItem, userRights);

        expirationLabel.setExpiration(item);
    }

    /**
     * A null item counts as not a movie, so callers such as receiveD2PItem send null items down
     * the episode path.
     */
    private static boolean isMovie(ItaasVodCatalogItem vodItem)
    {
        return vodItem != null && vodItem.getMovieType() == MovieType.MOVIE;
    }

    /**
     * Update the playback info with an episode or movie
     */
    private void showPlaybackInfo(ItaasVodCatalogItem itaasVod, List<UserRight> validRights)
    {
        playbackInfoLayout.setView(itaasVod, validRights);
        playbackInfoLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing when the item is null or no resume data exists; an id with no entry passes a
     * null resume to the progress bar.
     */
    private void showResumeProgress(ItaasVodCatalogItem vodItem, LongSparseArray<ResumeData> resumeData)
    {
        if (vodItem == null || resumeData == null || resumeData.size() == 0)
        {
            return;
        }

        ResumeData currentResume = resumeData.get(vodItem.id);

        if (playbackInfoLayout != null)
        {
            playbackInfoLayout.setProgressBar(getActivity(), this.vodItem, currentResume);
        }
    }

    /**************************************************************************************/
    /******************************* MANAGEMENT OF EVENTS *********************************/
    /**************************************************************************************/

    @Override
    protected final void unregisterEvents()
    {
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected final void registerEvents()
    {
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }

        // Push ui update
        updateModels();

        UserDataLoader.load(getActivity(), new UserDataListener(this));
    }

    /**************************************************************************************/
    /*************************** MANAGEMENT OF RELATED CONTENTS ***************************/
    /**************************************************************************************/

    @Override
    public final void onRelatedItemsLoaded(List<ItaasVodCatalogItem> items)
    {
        if (items.isEmpty())
        {
            relatedContainer.setVisibility(View.GONE);
        }
        else
        {
            relatedContainer.setVisibility(View.VISIBLE);
            relatedAdapter.setItems(items);
            relatedAdapter.setSubscriptions(subscriptions);
        }
    }

    @Override
    public final void hideRelatedContents()
    {
        relatedContainer.setVisibility(View.GONE);
    }

    @Override
    public final void onMovieClickedDetail(ItaasVodCatalogItem itaasVodCatalogItem)
    {
        if (getActivity() == null || itaasVodCatalogItem == null)
        {
            return;
        }

        DetailNavigator.openDetail(getActivity(), itaasVodCatalogItem);
    }

    /**************************************************************************************/
    /**************************** MANAGEMENT OF MOVIE BUTTONS *****************************/
    /**************************************************************************************/

    @Override
    public final void onMovieSelected(VoDPlayableItem item)
    {
        if (item == null)
        {
            return;
        }

        playContent(item, MediaType.MOVIE);
    }

    @Override
    public final void onTrailerSelected(VoDPlayableItem item)
    {
        if (item == null)
        {
            return;
        }

        playContent(item, MediaType.TRAILER);
    }

    @Override
    public final void tagProduct(TagType tagType, ItaasVodCatalogItem itaasVodCatalogItem)
    {
        String message = "[onTagProduct]: tagType-" + tagType + " id-" + itaasVodCatalogItem.id;

        if (getActivity() == null || itaasVodCatalogItem == null)
        {
            return;
        }

        TagManager tagManager = TagManager.getInstance();
        FragmentActivity activity = getActivity();
        Boolean tag = true;
        TagListener listener = new TagListener(this);
        long id = itaasVodCatalogItem.id;
        ProductType productType = ProductType.fromMovieType(itaasVodCatalogItem.getMovieType());

        GvpExecutor.execute(activity, new TagProductTask(tagManager, listener, tagType, id, productType, tag));
    }

    @Override
    public final void untagProduct(TagType tagType, ItaasVodCatalogItem itaasVodCatalogItem)
    {
        String message = "[onUnTagProduct]: tagType-" + tagType + " id-" + itaasVodCatalogItem.id;

        if (getActivity() == null || itaasVodCatalogItem == null)
        {
            return;
        }

        TagManager tagManager = TagManager.getInstance();
        FragmentActivity activity = getActivity();
        UnTagListener listener = new UnTagListener(this);
        long id = itaasVodCatalogItem.id;
        ProductType productType = ProductType.fromMovieType(itaasVodCatalogItem.getMovieType());

        GvpExecutor.execute(activity, new UntagProductTask(tagManager, listener, tagType, id, productType));
    }

    @Override
    public final void onEpisodeSelected(ItaasEpisode episode)
    {
        openEpisodePurchase(episode);
    }

    @Override
    public final void purchaseMovie(PricingModel pricingModel, PaymentType paymentType)
    {
        if (getActivity() == null)
        {
            return;
        }

        BuyProductAvailabilityManager buyProductAvailabilityManager = new BuyProductAvailabilityManager(getActivity(), (FrameLayout) getView());
        buyProductAvailabilityManager.setListener(new PurchaseMovieListener(this));

        AnalyticsTracker.trackPurchase(getContext(), vodItem.getId(), vodItem.getCatalogItemType(), pricingModel, BrowseEvent.BROWSE_PURCHASE_MOVIE_ENTER);

        buyProductAvailabilityManager.purchase(vodItem, pricingModel, paymentType,
                ProductType.fromMovieType(vodItem.getMovieType()), PricingUtils.getPurchaseType(pricingModel));
    }

    @Override
    public final void selectSubscription(List<ItaasSubscription> subscriptions)
    {
        if (getActivity() == null)
        {
            return;
        }

        if (subscriptions == null || subscriptions.isEmpty())
        {
            return;
        }

        if (subscriptions.size() == 1)
        {
            NavigationDispatcher.openSubscription(subscriptions.get(0).id);
        }
        else
        {
            AlertDialog selectSubscriptionsDialogFragment = SubscriptionsDialogFactory.create(getActivity(), subscriptions);
            // The dialog's views and buttons exist only after create(), so it is called before
            // findViewById and getButton; show() comes last.
            selectSubscriptionsDialogFragment.create();
            RadioGroup channelOptions = (RadioGroup) selectSubscriptionsDialogFragment.findViewById(R.id.radiogroup_dialog_subscriptions_choice_options);
            // Setting the click listener on the button itself replaces the dialog's default
            // handler, which would dismiss the dialog. Closing it is left to
            // RadioSelectListener.
            selectSubscriptionsDialogFragment.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(
                    new RadioSelectListener(this, channelOptions, selectSubscriptionsDialogFragment));
            selectSubscriptionsDialogFragment.show();
        }
    }

    @Override
    public final void openProvider(ItaasVodCatalogItem vodItem)
    {
        if (vodItem == null)
        {
            return;
        }

        ExternalCatchupUrlManager.INSTANCE.getExternalCatchupUrl(vodItem, new ProviderUrlListener(this, vodItem));
    }

    @Override
    public final void openAmazon(ItaasVodCatalogItem vodItem)
    {
        String message = "onAmazonClicked: " + vodItem.id;

        ExternalCatchupUrlManager.INSTANCE.getExternalCatchupUrl(vodItem, new AmazonUrlListener(this));
    }

    /**************************************************************************************/
    /*********************** MANAGEMENT OF PLAYBACK FOR MOVIE AND SERIES ******************/
    /**************************************************************************************/

    void playContent(VoDPlayableItem item, MediaType mediaType)
    {
        // The media type and the chosen item are stored first, so a later successful
        // ConnectionEvent can replay this request.
        this.mediaType = mediaType;

        // Prefer the downloaded copy of the content when there is one
		VoDPlayableItem downloadItem = findDownloadItem(item.id);

		// When the download list has an item with the same id, that copy is played. Analytics on
		// the next line still gets the item that was passed in.
		this.playItem = (downloadItem != null) ? downloadItem : item;

        AnalyticsTracker.trackPlay(getActivity(), item);

        // Network catchup items ask the dispatcher for a catchup session instead of playing; every
        // other type goes straight to PlaybackDispatcher.
        if (item.commercializationType == CommercializationType.NETWORK_CATCHUP)
        {
			CatchupDispatcher.requestCatchupSession();
        }
        else
        {
			PlaybackDispatcher.play(this.playItem, this.mediaType, trackId, uxReference, BrowseEvent.UNKNOWN);
        }
    }

    /**
     * Fills the button adapter for a movie, then runs a MovieAvailabilityChecker whose
     * MovieButtonsCallback builds the buttons. Network catchup items wait for an ADVANCED_TV
     * service check; other items are decided at once by whether a matching right exists.
     */
    final void updateMovieModel(ItaasVodCatalogItem itaasVodCatalogItem, List<UserRight> userRights,
                                List<? extends Subscription> subscriptions, List<MovieTag> movieTags,
                                DownloadDetails downloadDetails)
    {
        // Returns when the views are not built or the item or rights have not arrived yet.
        if (buttonsAdapter == null || itaasVodCatalogItem == null || userRights == null)
        {
            return;
        }

        ButtonsAdapter adapter = buttonsAdapter;
        LayoutManagerListener listener = new LayoutManagerListener(this);

        if (itaasVodCatalogItem != null && userRights != null)
        {
            adapter.vodItem = itaasVodCatalogItem;
            // The adapter gets its own copy of the rights. When tags are null, the adapter keeps
            // the tags it already had.
            adapter.userRights = new ArrayList<>(userRights);
            if (movieTags != null)
            {
                adapter.movieTags = new ArrayList<>(movieTags);
            }
            adapter.listener = listener;
            adapter.subscriptions = subscriptions;
            // Download support is worked out from the item on every update instead of being
            // cached.
            adapter.downloadable = DownloadableKt.isDownloadable(itaasVodCatalogItem);
            adapter.downloadDetails = downloadDetails;

            MovieAvailabilityChecker checker = new MovieAvailabilityChecker(adapter.context, adapter.vodItem,
                    adapter.userRights, adapter.subscriptions);
            checker.callback = new MovieButtonsCallback(adapter);

            if (checker.item.getCommercializationType() == CommercializationType.NETWORK_CATCHUP)
            {
                ServiceChecker.check(checker.context, ServiceTypeName.ADVANCED_TV, new CatchupServiceCallback(checker));
            }
            else
            {
                // Look for a right on the commercial id first, then on the subscriptions
                List<UserRight> rights = checker.userRights;
                CommercializationItem commercializationItem = checker.item;
                UserRight right;
                // With no rights, or an empty list, right stays null and onUserRightChecked(false)
                // is reported.
                if (commercializationItem != null && rights != null && !rights.isEmpty())
                {
                    right = UserRightUtils.findByCommercialId(commercializationItem.getCommercialId(), rights);
                    if (right == null)
                    {
                        // The subscription search runs only when no right matches the commercial
                        // id.
                        right = UserRightUtils.findBySubscriptions(commercializationItem.getSubscriptions(), rights);
                    }
                }
                else
                {
                    right = null;
                }

                checker.onUserRightChecked(right != null);
            }
        }
    }

    /**
     * Same flow as updateMovieModel, for the current episode. It also needs vodItem to be
     * non-null. EpisodeButtonsCallback gets a playable item built from the episode and the copied
     * rights.
     */
    final void updateEpisodeModel(ItaasVodCatalogItem vodItem, EpisodeEntry episodeEntry,
                                  List<UserRight> userRights, List<? extends Subscription> subscriptions,
                                  List<MovieTag> movieTags, DownloadDetails downloadDetails)
    {
        if (buttonsAdapter == null || episodeEntry == null || userRights == null)
        {
            return;
        }

        ButtonsAdapter adapter = buttonsAdapter;
        LayoutManagerListener listener = new LayoutManagerListener(this);

        if (episodeEntry != null && userRights != null && vodItem != null)
        {
            adapter.vodItem = vodItem;
            adapter.episodeEntry = episodeEntry;
            adapter.userRights = new ArrayList<>(userRights);
            if (movieTags != null)
            {
                adapter.movieTags = new ArrayList<>(movieTags);
            }
            adapter.listener = listener;
            adapter.subscriptions = subscriptions;
            // Download support is judged from the episode, not from the series item.
            adapter.downloadable = DownloadableKt.isDownloadable(episodeEntry.episode);
            adapter.downloadDetails = downloadDetails;

            VoDPlayableItem playableItem = VoDPlayableItem.create(episodeEntry.episode, adapter.userRights);
            new EpisodeAvailabilityChecker(adapter.context, episodeEntry.episode, adapter.vodItem, adapter.userRights,
                    adapter.subscriptions).check(new EpisodeButtonsCallback(adapter, playableItem));
        }
    }

    /**************************************************************************************/
    /**************************** MANAGEMENT OF UPSELLING *********************************/
    /**************************************************************************************/

    private void openEpisodePurchase(ItaasEpisode episode)
    {
        if (getActivity() == null || episode == null)
        {
            return;
        }

        ItaasSeason season = seasonsAdapter.getSeason(episode.seasonId);
        if (season == null)
        {
            return;
        }

        EpisodePurchaseAvailabilityManager episodesPurchaseAvailabilityManager = new EpisodePurchaseAvailabilityManager(getActivity(), (FrameLayout) getView());
        episodesPurchaseAvailabilityManager.setListener(new EpisodePurchaseListener(this));
        episodesPurchaseAvailabilityManager.purchase(season, episode);
    }

    @Override
    public final void showBlockTvod()
    {
        rentedLabel.setBlockTVOD();
    }

    @Override
    public final void showPurchaseNotAvailable()
    {
        rentedLabel.setPurchaseNotAvailable();
    }

    @Override
    public final void showPlaybackNotAvailable()
    {
        rentedLabel.setPlaybackNotAvailable();
    }

    @Override
    public final void onPlayRequested(VoDPlayableItem itemToPlay, boolean isInChromecast, boolean isTrailer)
    {
        if (isInChromecast)
        {
            setChromecastLabel(itemToPlay, isTrailer);
        }
        else
        {
            boolean itemFound = false;

            /* Search the episode list for the episode playing in chromecast */
            if (!isTrailer && itemToPlay.movieType != MovieType.MOVIE)
            {
                CastManager castManager = CastManager.getInstance();

                if (episodeEntries != null && !episodeEntries.isEmpty() && castManager != null && castManager.isConnected())
                {
                    for (EpisodeEntry entryInChromecast : episodeEntries)
                    {
                        // Episodes are asked about as MediaType.MOVIE, the media type that episode
                        // playback uses in this fragment.
                        if (castManager.isPlaying(entryInChromecast.episode.id, MediaType.MOVIE))
                        {
                            setChromecastLabel(VoDPlayableItem.create(entryInChromecast.episode, userRights), false);
                            itemFound = true;
                            break;
                        }
                    }
                }
            }

            if (!itemFound)
            {
                hideChromecastLabel();
            }
        }
    }

    @Override
    public final void updateUpsellingView(List<ItaasSubscription> subscriptions)
    {
        if (subscriptions != null && !subscriptions.isEmpty())
        {
            if (getActivity() != null)
            {
                LinearLayoutManager layout = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
                subscriptionsRecycler.setLayoutManager(layout);

                HorizontalSpaceItemDecoration upSellingPadding = new HorizontalSpaceItemDecoration(halfPadding);
                // The padding is added once; later calls keep it.
                if (subscriptionsRecycler.getItemDecorationCount() == 0)
                {
                    subscriptionsRecycler.addItemDecoration(upSellingPadding);
                }

                // A new adapter is made on each call. Old scroll listeners are removed first, so
                // only one swipe listener, bound to the current adapter, is attached.
                UpsellingAdapter upsellingAdapter = new UpsellingAdapter(getActivity(), upsellingWidth);
                subscriptionsRecycler.setAdapter(upsellingAdapter);

                subscriptionsRecycler.clearOnScrollListeners();
                subscriptionsRecycler.addOnScrollListener(new UpsellingSwipeListener(this, upsellingAdapter));

                upsellingAdapter.setSubscriptions(subscriptions);
                subscriptionsContainer.setVisibility(View.VISIBLE);
            }
        }
        else
        {
            upsellingLabel.setUpsellingUnderSubscriptionLabel();
        }

        upsellingSecondLabel.setUpsellingInfo(subscriptions);
        showD2PError(null, true, -1);
    }

    /**************************************************************************************/
    /******************************** MANAGEMENT OF CHROMECAST ****************************/
    /**************************************************************************************/

    private void hideChromecastLabel()
    {
        if (chromecastLabel != null)
        {
            chromecastLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Returns when the item is null or the fragment is detached. The device name is empty when
     * there is no cast manager. The trailer check comes first, so an episode's trailer gets the
     * trailer text. The series text is filled with season, episode and device, for example season
     * 2, episode 5.
     */
    private void setChromecastLabel(VoDPlayableItem currentPlayItem, boolean isTrailer)
    {
        Context context = getActivity();
        if (currentPlayItem == null || context == null)
        {
            return;
        }

        String chromeCastInfo;

        CastManager castManager = CastManager.getInstance();
        String castDevice = (castManager != null) ? castManager.getDeviceName() : "";

        if (isTrailer)
        {
            chromeCastInfo = StringFormatter.format(context.getString(R.string.chromecast_trailer_is_playing, castDevice));
        }
        else if (currentPlayItem.movieType == MovieType.MOVIE)
        {
            chromeCastInfo = StringFormatter.format(context.getString(R.string.chromecast_movie_or_live_is_playing, castDevice));
        }
        else
        {
            chromeCastInfo = StringFormatter.format(context.getString(R.string.chromecast_serie_is_playing), String.valueOf(currentPlayItem.seasonNumber),
                    String.valueOf(currentPlayItem.episodeNumber), castDevice);
        }

        if (chromecastLabel != null)
        {
            chromecastLabel.setChromeCastInfo(chromeCastInfo);
        }
    }

    /******************************************************************************/
    /*********************** MANAGEMENT OF SEASONS AND EPISODES *******************/
    /******************************************************************************/

    final void updateEpisodesModel(List<EpisodeEntry> episodeEntries, List<UserRight> userRights,
                                   LongSparseArray<ResumeData> resumeData,
                                   List<MovieTag> movieTags)
    {
        // Returns before onCreateView has built the adapter.
        if (episodesAdapter == null)
        {
            return;
        }

        // Copies download state from the download list into the field list of episodes; from
        // updateModels this is the same list as the argument. Each download item updates the first
        // episode with its id. Episodes without a download keep the state they had.
        if (downloadItems != null && this.episodeEntries != null)
        {
            for (VoDPlayableItem vodPlayableItem : downloadItems)
            {
                for (EpisodeEntry episodeEntry : this.episodeEntries)
                {
                    if (vodPlayableItem.getId() == episodeEntry.episode.getId())
                    {
                        episodeEntry.downloadDetails = vodPlayableItem.downloadDetails;
                        break;
                    }
                }
            }
        }

        EpisodesAdapter adapter = episodesAdapter;
        if (episodeEntries != null)
        {
            // Every list is copied. Null rights and null tags stay null, while null resume data
            // becomes an empty array, so the adapter always has resume data to read.
            adapter.entries = new ArrayList<>(episodeEntries);
            adapter.userRights = userRights == null ? null : new ArrayList<>(userRights);
            adapter.movieTags = movieTags != null ? new ArrayList<>(movieTags) : null;
            adapter.resumeData = resumeData == null ? new LongSparseArray<ResumeData>() : resumeData;

            // With rights and at least one entry, the per-episode rights are reset and computed by
            // EpisodeRightsTask on GvpExecutor, reporting to EpisodeRightsCallback. Otherwise the
            // list is refreshed at once.
            if (userRights != null && !adapter.entries.isEmpty())
            {
                adapter.episodeRights = new LongSparseArray<>();
                GvpExecutor.run(new EpisodeRightsTask(adapter), new EpisodeRightsCallback(adapter));
            }
            else
            {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onExternalCatchupEpisode(ItaasEpisode externalCatchupEpisode)
    {
        String message = "[onExternalCatchupEpisode]: " + externalCatchupEpisode.title;

        openProvider(externalCatchupEpisode);
    }

    @Override
    public final void onPurchaseEpisode(ItaasEpisode purchaseEpisode)
    {
        String message = "[onPurchaseEpisode]: " + purchaseEpisode.title;

        openEpisodePurchase(purchaseEpisode);
    }

    @Override
    public final void playMovie(VoDPlayableItem voDPlayableItem)
    {
        if (voDPlayableItem == null) return;

        playContent(voDPlayableItem, MediaType.MOVIE);
    }

    /**************************************************************************************/
    /************************************ EVENTS *****************************************/
    /**************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ConnectionEvent event)
    {
        // On success, the last requested item is played again with its stored media type, and
        // nothing happens if none was stored. On failure, a generic error dialog appears while
        // attached.
        if (event.success)
        {
			if (playItem != null)
			{
				PlaybackDispatcher.play(playItem, mediaType, trackId, uxReference, BrowseEvent.UNKNOWN);
			}
        }
        else if (getActivity() != null)
        {
            DialogHelper.showGenericErrorDialog(getActivity());
        }
    }

    /**
     * Each cast state change (playing, buffering, paused, idle, disconnected) rebuilds the models,
     * so the buttons and episode rows reflect the new session state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastPlaying(OnCastPlayingEvent event)
    {
        updateModels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastBuffering(OnCastBufferingEvent event)
    {
        updateModels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastPaused(OnCastPausedEvent event)
    {
        updateModels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastIdle(OnCastIdleEvent event)
    {
        updateModels();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCastDisconnect(OnCastDisconnectEvent event)
    {
        updateModels();
    }

    /**************************************************************************************/
    /*************************** MANAGEMENT OF DOWNLOADED ITEMS ***************************/
    /**************************************************************************************/

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void receiveD2PItem(VoDPlayableItem item)
    {
        if (isMovie(vodItem))
        	updateMovieDownloadButton(item);
        else
        	updateEpisodeDownloadButton(item);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void receiveD2PItems(List<VoDPlayableItem> donwloadedItems)
    {
        handleDownloadEvents(donwloadedItems);

        /* Update the adapter on the dialog once the licenseEntry has been downloaded */
        if (dialogFragment != null && !donwloadedItems.isEmpty())
        {
            for (VoDPlayableItem item : donwloadedItems)
            {
                if (String.valueOf(item.getId()).equalsIgnoreCase(dialogFragment.getContentId()))
                {
                    if (item.downloadDetails != null)
                    {
                        dialogFragment.updateDownloadState(item.downloadDetails.state, item.downloadDetails.progress, false);
                    }
                    break;
                }
            }
        }
    }

    /**
     * Does nothing before the item loads. A movie rebuilds its buttons with its current license. A
     * series rebuilds only the episode list; the main episode buttons are left as they are.
     */
    void updateModels()
    {
        if (vodItem == null)
        {
            return;
        }

        if (isMovie(vodItem))
        {
            DownloadDetails downloadDetails = getMovieLicense(vodItem);

            updateMovieModel(vodItem, userRights, subscriptions, movieTags, downloadDetails);
        }
        else
        {
            updateEpisodesModel(episodeEntries, userRights, resumeData, movieTags);
        }
    }

    @Override
    public final void onEpisodeAction(long downloadItemId, DownloadAction action)
    {
        dialogFragment = null;
        
        DownloadManager downloadManager = AndroidUtilsKt.getPayTVApplication(this).getDownloadManager();
        if (action == DownloadStartAction.INSTANCE)
        	startDownload(this, choiceItem);
        else if (action == DownloadCancelAction.INSTANCE)
        	downloadManager.cancel();
        else if (action == DownloadPlayAction.INSTANCE)
			playContent(findDownloadItem(downloadItemId), MediaType.MOVIE);
        else if (action == DownloadPauseAction.INSTANCE)
        	downloadManager.pause(downloadItemId);
        else if (action == DownloadResumeAction.INSTANCE)
        	downloadManager.resume(downloadItemId);
        else if (action == DownloadDeleteAction.INSTANCE)
        	downloadManager.delete(downloadItemId);
        else if (action == DownloadErrorAction.INSTANCE && getActivity() != null)
        	((BaseActivity) getActivity()).downloadsErrorHelper.showError();
    }

    @Override
    public final void dismissDialog()
    {
        dialogFragment.dismiss();
        dialogFragment = null;
    }

    @Override
    public final void checkPlaybackPermission(VoDPlayableItem item)
    {
        /* DRM checking */
        if (!CiConfig.isDrmCompatible(getContext()))
        {
            DrmStatus info = CiConfig.getDrmStatus(getContext());

            // The default message covers every DRM status other than ROOTED and INSECURE.
            int drmMessage = R.string.player_incompatible_drm_personalisation;

            Context context = getContext();

            switch (info)
            {
                case ROOTED:
                    drmMessage = R.string.player_incompatible_drm_rooted;
                    break;

                case INSECURE:
                    drmMessage = R.string.player_incompatible_drm_insecure;
                    break;
            }

            // The message is resolved through the application context and the dialog gets the
            // fragment's context.
            DialogHelper.showSimpleDialog(context,
                    R.string.login_error_dialog_title,
                    context.getApplicationContext().getString(drmMessage),
                    false);
        }
        else
        {
            CheckPinUseCase checkPinUseCase = new CheckPinUseCase(new WeakReference<Context>(getContext()),
                    new PlayerCallback(this, item));
            AgeRating ageRating = item.ageRating;

            /* The pin is only checked when connected over wifi or when mobile data is allowed */
            NetworkInfo networkInfo = NetworkUtils.getActiveNetworkInfo(checkPinUseCase.getContext().get());
            // No active network counts as not connected, so the unavailable path is taken.
            boolean connected = networkInfo != null ? networkInfo.isConnected() : false;
            if (connected && (NetworkUtils.isWifi(networkInfo) || AppConfig.isMobileDataAllowed()))
            {
                checkPinUseCase.setParentalPinAttempts(0);
                TaskQueue.getInstance(checkPinUseCase.getContext().get()).execute(new PinCheckTask(checkPinUseCase, ageRating));
            }
            else
            {
                PinCallback callback = checkPinUseCase.getMListener();
                if (callback != null)
                {
                    callback.onConnectionUnavailable();
                }
            }
        }
    }

    @Override
    public final void showChoiceDialog(VoDPlayableItem item)
    {
        if (dialogFragment == null)
        {
            FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
            ChoiceDialogFragment choiceDialog = ChoiceDialogFragment.Companion.newInstance(item, false);
            choiceDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
            choiceDialog.setTargetFragment(this, (int) item.getId());
            dialogFragment = choiceDialog;
            choiceItem = item;
            choiceDialog.show(fragmentTransaction, String.valueOf(item.getId()));
        }
    }

    /**************************************************************************************/
    /***************************** HANDLE DOWNLOAD EVENTS *********************************/
    /**************************************************************************************/

    private void handleDownloadEvents(List<VoDPlayableItem> donwloadedItems)
    {
        // For a movie, a list without its id clears the buttons' download state and the error
        // label, and the method returns before the episode handling.
        if (isMovie(vodItem))
        {
            boolean found = false;
            for (VoDPlayableItem item : donwloadedItems)
            {
                if (vodItem.getId() == item.getId())
                {
                    String message2 = "[handleDownloadEvents] Updating Main Item (Movie): " + item.title + " " + item.downloadDetails.state;

                    updateMovieDownloadButton(item);
                    found = true;
                    break;
                }
            }

            if (!found)
            {
                buttonsAdapter.setDownloadDetails(null);
                showD2PError(null, true, -1);
            }

            return;
        }

        // Update current episodes
        if (episodeEntries != null)
        {
            // Each episode takes the details of matching items; with duplicate ids the last match
            // wins, since the loop does not break. An episode that had details but is missing from
            // the list is cleared.
            boolean update = false;
            for (EpisodeEntry entry : episodeEntries)
            {
                ItaasEpisode episode = entry.episode;
                DownloadDetails details = entry.downloadDetails;
                boolean found = false;
                for (VoDPlayableItem item : donwloadedItems)
                {
                    if (item.getId() == episode.getId())
                    {
                        entry.downloadDetails = item.downloadDetails;
                        found = true;
                        update = true;
                    }
                }

                if (!found && details != null)
                {
                    entry.downloadDetails = null;
                    update = true;
                }
            }

            if (update)
            {
                EpisodesAdapter adapter = episodesAdapter;
                adapter.entries = new ArrayList<>(episodeEntries);
                // Only runs when something changed. The rows are refreshed with the
                // "PAYLOAD_UPDATE" payload, so the adapter can update the download part of each
                // row.
                adapter.notifyItemRangeChanged(0, adapter.entries.size(), "PAYLOAD_UPDATE");
            }
        }

        // Update main action button for episode
        if (episodeEntry != null)
        {
            // The main episode buttons take the matching item's details, or null when the current
            // episode is not in the list.
            boolean found = false;
            for (VoDPlayableItem item : donwloadedItems)
            {
                if (item.getId() == episodeEntry.episode.getId())
                {
                    found = true;

                    String message2 = "[handleDownloadEvents] Updating Main Item (Episode): " + item.title + " " + item.downloadDetails.state;

                    buttonsAdapter.setDownloadDetails(item.downloadDetails);
                    break;
                }
            }

            if (!found)
            {
                buttonsAdapter.setDownloadDetails(null);
            }
        }

        // After the rows and buttons change, the season-wide error label is worked out again.
        updateExpirationStatus();
    }

    /**
     * The buttons change only when the ids match, but the error label is always set from the
     * incoming item's details.
     */
    private void updateMovieDownloadButton(VoDPlayableItem item)
    {
        if (vodItem.id == item.id)
        {
            buttonsAdapter.setDownloadDetails(item.downloadDetails);
        }

        showD2PError(item.downloadDetails, true, -1);
    }

    /**
     * Updates the main buttons when the item is the current episode, then the first list row with
     * the same id, then the season error label.
     */
    private void updateEpisodeDownloadButton(VoDPlayableItem item)
    {
        // Update the current episode if needed
        if (episodeEntry != null && episodeEntry.episode.id == item.id)
        {
            String message = "[updateDownloadButtonForEpisodes] Updating Main Item: " + item.title + " " + item.downloadDetails.state;

            buttonsAdapter.setDownloadDetails(item.downloadDetails);
        }

        if (episodeEntries != null)
        {
            for (EpisodeEntry entry : episodeEntries)
            {
                if (entry.episode.id == item.id)
                {
                    String message2 = "[updateDownloadButtonForEpisodes] Updating Episodes Adapter: " + entry.episode.title + " " + item.downloadDetails.state;

                    entry.downloadDetails = item.downloadDetails;

                    EpisodesAdapter adapter = episodesAdapter;
                    // Relies on the adapter's list holding this same entry; its lists are copies
                    // built from episodeEntries, so they share the entry objects. The row is
                    // updated with the "D2P_UPDATE" payload.
                    int index = adapter.entries.indexOf(entry);
                    adapter.entries.remove(index);
                    adapter.entries.add(index, entry);
                    adapter.notifyItemChanged(index, "D2P_UPDATE");

                    break;
                }
            }
        }

        updateExpirationStatus();
    }

    /**
     * The first episode whose download is in an error state or whose licence has expired sets the
     * season error, using that episode's season. If none does, the label is cleared. With no
     * episodes, the label is left unchanged.
     */
    final void updateExpirationStatus()
    {
        if (episodeEntries == null || episodeEntries.isEmpty())
        {
            return;
        }

        for (EpisodeEntry entry : episodeEntries)
        {
            DownloadDetails details = entry.downloadDetails;
            if (details != null && (LicenseUtils.isErrorState(details.state) || DateUtilsKt.isExpired(details.licenceDate)))
            {
                showD2PError(details, false, entry.episode.getSeasonNumber());
                return;
            }
        }

        showD2PError(null, true, -1);
    }

    /**
     * Null details clear the label. When validInfo is true, an expired licence shows the expired
     * text; an error state shows its own message; any other state clears the label. When validInfo
     * is false, the season error text is shown, for example with season 3.
     */
    private void showD2PError(DownloadDetails details, boolean validInfo, int seasonNumber)
    {
        String message = null;
        if (details == null)
        {
            d2pErrorLabel.setMessage(null);
        }
        else
        {
            if (validInfo)
            {
                if (DateUtilsKt.isExpired(details.licenceDate))
                {
                    d2pErrorLabel.setMessage(getString(R.string.downloads_expirence_licence));
                }
                else
                {
                    if (LicenseUtils.isErrorState(details.state))
                    {
                        message = details.errorMessage;
                    }

                    d2pErrorLabel.setMessage(message);
                }
            }
            else
            {
                d2pErrorLabel.setMessage(StringFormatter.format(getString(R.string.downloads_error_season, Integer.valueOf(seasonNumber))));
            }
        }
    }

    /**
     * Null entry, or no download for the episode, gives null.
     */
    private DownloadDetails getEpisodeLicense(EpisodeEntry episodeEntry)
    {
        if (episodeEntry != null)
        {
            return getLicenseById(episodeEntry.episode.getId());
        }
        return null;
    }

    /**
     * Null item, or no download for the movie, gives null.
     */
    private DownloadDetails getMovieLicense(ItaasVodCatalogItem vodItem)
    {
        if (vodItem != null)
        {
            return getLicenseById(vodItem.getId());
        }
        return null;
    }

    /**
     * Returns the downloaded item's details, or null when that id has no download.
     */
    private DownloadDetails getLicenseById(long id)
    {
        VoDPlayableItem item = findDownloadItem(id);

        if (item != null)
        {
            return item.downloadDetails;
        }
        return null;
    }

    /**
     * Linear search over the download list; the first item with the id wins, and null means
     * nothing is downloaded for it.
     */
    private VoDPlayableItem findDownloadItem(long id)
    {
        for (VoDPlayableItem item : downloadItems)
        {
            if (item.getId() == id)
            {
                return item;
            }
        }
        return null;
    }

    /**
     * Null-safe, so it can be called before the view exists.
     */
    static void showPageError(VodDetailFragment fragment)
    {
        if (fragment.pageErrorView != null)
        {
            fragment.pageErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null-safe in the same way as showPageError.
     */
    static void showSeriesError(VodDetailFragment fragment)
    {
        if (fragment.seriesErrorView != null)
        {
            fragment.seriesErrorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the item has the same id as the one shown, only the expiration label, the buttons and,
     * for series, the episode list are refreshed. A new item also sets the title, cover, playback
     * info or series link, and starts the related content request. For movies, the download error
     * label follows in both cases.
     */
    static void onVodItemLoaded(VodDetailFragment fragment, ItaasVodCatalogItem vodItem)
    {
        DownloadDetails downloadDetails;
        // vodItem must be non-null here, because its id is read whenever an item is already shown.
        if (fragment.vodItem != null && fragment.vodItem.id == vodItem.id)
        {
            /* Same item: only refresh the models */
            fragment.vodItem = vodItem;
            fragment.showExpirationDate(vodItem, fragment.userRights);
            if (isMovie(vodItem))
            {
                downloadDetails = fragment.getMovieLicense(vodItem);
                fragment.updateMovieModel(vodItem, fragment.userRights, fragment.subscriptions, fragment.movieTags, downloadDetails);
            }
            else
            {
                downloadDetails = fragment.getEpisodeLicense(fragment.episodeEntry);
                fragment.updateEpisodeModel(vodItem, fragment.episodeEntry, fragment.userRights, fragment.subscriptions,
                        fragment.movieTags, downloadDetails);
                fragment.updateEpisodesModel(fragment.episodeEntries, fragment.userRights, fragment.resumeData, fragment.movieTags);
            }
        }
        else
        {
            fragment.vodItem = vodItem;
            // A detail opened by its id alone (from a notification) is titled once its content is known.
            if (fragment.getActivity() instanceof BaseActivity)
            {
                ((BaseActivity) fragment.getActivity()).setSectionTitle(vodItem.title);
            }
            // The cover is rebuilt only for a new item; the same-item branch leaves it as it is.
            fragment.coverLayout.setView(vodItem, fragment.screenWidth, true, fragment.subscriptions);
            if (isMovie(vodItem))
            {
                fragment.showPlaybackInfo(vodItem, fragment.userRights);
                fragment.showResumeProgress(vodItem, fragment.resumeData);
                downloadDetails = fragment.getMovieLicense(vodItem);
                fragment.updateMovieModel(vodItem, fragment.userRights, fragment.subscriptions, fragment.movieTags, downloadDetails);
            }
            else
            {
                if (fragment.getActivity() != null)
                {
                    DecoratorCheckedTextView moreDetailsLink = fragment.seriesMoreDetailsLink;
                    // Each new series item resets the link to unchecked with underlined text.
                    // DetailsToggleListener gets the item it should expand.
                    moreDetailsLink.setText(TextUtils.getUnderlineString(fragment.getActivity(), R.string.serie_more_details));
                    fragment.seriesMoreDetailsLink.setChecked(false);
                    fragment.seriesMoreDetailsLink.setVisibility(View.VISIBLE);
                    fragment.seriesMoreDetailsLink.setOnClickListener(new DetailsToggleListener(fragment, vodItem));
                }
                downloadDetails = fragment.getEpisodeLicense(fragment.episodeEntry);
                fragment.updateEpisodeModel(vodItem, fragment.episodeEntry, fragment.userRights, fragment.subscriptions,
                        fragment.movieTags, downloadDetails);
            }
            fragment.showExpirationDate(vodItem, fragment.userRights);

            /* Load the related contents by the first genre of the item */
            RelatedContentLoader relatedContentLoader = new RelatedContentLoader();
            FragmentActivity activity = fragment.getActivity();
            List<Genre> genres = vodItem.getGenres();
            String genreName;
            // Related content is keyed on the first genre. With no genres, or a null or empty
            // first name, no request is made.
            if (genres != null && !genres.isEmpty())
            {
                genreName = genres.get(0).name;
            }
            else
            {
                genreName = "";
            }
            if (genreName != null && !genreName.isEmpty())
            {
                // The loader holds the fragment weakly, so a pending request does not keep a
                // closed page in memory.
                relatedContentLoader.listenerRef = new WeakReference<>(fragment);
                String contentId;
                ItaasContentType[] contentTypes;
                // Season, series and episode items ask for series with a "SER" prefix, so id 42
                // becomes "SER42". Any other type asks for movies with "MOV42".
                switch (vodItem.getMovieType())
                {
                    case SEASON:
                    case SERIES:
                    case EPISODE:
                        contentId = "SER" + vodItem.getId();
                        contentTypes = new ItaasContentType[]{ItaasContentType.SERIE};
                        break;
                    default:
                        contentId = "MOV" + vodItem.getId();
                        contentTypes = new ItaasContentType[]{ItaasContentType.MOVIE};
                        break;
                }
                TaskQueue.getInstance(activity).execute(new RelatedContentTask(relatedContentLoader, genreName, contentId, contentTypes));
            }
        }
        // downloadDetails is assigned in every branch above, so it is always set here.
        if (isMovie(vodItem))
        {
            fragment.showD2PError(downloadDetails, true, -1);
        }
    }

    /**
     * Selects the given season without animation, then attaches ItemSelectedListener. A season not
     * in the list gives index -1. Does nothing when detached.
     */
    static void onSeasonsLoaded(VodDetailFragment fragment, List<ItaasSeason> seasons, ItaasSeason season)
    {
        if (fragment.getActivity() != null)
        {
            fragment.seasonsAdapter = new SeasonsAdapter(fragment.getActivity(), seasons);
            int index = seasons.indexOf(season);
            fragment.seasonsSpinner.setAdapter(fragment.seasonsAdapter);
            fragment.seasonsSpinner.setSelection(index, false);
            fragment.seasonsAdapter.selectedPosition = index;
            fragment.seasonsSpinner.setOnItemSelectedListener(new ItemSelectedListener(fragment));
        }
    }

    /**
     * Starts from the first row with no selected entry, then moves the selection to the row with
     * the current episode's id. A null episode, or no match, leaves the first row selected. An
     * empty list changes nothing.
     */
    static void onCurrentEpisodeLoaded(VodDetailFragment fragment, CurrentEpisode currentEpisode)
    {
        if (fragment.episodesAdapter != null)
        {
            EpisodesAdapter adapter = fragment.episodesAdapter;
            if (adapter.entries != null && !adapter.entries.isEmpty())
            {
                int position = 0;
                adapter.selectedPosition = 0;
                adapter.selectedEntry = null;
                if (currentEpisode != null)
                {
                    for (; position < adapter.entries.size(); position++)
                    {
                        if (adapter.entries.get(position).episode.id == currentEpisode.episodeId)
                        {
                            adapter.selectedPosition = position;
                            break;
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Only acts when buttons already exist. It stores the season and checks the first button
     * again: if it is still valid it stays the main button, otherwise the main button is cleared.
     */
    static void onSeasonSelected(VodDetailFragment fragment, ItaasSeason season)
    {
        if (fragment.buttonsAdapter != null && season != null)
        {
            ButtonsAdapter adapter = fragment.buttonsAdapter;
            LayoutManagerListener listener = new LayoutManagerListener(fragment);
            if (adapter.buttons != null && !adapter.buttons.isEmpty())
            {
                adapter.season = season;
                adapter.listener = listener;
                ButtonItem mainButton = adapter.buttons.get(0);
                if (ButtonItem.isValid(mainButton))
                {
                    adapter.setMainButton(mainButton);
                }
                else
                {
                    adapter.setMainButton(null);
                }
            }
        }
    }

    /**
     * Fetches the item through the detail manager; the result comes back through detailCallback.
     */
    static void requestContent(VodDetailFragment fragment, long id)
    {
        fragment.detailManager.getMoviePid(id);
    }

    /**
     * Fetches the episodes of the given season through the same callback.
     */
    static void requestSeasonContent(VodDetailFragment fragment, ItaasSeason season)
    {
        fragment.detailManager.getEpisodes(season);
    }

    /**
     * Replaces the adapter's tags when the list is non-null, then checks the main button again as
     * onSeasonSelected does, so tag-dependent buttons update.
     */
    static void onMovieTagsLoaded(VodDetailFragment fragment, List<MovieTag> movieTags)
    {
        if (fragment.buttonsAdapter != null)
        {
            ButtonsAdapter adapter = fragment.buttonsAdapter;
            LayoutManagerListener listener = new LayoutManagerListener(fragment);
            if (movieTags != null)
            {
                adapter.movieTags = new ArrayList<>(movieTags);
            }
            if (adapter.buttons != null && !adapter.buttons.isEmpty())
            {
                adapter.listener = listener;
                ButtonItem mainButton = adapter.buttons.get(0);
                if (ButtonItem.isValid(mainButton))
                {
                    adapter.setMainButton(mainButton);
                }
                else
                {
                    adapter.setMainButton(null);
                }
            }
        }
    }

    /**
     * Partner content opens in the partner app. For other content, an empty or null URL falls back
     * to a web detail address built from the item. For example, movie 7 titled "The Long Road"
     * gives the "movie" segment and "the-long-road-7".
     */
    static void openExternalCatchup(VodDetailFragment fragment, ItaasVodCatalogItem vodItem, String url)
    {
        if (PartnerAppLauncher.isPartnerContent(vodItem))
        {
            PartnerAppLauncher.open(fragment.getActivity(), url, false);
        }
        else
        {
            /* Fallback url to the web detail of the item */
            String webUrl = vodItem == null ? null
                    : StringFormatter.format("https://vod.example/details/%1$s/%2$s-%3$s",
                    vodItem.getMovieType() == MovieType.MOVIE ? "movie" : "serie",
                    vodItem.title.toLowerCase().replace(" ", "-"), String.valueOf(vodItem.id));
            if (url == null || url.isEmpty())
            {
                url = webUrl;
            }

            // Opens the URL with a view intent in a new task when an activity can handle it;
            // otherwise it passes the URL to CatchupDispatcher. The event is tracked in both
            // cases.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Context context = fragment.getActivity();
            if (context != null && MediaUtilsKt.isValidIntent(context, intent))
            {
                context.startActivity(intent);
            }
            else
            {
                CatchupDispatcher.openUrl(url);
            }
            AnalyticsTracker.trackExternalCatchup(fragment.getActivity(), vodItem);
        }
    }

    /**
     * Forwards the subscription id to the navigation dispatcher.
     */
    static void openSubscription(long subscriptionId)
    {
        NavigationDispatcher.openSubscription(subscriptionId);
    }

    /**
     * Same load as in registerEvents, but reported to UserDataReloadListener.
     */
    static void reloadUserData(VodDetailFragment fragment)
    {
        UserDataLoader.load(fragment.getActivity(), new UserDataReloadListener(fragment));
    }

    /**
     * Does nothing when the item or the resume data is null. A movie updates its progress bar. A
     * series hands the resume data and tags to the episode list. The cast needs the tags to be an
     * ArrayList or null.
     */
    static void onResumeDataLoaded(VodDetailFragment fragment, ItaasVodCatalogItem vodItem,
                                   LongSparseArray<ResumeData> resumeData, List<MovieTag> movieTags)
    {
        if (vodItem != null && resumeData != null)
        {
            if (isMovie(vodItem))
            {
                fragment.showResumeProgress(vodItem, resumeData);
            }
            else if (fragment.episodesAdapter != null)
            {
                EpisodesAdapter adapter = fragment.episodesAdapter;
                ArrayList<MovieTag> tags = (ArrayList<MovieTag>) movieTags;
                adapter.resumeData = resumeData;
                adapter.movieTags = tags;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Attaches new DownloadDetails carrying the fragment's uxReference and trackId, replacing any
     * earlier details, then queues the item with the download manager.
     */
    static void startDownload(VodDetailFragment fragment, VoDPlayableItem item)
    {
        item.downloadDetails = new DownloadDetails(fragment.uxReference, fragment.trackId);
        AndroidUtilsKt.getPayTVApplication(fragment).getDownloadManager().enqueue(item);
    }
}
