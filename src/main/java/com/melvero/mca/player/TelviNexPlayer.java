/*
 * Wraps a DRM-capable native player (CustodianPlayer) behind the PlayerControl interface, and
 * feeds its callbacks to app listeners and a YouboraPlugin analytics session. The expected order
 * of calls is init, then setDataSource, then prepareAsync; the open result arrives later through
 * onVoEvent, which calls onPrepared. SDK callbacks reach the static onVoEvent through
 * TelviNexEventHandler, which writes shared state back onto the instance: the buffering flags,
 * chunk retry counters, video size, decoder mode and selected video index. Listeners, the view and
 * the context are held through weak references, so nothing is notified once the caller drops them.
 * release destroys the native player, and init builds a new one.
 */
package com.melvero.mca.player;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.obmelia.drm.agent.downloadable.custodian.android.ContentInfo;
import com.obmelia.drm.agent.downloadable.custodian.android.CustodianPlayer;
import com.obmelia.drm.agent.downloadable.custodian.android.RightsStatus;
import com.telvinex.OSMPPlayer.VOCommonPlayerAssetSelection.VOOSMPAssetProperty;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT;
import com.telvinex.OSMPPlayer.VOOSMPChunkInfo;
import com.telvinex.OSMPPlayer.VOOSMPHTTPDownloadFailure;
import com.telvinex.OSMPPlayer.VOOSMPInitParam;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_DECODER_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PLAYER_ENGINE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_PREFERENCE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.telvinex.OSMPUtils.voOSIOFailedDesc;

import com.melvero.mca.media.model.BufferingConfig;
import com.melvero.mca.media.model.PlayerErrorCode;
import com.melvero.mca.media.model.Track;
import com.melvero.mca.media.model.type.DrmType;
import com.melvero.mca.media.model.type.ErrorCategory;
import com.melvero.mca.media.model.type.StreamType;
import com.melvero.mca.media.model.type.StreamingProtocol;
import com.melvero.mca.media.model.type.TrackType;
import com.melvero.mca.media.util.ApkUtil;
import com.melvero.mca.media.util.NetworkUtil;
import com.melvero.mca.media.util.SubtitleSupport;
import com.melvero.mca.media.youbora.YouboraConfig;
import com.melvero.mca.media.youbora.YouboraPlugin;
import com.melvero.mca.media.player.support.PlayerNotificationDelegate;
import com.melvero.mca.media.player.support.drm.DrmLicenseFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Implémentation du lecteur pour bibliothèque TelviNex
 */
public class TelviNexPlayer implements PlayerControl{

	/**
	 * Retry limits for consecutive chunk or playlist download warnings. The warning handler
	 * compares the count read before incrementing, so with a limit of 15 the error fires on the
	 * 16th warning in a row, unless a successful chunk or a buffering start resets the counter
	 * first.
	 */
	private final static int TELVINEX_MAX_VIDEO_CHUNK_DW_ATTEMPTS = 15;
	private final static int TELVINEX_MAX_AUDIO_CHUNK_DW_ATTEMPTS = 10;

	/**
	 * Player V0 dans sa version de Custodian
	 */
	private CustodianPlayer player;

	/**
	 * Holds only the application context, and is set only by the public constructors when a
	 * context is passed. setDisplay needs it to read the display size.
	 */
	WeakReference<Context> appContext;

	private int engineType = 2;

	/**
	 * Filled from param1 and param2 of VIDEO_SIZE_CHANGED in onVoEvent.
	 */
	private int videoHeight;
	private int videoWidth;

	/**
	 * DRM type used by the current native player. init releases the player whenever a different
	 * value is passed, so that a new player is built with the matching DrmLicenseFactory setup.
	 */
	private DrmType drmType;

	private StreamingProtocol protocol;

	/**
	 * Set by setDataSource. It is read by the open in prepareAsync, as the YouboraPlugin resource
	 * and title key, and as the display message in error reports.
	 */
	String dataSourceUrl;

	private StreamType streamType;

	private String customData;

	private String licenseUrl;

	private String subtitleLanguagePrefs;

	private String audioLanguagePrefs;

	/**
	 * Remembered by setDisplay even before the native player exists. init attaches it after a
	 * successful SDK init, and resumePlayback passes it back to the SDK.
	 */
	private WeakReference<SurfaceView> surfaceView;

	/**
	 * The OPEN_FINISHED branch of onVoEvent calls get() on this field directly, so
	 * setEventListener must be called before prepareAsync completes.
	 */
	WeakReference<PlayerEventListener> eventListener;

	/**
	 * notifyBufferingStart, notifyBufferingEnd and notifyBitrateChange call get() on this field
	 * directly, as do the seek, render and live-seekable events, so setPlaybackListener must be
	 * called before those events arrive.
	 */
	private WeakReference<PlaybackListener> playbackListener;

	/**
	 * Plugin Youbora
	 */
	YouboraPlugin youboraPlugin;

	/**
	 * Configuration Youbora
	 */
	private YouboraConfig youboraConfig;

	/**
	 * Created once for each native player in init, and holds this instance so callbacks can reach
	 * onVoEvent.
	 */
	private TelviNexEventHandler eventHandler;

	/**
	 * Starts false, so prepareAsync opens with hardware decoding. onVoEvent sets it to true on the
	 * first CODEC_NOT_SUPPORT and reopens the source, and no shown code sets it back to false.
	 */
	private boolean softwareDecoder;

	/**
	 * Player statuses
	 */
	private boolean playerCreated = false;
	/**
	 * initialized guards the one-time SDK init in init. released makes release idempotent and
	 * suppresses onPrepared after release.
	 */
	private boolean initialized = false;
	private boolean released = false;

	/**
	 * Holds -2 when no choice has been made, -1 after automatic bitrate selection is forced at
	 * render start, and otherwise a position in the sorted video list chosen by play, not the SDK
	 * track index.
	 */
	private int selectedVideoIndex ;

	private PlaybackConfig playbackConfig;
	
	/**
	 * Indique si l'audio ou la vidéo est en cours de buffering
	 */
	private boolean audioBuffering;
	/**
	 * Audio and video buffer separately. onVoEvent sends one buffering start when the first of
	 * them starts, and one end only when both have stopped.
	 */
	private boolean videoBuffering;
	
	/**
	 * Contient le nombre de tentatives en cours pour télécharger un chunk <br> 
	 * On doit envoyer une erreur si le nombre de tentative dépasse de nombre de tentatives maximum 
	 */
	private int  videoChunkAttempts = 0;
	/**
	 * Reset to zero on buffering start, on a successful chunk download, on a download-fail error
	 * and after the too-many-warnings error.
	 */
	private int  audioChunkAttempts = 0;

	/**
	 * Taille de la fenêtre de buffering (ms)
	 */
	private long bufferingWindowMs = 20000L;

	/**
	 * Passed to init. When true, play and render start skip DASH video track selection.
	 */
	private boolean live;

	/**
	 * Shared base constructor. It marks the instance as created but not initialized, and creates
	 * the YouboraPlugin and PlaybackConfig. The native player itself is built only in init.
	 */
	private TelviNexPlayer(final String playerId) {
		
		this.playerCreated = true;
		this.initialized = false;
		this.released = false;

		// A null id leaves any id already set on YouboraPlugin as it was.
		if(playerId!=null){
			YouboraPlugin.setPlayerId(playerId);
		}
		this.youboraPlugin=new YouboraPlugin();

		this.playbackConfig = new PlaybackConfig();

		this.selectedVideoIndex= -2;
	}

	/**
	 * @param appContext Application context
	 * @param engine Engine
	 */
	public TelviNexPlayer(final Context appContext, final int engine) {
		// Delegates with a null player id, so this.appContext is still null after this line and
		// the check below always stores the new context.
		this(null);
		if(appContext != null && this.appContext ==null){
			this.appContext = new WeakReference<Context>(appContext.getApplicationContext());
		}
		this.engineType= engine;
	}

	/**
	 * @param context Application context
	 * @param engine Engine
	 * @param playerId PlayerID
	 */
	public TelviNexPlayer(final Context context, final int engine, final String playerId) {
		this(playerId);
		if(context != null && this.appContext == null){
			this.appContext = new WeakReference<Context>(context.getApplicationContext());
		}
		this.engineType= engine;
	}

	/**
	 * Builds and initializes the native player. The first block runs only when no player exists:
	 * it creates the player, installs the event handler and notification delegate, and runs
	 * setupPlayer. The second block runs the SDK init once per native player, and only when a
	 * context is given. Returns whether the player is initialized, so a null context on the first
	 * call returns false. setupPlayer receives the listener WeakReference objects that exist at
	 * this moment. The setters replace those objects, so listeners must be set before init for the
	 * DRM setup to see them.
	 */
	@Override
	public final boolean init(final Context context, final String customData,final String licenseUrl,final StreamType streamType,final YouboraConfig youboraConfig,final DrmType drmType,final StreamingProtocol protocol,final boolean live){

		this.customData = customData;
		this.licenseUrl = licenseUrl;
		this.streamType = streamType;
		this.youboraConfig = youboraConfig;
		this.live = live;

		// On the first call the stored type is null. release then only flips the status flags, and
		// the creation block below clears released again.
		if (this.drmType != drmType) {
			release();
			this.drmType = drmType;
		}

		this.protocol =protocol;

		// The DRM setup holds a weak reference to playbackConfig, so these options must be filled
		// before setupPlayer runs.
		if(this.youboraConfig!=null){
			playbackConfig.options = youboraConfig.options;
		}else{
			playbackConfig.options = null;
		}

		if(this.player == null){
			this.player = PlayerFactory.createPlayer();

			this.eventHandler = new TelviNexEventHandler(this);
			this.player.setOnEventListener(this.eventHandler);
			this.player.setNotificationDelegate(new PlayerNotificationDelegate());

			this.playerCreated = true;
			this.released = false;
			setupPlayer(this.drmType, this.customData, this.licenseUrl, this.player, playbackListener, eventListener, playbackConfig, this.live);
		}

		// Guarded by initialized, so repeated init calls on the same native player skip SDK init.
		// release clears the flag.
		if(!this.initialized && this.player != null && context != null) {
			final String FILES_DIR = context.getFilesDir().getAbsolutePath();
			
			// Both device files are expected under the app's private files directory, in a .vodrm
			// subfolder.
			final String CAPABILITY_FILE = FILES_DIR + "/" + ".vodrm/" + "Android-cap.xml";
			final String WHITELIST_FILE = FILES_DIR + "/" + ".vodrm/" + "device.xml";

			final VOOSMPInitParam initParam = new VOOSMPInitParam();
			
			//Compute apk path
			String path;

			path = ApkUtil.getApkPath(context);
			
			initParam.setLibraryPath(path);
			initParam.setContext(context);
			
			// The SDK engine is always the VOME2 player here. The native library path comes from
			// the installed APK.
			final VO_OSMP_RETURN_CODE initReturnCode = player.init(VO_OSMP_PLAYER_ENGINE.VO_OSMP_VOME2_PLAYER,initParam);
			
			// The whitelist, capability, redirect, IPv4 and license settings are applied only
			// after a successful SDK init.
			if (initReturnCode == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE && this.player != null) {
				player.setSmoothBAWhiteListFile(WHITELIST_FILE);
				
				// this is the path to device capability file. 
				player.setDeviceCapabilityByFile(CAPABILITY_FILE);
				
				//Enable HTTP 302 redirects
				player.addConfiguration("{\"http302redirect\":\"true\"}");
				
				player.setPreference(VO_OSMP_PREFERENCE.VO_OSMP_PREF_CONNECTION_IPV4_PRIOR);
			
				// A failure to read the license asset is swallowed, and init still reports
				// success.
				try {
					final byte[] licenseContent = ApkUtil.readAssetBytes(context, "voDRM/voVidDec.dat");
					player.setLicenseContent(licenseContent);
					
				} catch (final Exception e) {
					final String errorMessage = "[init]  Error loading license file content on voDRM/voVidDec.dat -> " + e.getMessage();
				}

				// Attaches a view given to setDisplay before the native player existed.
				if(this.surfaceView != null && this.surfaceView.get() != null) {
					player.setView(this.surfaceView.get());
					player.setViewSize(-1,-1);
				}

				this.initialized = true;
			} else {
				this.initialized = false;
			}
		}
		
		return this.initialized;
	}

	/**
	 * Permet de contrôler la configuration du player avant que celui ne soit setDataSource
	 */
	private void setupPlayer(
			final DrmType drmType,
			final String customData,
			final String licenseServerUrl,
			final CustodianPlayer player, 
			final WeakReference<PlaybackListener> playbackListener,
			final WeakReference<PlayerEventListener> eventListenerRef, 
			final PlaybackConfig config, 
			final boolean live) {
		
		// Applies the DRM library and license configuration that must be in place before a source
		// is opened. This method requires a non-null drmType.
		final String setupMessage = "[setupPlayer]" +
				" mediaUrl=" + dataSourceUrl +
				" drmType=" + drmType.toString() + 
				" licenseServerUrl="+licenseServerUrl +
				" customData=" + customData;
		
		// A null or blank custom data value is reported to the listener as CUSTOM_DATA_NOT_VALID
		// with retry false. Setup still continues.
		if(customData==null || "".equals(customData.trim())){
			notifyError(ErrorCategory.ERRORSYSTEM, String.valueOf(PlayerErrorCode.CUSTOM_DATA_NOT_VALID), dataSourceUrl, false, "custom_data="+customData, eventListenerRef!=null?eventListenerRef.get():null);
		}

		// DrmLicenseFactory picks the technology preference and license settings for this DRM
		// type.
		final DrmLicenseFactory drmSetup = DrmLicenseFactory.create(drmType);

		player.setDRMLibrary("voDRM_ObmeLia", "voGetObmeLiaDRMAPI");
		try {
			player.setDRMTechnologyPreference(drmSetup.getTechnologyPreference());
		} catch (final Exception e) {
			// the device has no DRM module
		}

		// Passes weak references on, so the DRM setup never keeps the listeners or the config
		// alive.
		drmSetup.setupPlayer(player, customData, licenseServerUrl, playbackListener, eventListenerRef, new WeakReference<PlaybackConfig>(config), live);
	}

	/**
	 * Stores the URL and applies buffering limits in milliseconds. bufferingConfig must not be
	 * null, because its fields are read before any check. Values of zero or less leave the SDK's
	 * own settings in place, and limits apply only when init has already created the player.
	 */
	@Override
	public final void setDataSource(final String uri,final StreamType type,final BufferingConfig bufferingConfig) {
		final String logMessage = "[setDataSource] datasource=" + uri+", type="+type+", initial="+bufferingConfig.initial+", max="+bufferingConfig.max+", playback="+bufferingConfig.playback;
		
		this.dataSourceUrl = uri;
		
		//Valeur de sélection de piste par défaut (-2 = undefined)
		this.selectedVideoIndex= -2;

		if(this.player != null){
			if(bufferingConfig.initial > 0) {
				this.player.setInitialBufferingTime((int) bufferingConfig.initial);
			}
			if(bufferingConfig.max > 0) {
				// Shrinks the 20 s window to half the max buffer when max is 20 s or less. For
				// example, max 10000 gives min(20000, 5000) = 5000, while max 30000 leaves the
				// window at 20000.
				if(20000L >= bufferingConfig.max) {
					//On ne peut utiliser la fenêtre standard de 20 secondes 
					this.bufferingWindowMs = Math.min(20000L, (bufferingConfig.max / 2));
				}
				this.player.setMaxBufferingTime((int) bufferingConfig.max);
			}
			if(bufferingConfig.playback > 0) {
				this.player.setPlaybackBufferingTime((int) bufferingConfig.playback);
			}
	    }
	}

	/**
	 * Opens the current source asynchronously. Success is not known here: it arrives later as
	 * OPEN_FINISHED in onVoEvent, which calls onPrepared. Only a synchronous open failure is
	 * reported from here. An exception, including one thrown when init has not created a player,
	 * is reported as PREPARE with retry true. onVoEvent also calls this method again to reopen
	 * with software decoders.
	 */
	@Override
	public final void prepareAsync() {
		final String logPart = "[prepareAsync] ";
		
		notifyPreparing();
		
		try {
			final VO_OSMP_SRC_FORMAT format = VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT;
			final VO_OSMP_SRC_FLAG flag = VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_ASYNC;
			
			final VOOSMPOpenParam openParam = new VOOSMPOpenParam();
			
			// Closes any previously opened source, so a reopen after a codec failure starts clean.
			try {
				player.close();
			} catch (Exception e) {
				//Ignore errors
			}
	    	
			// Hardware mode lets the SDK choose a decoder automatically. Software mode ORs
			// together the video and audio software decoder flags into one bitmask.
			if(!this.softwareDecoder){
		    	int decode = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_HARDWARE_AUTO_SELECTED.getValue();
		    	openParam.setDecoderType(decode);
		    }else{
		    	final VO_OSMP_DECODER_TYPE videoDecode = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_VIDEO_SW;
		    	final VO_OSMP_DECODER_TYPE audioDecode = VO_OSMP_DECODER_TYPE.VO_OSMP_DEC_AUDIO_SW;
		    	openParam.setDecoderType( videoDecode.getValue() | audioDecode.getValue() );
		    }

			VO_OSMP_RETURN_CODE openCode = player.open(this.dataSourceUrl, flag, format, openParam);

			// Starts the YouboraPlugin session whether or not the open succeeded.
			initYoubora();

			if (openCode != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {
				reportOpenError(VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR, openCode.getValue(),
						"Error opening player: " + VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_ERROR.name());
			} else {
				ContentInfo contentInfo = player.getContentInfo();
				final String rightsMessage = logPart + "licenseServerUrl="+ contentInfo.mLicenseAcquisitionURL
						+" ,expiration="+contentInfo.mRightsEndTime+" ,expireAfterFirstUse="+contentInfo.mRightsExpireAfterFirstUse+
						    " ,status="+contentInfo.mRightsStatus;
			}
		} catch (final Exception e) {
			notifyError(ErrorCategory.ERRORSYSTEM, String.valueOf(PlayerErrorCode.PREPARE), this.dataSourceUrl, true, e.getMessage(), eventListener!=null?eventListener.get():null);
		}
	}

	/**
	 * Starts playback. For non-live DASH it then picks the first sorted video track of at least
	 * 400000 bps, as a starting rendition. Render start later switches back to automatic
	 * selection.
	 */
	@Override
	public final void play() {

		if(player != null){
			player.start();
		}

		//Pour le DASH, sélectionne la première piste vidéo triée d'au moins 400 kbps
		if(protocol == StreamingProtocol.DASH && !live && this.player != null && selectedVideoIndex!=0){
			List<Track> videoTracks = new ArrayList<Track>();

			if(this.player != null){
				final int count = this.player.getVideoCount();

				if(count > 0){
					videoTracks = new ArrayList<Track>(count);
					for( int i =0; i < count; i++){
						final Track t = buildTrackInfo(this.player.getVideoProperty(i), i, TrackType.VIDEO);
						if(t !=null){
							videoTracks.add(t);
						}
					}
				}
			}

			// Positions refer to the sorted list. For example, with sorted bitrates 300000, 800000
			// and 1500000, i = 1 is chosen and selectVideo receives that track's SDK index.
			if(!videoTracks.isEmpty()){
				sortTracks(videoTracks, true);

				for( int i =0; i < videoTracks.size(); i++){
					final Track t = videoTracks.get(i);
					if(t.bitrate >= 400000){
						// Skips a second commit when the same position is already selected.
						if(selectedVideoIndex != i){
							selectedVideoIndex = i;
							this.player.selectVideo(t.index);
							this.player.commitSelection();
						}
						break;
					}
				}
			}
		}

		if(this.appContext!=null){
			this.appContext.get();
		}
	}

	/**
	 * The SDK pause is skipped when the player reports that it cannot be paused, but YouboraPlugin
	 * is told about the pause anyway.
	 */
	@Override
	public final void pause() {
		if(this.player != null){
			if(this.player.canBePaused()) {
				this.player.pause();
			}
		}

		if(this.youboraPlugin!=null){
			youboraPlugin.pause();
		}
	}

	@Override
	public final void resume() {
		if(this.player != null){
			this.player.start();
		}

		if(this.youboraPlugin!=null){
			youboraPlugin.resume();
		}
	}

	/**
	 * Returns the SDK result of setPosition, or -1 when no player exists. The YouboraPlugin seek
	 * event is sent only when the SDK was actually asked to seek.
	 */
	@Override
	public final long seekTo(final long positionMillis) {
		long r = -1;

		if(this.player != null){
			r = this.player.setPosition(positionMillis);
			
			//Send the seek event to Youbora
			if(this.youboraPlugin!=null){
				youboraPlugin.seek();
			}
		}

		return r;
	}

	@Override
	public final boolean isPlaying() {
		return ((this.player != null) && (this.player.getPlayerStatus() == VO_OSMP_STATUS.VO_OSMP_STATUS_PLAYING));
	}

	@Override
	public final boolean isPaused() {
		return ((this.player != null) && (this.player.getPlayerStatus() == VO_OSMP_STATUS.VO_OSMP_STATUS_PAUSED));
	}

	/**
	 * Stops and closes the source, then ends the YouboraPlugin session. When an error code is
	 * given, it is first reported to YouboraPlugin under ERRORAPPLICATION as "category-NAME" with
	 * the code "categoryCode|errorCode". The event listener is not notified, and nothing happens
	 * when there is no player.
	 */
	@Override
	public final void stopWithError(final PlayerErrorCode errorCode) {

		if (this.player != null) {
			player.stop();
			player.close();
			
			final YouboraPlugin plugin = this.youboraPlugin;

			if(errorCode!=null && plugin!=null){
				final ErrorCategory cat = ErrorCategory.ERRORAPPLICATION;
				final String youboraError = new StringBuilder().append(cat).append("-").append(errorCode.name()).toString();
				plugin.reportError(youboraError, new StringBuilder().append(cat.code).append("|").append(errorCode.code).toString(), youboraError);
			}
			if(this.youboraPlugin!=null){
				this.youboraPlugin.stop();
			}
		}
	}

	/**
	 * Runs once until init creates a new player, which clears released. It destroys the native
	 * player and clears initialized, so the next init performs SDK init again.
	 */
	@Override
	public final void release() {
		
		if (!this.released) {
			if (this.player != null) {
				this.player.destroy();
				this.player = null;
			}
			
			this.initialized = false;
			this.playerCreated = false;
			this.released = true;
		}
	}
	
	@Override
	public final boolean isReleased() {
		return this.released;
	}

	/**
	 * Subtitle support is configured and switched on before the external file path is given.
	 */
	@Override
	public final void setSubtitlePath(final String filePath) {
		
		if(this.player != null){
			SubtitleSupport.configure(this.player);

			this.player.enableSubtitle(true);
			this.player.setSubtitlePath(filePath);
		}
	}

	/**
	 * The index is the SDK track index (Track.index), not a position in the sorted list.
	 * commitSelection makes the change take effect.
	 */
	@Override
	public final void selectAudioTrack(final int index) {
		
		if(this.player != null){
			this.player.selectAudio(index);

			this.player.commitSelection();
		}
	}

	@Override
	public final void selectSubtitleTrack(final int index) {
		
		if(this.player != null){
			this.player.enableSubtitle(true);
			this.player.selectSubtitle(index);

			this.player.commitSelection();
		}
	}

	/**
	 * Switches subtitle rendering off as a whole and commits. No track is deselected by index.
	 */
	@Override
	public final void deselectSubtitleTrack(final int index) {
		
		if(this.player != null){
			this.player.enableSubtitle(false);
			this.player.commitSelection();
		}
	}

	/**
	 * Returns null when there is no player or the SDK reports no audio tracks. The list may be
	 * empty when every track is filtered out, for example when all are EAC3. Tracks are ordered by
	 * the audio language preferences.
	 */
	@Override
	public final List<Track> getAudioTracks() {
		List<Track> tracks =null;

		if(this.player != null){
			final int count = this.player.getAudioCount();

			if(count > 0){
				tracks =new ArrayList<Track>(count);
				for( int i =0; i < count; i++){
					final Track t = buildTrackInfo(player.getAudioProperty(i), i, TrackType.AUDIO);
					if(t !=null){
						tracks.add(t);
					}
				}
				tracks = sortTracks(tracks, true);
			}
		}

		return tracks;
	}

	@Override
	public final long getCurrentPosition() {
		long position = -1;

		if(this.player != null){
			position = this.player.getPosition();
		}

		return position;
	}

	@Override
	public final long getDuration() {
		long duration = -1;

		if(this.player != null){
			duration = this.player.getDuration();
		}

		return duration;
	}

	/**
	 * Returns null when there is no player or no subtitles. Otherwise tracks are ordered by the
	 * subtitle language preferences.
	 */
	@Override
	public final List<Track> getSubtitleTracks() {
		List<Track> subtitles =null;

		if(this.player != null){
			final int count = this.player.getSubtitleCount();

			if(count > 0){
				subtitles =new ArrayList<Track>(count);
				for( int i =0; i < count; i++){
					final Track t = buildTrackInfo(this.player.getSubtitleProperty(i), i, TrackType.SUBTITLE);
					if(t !=null){
						subtitles.add(t);
					}
				}
				subtitles = sortTracks(subtitles, false);
			}
		}

		return subtitles;
	}

	/**
	 * Keeps the screen on for the holder, and remembers the view even if the player is not ready
	 * yet. When a player and context exist, it attaches the view and sizes it to the full display
	 * in pixels. Failures are swallowed.
	 */
	@Override
	public final void setDisplay(final SurfaceView surfaceView, final SurfaceHolder surfaceHolder) {
		
		if (surfaceHolder != null) {
			surfaceHolder.setKeepScreenOn(true);
		}
		if(surfaceView!=null){
			this.surfaceView = new WeakReference<SurfaceView>(surfaceView);
			
			if (this.player != null && appContext !=null) {
				try {
					this.player.setView(surfaceView);
					if(this.appContext.get()!=null){
						final DisplayMetrics metrics = new DisplayMetrics();
						((WindowManager)this.appContext.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
						final int width =metrics.widthPixels;
						final int heigth =metrics.heightPixels;
						
						if(this.player!=null){
							this.player.setViewSize(width, heigth);
						}
					}
				} catch (final Exception e) {
					// the view is left as it was
				}
			}
		}
	}

	@Override
	public final void setEventListener(final PlayerEventListener eventListener) {
		this.eventListener = new WeakReference<PlayerEventListener>(eventListener);
	}
	
	@Override
	public final void setPlaybackListener(final PlaybackListener playbackListener) {
		this.playbackListener = new WeakReference<PlaybackListener>(playbackListener);
	}

	@Override
	public final int getSubtitleTrackCount() {
		int subtitles = 0;

		if (this.player != null) {
			subtitles = this.player.getSubtitleCount();
		}

		return subtitles;
	}

	/**
	 * The new size is not passed on. The SDK is only told that the surface change is done.
	 */
	@Override
	public final void surfaceChanged(final int width, final int height) {
		final String logMessage = "[surfaceChanged] " + width + "x" + height;
		if (this.player != null) {
			this.player.setSurfaceChangeFinished();
		}
	}

	/**
	 * Stored raw. getPreferredLanguages splits it on '|' or ',' each time tracks are sorted.
	 */
	@Override
	public final void setPreferredAudioLanguages(final String languages) {
		this.audioLanguagePrefs = languages;
	}

	@Override
	public final void setPreferredSubtitleLanguages(final String languages) {
		this.subtitleLanguagePrefs = languages;
	}

	/**
	 * Chooses the first audio track after language sorting, and makes its language the SDK
	 * default. getAudioTracks returns non-null only when a player exists, so the direct player
	 * call follows from that.
	 */
	@Override
	public final void selectDefaultTracks() {

		final List<Track> tracks = getAudioTracks();
		
		if (tracks != null && tracks.size() > 0) {
			this.player.setDefaultAudioLanguage(tracks.get(0).language);
			selectAudioTrack(tracks.get(0).index);
		}
	}

	@Override
	public final void suspendPlayback() {
		if(this.player!=null){
			this.player.suspend(false);
		}
	}

	/**
	 * Needs setDisplay to have been called. If the view has since been collected, null is passed
	 * to the SDK.
	 */
	@Override
	public final void resumePlayback() {

		if(this.player!=null && this.surfaceView!=null){
		    this.player.resume(this.surfaceView.get());
		}
	}

	/**
	 * Returns 0 when there is no player.
	 */
	@Override
	public final long getMinPosition() {
		long min = 0;
		if (this.player != null) {
			min = this.player.getMinPosition();
		}
		
		final String logMessage = "[getMinPosition] " + min;
		
		return min;
	}

	@Override
	public final boolean isLiveStreaming() {
		
		boolean live = false;
		
		if(this.player != null){
			live = this.player.isLiveStreaming();
		}
		
		return live;
	}

	/**
	 * Checks the rights of the opened content. Valid rights give onRightsResult(true) right away.
	 * Otherwise onRightsRequest is sent, and acquisition continues in RightsCallback. Any
	 * exception, including one from a missing player or content info, gives onRightsResult(false).
	 */
	@Override
	public final void acquireRights() {
		boolean rightsOk = false;
		try {
			final ContentInfo contentInfo = player.getContentInfo();
			
			final String rightsMessage = "[acquireRights] RIGHTS status:" + contentInfo.mRightsStatus.toString() + " starttime:" + contentInfo.mRightsStartTime + " endtime:" + contentInfo.mRightsEndTime + " expireAfterFirstUse:" + contentInfo.mRightsExpireAfterFirstUse+" expirationInterval:"+contentInfo.mExpirationInterval;
			
			if(contentInfo.mRightsStatus != RightsStatus.VALID) {
				if (this.player != null) {
					//Request the rights from the media player
					if(this.eventListener!=null && eventListener.get()!=null){
						eventListener.get().onRightsRequest();
					}
					this.player.acquireRightsAsync(new RightsCallback(this));
					//The remaining steps of this method are done in the RightsCallback
				}
			}else{
				rightsOk = true;
				notifyRightsResult(rightsOk);
			}

		} catch (final Exception e) {
			e.getMessage();
			notifyRightsResult(rightsOk);
		}
	}

	private void notifyRightsResult(final boolean rightsOk) {
		if (this.eventListener != null && this.eventListener.get() != null) {
			this.eventListener.get().onRightsResult(rightsOk);
		}
	}

	/**
	 * Construit la description d'une piste à partir de ses propriétés TelviNex
	 */
	public static Track buildTrackInfo(final VOOSMPAssetProperty trackInfo,int index,final TrackType type) {
		Track track = new Track();
		track.trackType = type;

		track.index = index;

		final int count = trackInfo.getPropertyCount();
		
		int rendition = index;
		
		for(int idx = 0; idx < count; idx++){

			final String key = trackInfo.getKey(idx);

			if(key.equals("description")){
				track.description = (String) trackInfo.getValue(idx);
				if(track.trackType == TrackType.VIDEO && !track.description.contains("Video"))
					return null;
			}else if(key.equals("language")){
				track.language = (String)trackInfo.getValue(idx);
				if(track.language!=null){
					String[] lang = track.language.split("-");
					track.language = lang[0].toLowerCase();
					if (lang.length>1){
						try {
							rendition = Integer.valueOf(lang[lang.length-1]);
						} catch (NumberFormatException e) {
							//Ignore
						}
					}
				}
			}else if(key.equals("codec")){
				track.codec = (String)trackInfo.getValue(idx);
			}else if(key.equals("bitrate")){
				try{
					track.bitrate = Integer.valueOf(String.valueOf(trackInfo.getValue(idx)).replace(" bps", ""));
				}catch(NumberFormatException e){
					track.bitrate = 0;
				}
				if (rendition == index && track.bitrate != 0)
					rendition = track.bitrate;
			}
		}
		
		if(track.trackType == TrackType.AUDIO && track.codec!=null && track.codec.equalsIgnoreCase("EAC3"))
			track = null;
		else
			track.rendition = rendition;
		
		return track;
	}

	/**
	 * Trie les pistes selon les langues préférées
	 */
	private List<Track> sortTracks(final List<Track> tracks,final Boolean audio) {
		
		// Sorts the given list in place and returns the same list.
		List<Track> sorted = tracks;
		
		if (sorted.size() > 0) {
			// order by default for comparisons
			Collections.sort(sorted);
			final ArrayList<String> preferredLanguages = getPreferredLanguages(audio);
			Collections.sort(sorted, new TrackComparator(this, preferredLanguages));
		}

		return sorted;
	}

	/**
	 * Example: " FR | en,es" becomes ["fr", "en", "es"]. When the matching preference is null, the
	 * list is empty.
	 */
	private ArrayList<String> getPreferredLanguages(final boolean isAudio) {
		final ArrayList<String> preferredLanguages = new ArrayList<String>();

		if (isAudio && audioLanguagePrefs != null) {
			String s = audioLanguagePrefs.replace("|", ",");
			String[] allLangs = s.split(",");

			for (int i = 0; i < allLangs.length; i++){
				allLangs[i] = allLangs[i].trim().toLowerCase();
				
			}

			preferredLanguages.addAll(Arrays.asList(allLangs));

		} else if (!isAudio && subtitleLanguagePrefs != null) {
			String s = subtitleLanguagePrefs.replace("|", ",");
			String[] allLangs = s.split(",");
			
			for (int i = 0; i < allLangs.length; i++){
				allLangs[i] = allLangs[i].trim().toLowerCase();
			}

			preferredLanguages.addAll(Arrays.asList(allLangs));
		}

		return preferredLanguages;
	}

	private void notifyPreparing() {
		if (this.eventListener != null && this.eventListener.get() != null) {
			this.eventListener.get().onPreparing();
		}
	}

	/**
	 * Runs only when a URL and a config exist. The title is looked up in titles by the URL's
	 * hashCode, and becomes null when there is no entry. The session is marked live from
	 * streamType, not from the live flag.
	 */
	private void initYoubora() {

		if (dataSourceUrl!=null && youboraConfig!=null){
			youboraConfig.resource = dataSourceUrl;
			youboraConfig.title = "";
			if(youboraConfig.titles!=null){
				youboraConfig.title = youboraConfig.titles.get(dataSourceUrl.hashCode());
			}
			youboraPlugin.init(player, StreamType.LIVE.equals(streamType),customData, youboraConfig);
		}
	}

	/**
	 * Open failures are always fatal, and carry no extra info object.
	 */
	private void reportOpenError(VO_OSMP_CB_EVENT_ID type, int code, String error) {
		reportPlayerError(type, code, null, true, error, dataSourceUrl, eventListener != null ? eventListener.get() : null, youboraPlugin);
	}
	
	/**
	 * Maps an SDK event to a player code and a category: ERRORPLAYREADY for license, DRM,
	 * geo-block and streaming license errors, ERRORMEDIAPLAYER otherwise. The Youbora text is
	 * "categoryCode - EVENT", followed by " - error" unless error is blank or already contained.
	 * The code is "categoryCode|playerCode". Only the listed event types go to YouboraPlugin, but
	 * the listener always gets the error, with msg as the display text.
	 */
	private static void reportPlayerError(VO_OSMP_CB_EVENT_ID type, int code, Object info, boolean fatal, String error, String msg,final PlayerEventListener eventListener,final YouboraPlugin plugin) {
		final String playerCode = PlayerErrorCode.fromEvent(type, code, info);
		
		//Differentiate between the DRM (PlayReady) errors and the MediaPlayer ones
		boolean isDrmProtectedError = type == VO_OSMP_CB_EVENT_ID.VO_OSMP_CB_LICENSE_FAIL ||
								 type == VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_FAIL ||
								 type == VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_DRM_NOT_SECURE ||
								 type == VO_OSMP_CB_EVENT_ID.VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED ||
								 (type == VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR ? VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(code) == VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DRMLICENSEERROR || VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(code) == VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_VOLIBLICENSEERROR : false);
		ErrorCategory category = isDrmProtectedError ? ErrorCategory.ERRORPLAYREADY : ErrorCategory.ERRORMEDIAPLAYER;
		String youboraError = new StringBuilder().append(category.code).append(" - ").append(type.name()).toString(); 
		if(error!=null && !error.trim().isEmpty() && !youboraError.contains(error))
			youboraError = new StringBuilder().append(youboraError).append(" - ").append(error).toString();
		
		String errorCode = new StringBuilder().append(category.code).append("|").append(playerCode).toString();
		
		switch (type) {
		case VO_OSMP_CB_ERROR:
		case VO_OSMP_CB_AUDIO_RENDER_FAIL:
		case VO_OSMP_AD_CB_AD_LOAD_ERROR:
		case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
		case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
		case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
		case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
		case VO_OSMP_SRC_CB_CONNECTION_LOSS:
		case VO_OSMP_SRC_CB_CONNECTION_FAIL:
		case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
		case VO_OSMP_SRC_CB_DRM_FAIL:
		case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
		case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
		case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
		case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
		case VO_OSMP_SRC_CB_OPEN_FINISHED:
		case VO_OSMP_CB_LICENSE_FAIL:
		case VO_OSMP_CB_CODEC_NOT_SUPPORT:
		case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR:
		case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING:
		case VO_OSMP_SRC_CB_RTSP_ERROR:
		case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
		case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL:
			if(plugin!= null){
				plugin.reportError(youboraError,errorCode,youboraError);
			}
			break;
		default:
			break;
		}

		notifyError(category, playerCode, msg, fatal, youboraError, eventListener);
	}
	
	/**
	 * Static entry point for SDK callbacks, with the owning instance passed in as player. The
	 * value returned goes back to the SDK: OPEN_FINISHED returns the code taken from param1, and
	 * the tail after the switch (reached only by content end and play complete) does the same.
	 * Every other branch returns ERR_NONE.
	 */
	public static VO_OSMP_RETURN_CODE onVoEvent(final VO_OSMP_CB_EVENT_ID id, int param1,int param2, final Object info, final String msg,final PlayerEventListener eventListener,final YouboraPlugin plugin, final Context context, TelviNexPlayer player) {
		
		VO_OSMP_RETURN_CODE retCode = VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;

		//Forward the playback state events to Youbora
		switch (id) {
		// Playback-state events go to YouboraPlugin first, and are then handled again below.
		case VO_OSMP_CB_SEEK_COMPLETE:
		case VO_OSMP_CB_VIDEO_RENDER_START:
		case VO_OSMP_SRC_CB_OPEN_FINISHED:
		case VO_OSMP_CB_PLAY_COMPLETE:
		case VO_OSMP_CB_VIDEO_START_BUFFER:
		case VO_OSMP_CB_VIDEO_STOP_BUFFER:
		case VO_OSMP_CB_AUDIO_START_BUFFER:
		case VO_OSMP_CB_AUDIO_STOP_BUFFER:
			if(plugin != null){
				plugin.onPlayerEvent(id, param1, param2);
			}
			break;
		default:
			break;
		}

		switch (id) {
		case VO_OSMP_CB_ERROR:
			reportPlayerError(id, param1, info, true, "", msg, eventListener, plugin);
			return retCode;
		case VO_OSMP_AD_CB_CONTENT_END :
		case VO_OSMP_CB_PLAY_COMPLETE :
			break;
		// Only the first of audio or video to start buffering notifies the listener, resets its
		// own retry counter and checks connectivity. A network type of -1 is reported as a
		// non-fatal NO_ACTIVE_NETWORK error. For example, if video starts and then audio starts,
		// only one start is sent.
		case VO_OSMP_CB_VIDEO_START_BUFFER : {
			player.videoBuffering = true;
			if(!player.audioBuffering){
				player.notifyBufferingStart();
				player.setVideoChunkAttempts(0);
				if(NetworkUtil.getNetworkType(context) == -1){
					reportNetworkError(PlayerErrorCode.fromEvent(id, PlayerErrorCode.NO_ACTIVE_NETWORK.code, null), false, id.name(), msg, eventListener, plugin);
				}
			}
			return retCode;
		}
		// The end is sent only when audio has also stopped, matching the single start.
		case VO_OSMP_CB_VIDEO_STOP_BUFFER : {
			player.videoBuffering = false;
			if(!player.audioBuffering)
				player.notifyBufferingEnd();
			return retCode;
		}
		case VO_OSMP_CB_AUDIO_START_BUFFER : {
			player.audioBuffering = true;
			if(!player.videoBuffering){
				player.notifyBufferingStart();
				player.setAudioChunkAttempts(0);
				if(NetworkUtil.getNetworkType(context) == -1){
					reportNetworkError(PlayerErrorCode.fromEvent(id, PlayerErrorCode.NO_ACTIVE_NETWORK.code, null), false, id.name(), msg, eventListener, plugin);
				}
			}
			return retCode;
		}
		case VO_OSMP_CB_AUDIO_STOP_BUFFER : {
			player.audioBuffering = false;
			if(!player.videoBuffering)
				player.notifyBufferingEnd();
			return retCode;
		}
		case VO_OSMP_CB_VIDEO_SIZE_CHANGED : {
			player.videoWidth = param1;
			player.videoHeight = param2;
			return retCode;
		}
		case VO_OSMP_CB_DEBLOCK :
			return retCode;
		// The first unsupported codec switches to software decoding and reopens the source, with
		// no error reported. A second one is fatal, tagged "AUDIO" when param1 is 0 and "VIDEO"
		// otherwise.
		case VO_OSMP_CB_CODEC_NOT_SUPPORT: {
			if(!player.softwareDecoder){
				player.softwareDecoder = true;
				player.prepareAsync();
				//Return to avoid the error handler chained
				return retCode;
			}
			reportPlayerError(id, param1, info, true, String.valueOf(param1 == 0 ? "AUDIO" : "VIDEO"), msg, eventListener, plugin);
			return retCode;
		}
		case VO_OSMP_AD_CB_AD_LOAD_ERROR:
		case VO_OSMP_AD_CB_VIDEO_NOT_AVAILABLE:
		case VO_OSMP_AD_CB_DATA_LOAD_ERROR:
		case VO_OSMP_AD_CB_VIDEO_GEO_BLOCKED:
		case VO_OSMP_SRC_CB_CONNECTION_TIMEOUT:
		case VO_OSMP_SRC_CB_CONNECTION_LOSS:
		case VO_OSMP_SRC_CB_CONNECTION_FAIL:
		case VO_OSMP_SRC_CB_DOWNLOAD_FAIL:
		case VO_OSMP_SRC_CB_DRM_FAIL:
		case VO_OSMP_SRC_CB_PLAYLIST_PARSE_ERR:
		case VO_OSMP_SRC_CB_CONNECTION_REJECTED:
		case VO_OSMP_SRC_CB_DRM_NOT_SECURE:
		case VO_OSMP_SRC_CB_DRM_AV_OUT_FAIL:
			reportPlayerError(id, param1, info, true, "", msg, eventListener, plugin);
			return retCode;
		case VO_OSMP_SRC_CB_BA_HAPPENED: {
			player.notifyBitrateChange(param1);
			return retCode;
		}
		// A chunk type of 0 means audio. Any other value, including the default of 1 used when
		// info carries no chunk info, counts as video.
		case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_INFO: {
			final VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT infoEvent = VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT.valueOf(param1);
			int type =1;
			String url="";
			if(info!=null){
				if(info instanceof VOOSMPChunkInfo){
					final VOOSMPChunkInfo chunkInfo=(VOOSMPChunkInfo) info;
					type=chunkInfo.getType();
					url=chunkInfo.getURL();
				}
			}
			switch (infoEvent) {
			case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_BEGINDOWNLOAD: {
				break;
			}
			case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_CHUNK_DOWNLOADOK: {
				final String urlMessage = "VO Event " + infoEvent.name() + " (" + url.substring(0, Math.min(50, url.length() > 0 ? url.length()-1 : 0)) +")";

				try{
					if(player.player!=null){
						final String renditionMessage = "[mediaPlayerOnChunkDownloadOk] Selected Video index="+player.player.getCurrentSelection().getVideoIndex()
								+" bufferDuration="+player.player.getValidBufferDuration()
								+ " Playing Video index="+player.player.getPlayingAsset().getVideoIndex();
					}
				}catch(Exception e){
				}

				// A successful download ends the run of warnings for that stream type.
				if(type == 0){
					player.setAudioChunkAttempts(0);
				}else{
					player.setVideoChunkAttempts(0);
				}
				break;
			}
			case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_BITRATE_CHANGE: {
				player.notifyBitrateChange(param2);
				break;
			}
			case VO_OSMP_SRC_ADAPTIVE_STREAMING_INFO_EVENT_LIVESEEKABLE:
				if(player.playbackListener.get() != null){
					player.playbackListener.get().onLiveSeekable();
				}
				break;
			default:
				// Manejar un evento de información que no aplique ahora
				break;
			}
			return retCode;
		}
		case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_ERROR : {
			final VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT errorEvent = VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.valueOf(param1);
			// With no active network every adaptive error is reported as a fatal network error. A
			// download failure is fatal and clears both counters, and every other adaptive error
			// is non-fatal.
			if(NetworkUtil.getNetworkType(context) == -1){
				reportNetworkError(PlayerErrorCode.fromEvent(id, param1, info), true, id.name(), msg, eventListener, plugin);
			}
			// Catch the download fails
			else if(errorEvent == VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_ERROR_EVENT_STREAMING_DOWNLOADFAIL){
				player.setVideoChunkAttempts(0);
				player.setAudioChunkAttempts(0);
				reportPlayerError(id, param1, info, true, errorEvent.name(), msg, eventListener, plugin);
			}
			else{
				reportPlayerError(id, param1, info, false, errorEvent.name(), msg, eventListener, plugin);
			}
			return retCode;
		}
		case VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING : {
			final String message = "VO Event "+VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING +" param1="+VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1).name()+" "+param2;

			String url = null;
			int type = 1;
			if(info instanceof VOOSMPChunkInfo){
				final VOOSMPChunkInfo chunkInfo=(VOOSMPChunkInfo) info;
				type = chunkInfo.getType();
				url=chunkInfo.getURL();
			}
			//Comprueba si es un warning de descarga de Chunk
			if(VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1) == VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_CHUNK_DOWNLOADERROR
				|| VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1) == VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT_PLAYLIST_DOWNLOADERROR){
				//Retrieve the number of errors for audio and video chunk downloads
				int auAttempts = player.audioChunkAttempts;
				int vidAttempts = player.videoChunkAttempts;
				
				//Actualizar el media player con la cantidad de attempts para audio o video
				if(type == 0){
					player.setAudioChunkAttempts(auAttempts + 1);
				}else{
					player.setVideoChunkAttempts(vidAttempts + 1);
				}

				//If any of both attempts to download reach the limit for that type, throw an error
				if( vidAttempts >= TelviNexPlayer.TELVINEX_MAX_VIDEO_CHUNK_DW_ATTEMPTS || auAttempts >= TELVINEX_MAX_AUDIO_CHUNK_DW_ATTEMPTS){
					final String errorMessage = new StringBuilder().append(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_ADAPTIVE_STREAMING_WARNING.name()).append(".").append(VO_OSMP_SRC_ADAPTIVE_STREAMING_WARNING_EVENT.valueOf(param1).name()).append(": Too ").append("many warnings for chunk ").append("downloads: video_attemps= ").append(vidAttempts).append(", audio_attemps= ").append(auAttempts).append(", url=").append(url).toString();
					
					reportPlayerError(id, param1, info, true, errorMessage, msg, eventListener, plugin);

					//Reset the chunk attemps once this fatal error has been notified
					player.setVideoChunkAttempts(0);
					player.setAudioChunkAttempts(0);
				}
			}
			return retCode;
		}
		case VO_OSMP_SRC_CB_IO_HTTP_START_DOWNLOAD:
			return retCode;
		// The failure text comes from whichever of the two SDK failure types info holds. Without
		// an active network it is reported as a non-fatal network error, and otherwise as a
		// non-fatal player error.
		case VO_OSMP_SRC_CB_IO_HTTP_DOWNLOAD_FAIL: {
			final String failureInfo;
			if(info instanceof VOOSMPHTTPDownloadFailure){
				final VOOSMPHTTPDownloadFailure failure = (VOOSMPHTTPDownloadFailure) info;
				failureInfo = failure.getReason() + ": url=" + failure.getURL();
			}else if(info instanceof voOSIOFailedDesc){
				final voOSIOFailedDesc failedDesc = (voOSIOFailedDesc) info;
				failureInfo = failedDesc.getReason() + ": url=" + failedDesc.getURL();
			}else{
				failureInfo = " Download Failure info not available";
			}
			if(NetworkUtil.getNetworkType(context) == -1){
				reportNetworkError(PlayerErrorCode.fromEvent(id, param1, info), false, new StringBuilder().append(id.name()).append(" - ").append(failureInfo).toString(), msg, eventListener, plugin);
				return retCode;
			}
			reportPlayerError(id, param1, info, false, failureInfo, msg, eventListener, plugin);
			return retCode;
		}
		case VO_OSMP_SRC_CB_RTSP_ERROR:
		case VO_OSMP_CB_LICENSE_FAIL:
		case VO_OSMP_SRC_CB_NOT_APPLICABLE_MEDIA:
		case VO_OSMP_CB_AUDIO_RENDER_FAIL:
			reportPlayerError(id, param1, info, true, "", msg, eventListener, plugin);
			return retCode;
		case VO_OSMP_CB_SEEK_COMPLETE: {
			if(player.playbackListener.get() != null) {
				player.playbackListener.get().onSeekComplete();
			}
			return retCode;
		}
		case VO_OSMP_SRC_CB_OPEN_FINISHED: {
			/*param1 = 0 means the media was succesfully opened, any other number is an OSMP Error code
			 */
			// param1 is the SDK return code of the asynchronous open. A non-zero value is reported
			// as fatal and also returned.
			retCode = VO_OSMP_RETURN_CODE.valueOf(param1);
			if(retCode != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE){
				reportPlayerError(id, param1, info, true, retCode.name(), msg, eventListener, plugin);
				return retCode;
			}
			// Clears both buffering flags, so the next buffering event notifies again. onPrepared
			// is not sent after release.
			player.videoBuffering = false;
			player.audioBuffering = false;
			if (player.eventListener.get() != null && !player.released) {
				player.eventListener.get().onPrepared();
			}
			return retCode;
		}
		case VO_OSMP_CB_VIDEO_RENDER_START: {
			//Notifie le début du rendu
			if(player.playbackListener.get() != null) {
				player.playbackListener.get().onRenderStart();
			}

			//Update Youbora quality values
			try{
				if(player.player!=null && player.youboraPlugin!=null){
					int videoIdx = player.player.getPlayingAsset().getVideoIndex();
					Track track = TelviNexPlayer.buildTrackInfo(player.player.getVideoProperty(videoIdx), videoIdx, TrackType.VIDEO);
					if(track != null) {
						player.youboraPlugin.setBitrate(track.bitrate);
						player.youboraPlugin.rendition = track.bitrate;
					}
				}
			}catch(Exception e){
			}

			//Force the automatic selection of the video bitrate for Dash after receiving the first event
			if(player.protocol ==StreamingProtocol.DASH && !player.live
					&& player.player!=null && player.selectedVideoIndex!=-1){
				player.selectedVideoIndex=-1;
				player.player.selectVideo(player.selectedVideoIndex);
				player.player.commitSelection();

				final String selectMessage = "[selectAutoBitrateVideo] ("+player.player.getCurrentSelection().getVideoIndex()+")";
			}
			return retCode;
		}
		case VO_OSMP_SRC_CB_PROGRAM_CHANGED:
			return retCode;
		default: {
			return retCode;
		}
		}

		// Reached only by content end and play complete. A non-zero param1 is reported as fatal,
		// and otherwise onEvent is sent.
		retCode =VO_OSMP_RETURN_CODE.valueOf(param1);
		if(retCode != VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE){
			reportPlayerError(id, param1, info, true, retCode.name() + " on "+ id.name(), msg, eventListener, plugin);
			return retCode;
		}
		
		if(player.eventListener.get()!=null){
			player.eventListener.get().onEvent();
		}

		return retCode;
	}



	/**
	 * Does nothing without a listener. The fourth argument is forwarded as given.
	 */
	private static void notifyError(final ErrorCategory category, final String code,final String displayError,boolean retry,final String error,final PlayerEventListener eventListener) {
		
		if (eventListener != null) {
			eventListener.onError(category, code, displayError,retry,error);
		}
	}

	private void notifyBufferingStart() {
		if (this.playbackListener.get() != null) {
			this.playbackListener.get().onBufferingStart();
		}
	}

	private void notifyBufferingEnd() {
		if (this.playbackListener.get() != null) {
			this.playbackListener.get().onBufferingEnd();
		}
	}

	/**
	 * Sends the new bitrate to both the playback listener and YouboraPlugin.
	 */
	private void notifyBitrateChange(final int bitrate) {
		if(playbackListener.get()!=null){
			playbackListener.get().onBitrateChange(bitrate);
		}
		if(youboraPlugin!=null){
			youboraPlugin.setBitrate(bitrate);
		}
	}
	
	/**
	 * Reports a connection error to the Youbora Plugin and the event listener
	 */
	private static void reportNetworkError(final String playerCode, boolean fatal, final String youboraLog, final String customMsg,final PlayerEventListener eventListener, final YouboraPlugin youboraPlugin){
		final ErrorCategory category = ErrorCategory.NETWORK_ERROR;
		if(youboraPlugin != null){
			String error = category+"-"+PlayerErrorCode.NO_ACTIVE_NETWORK.name();
			if(youboraLog != null && !youboraLog.trim().isEmpty() && !error.contains(youboraLog))
				error = new StringBuilder().append(error).append(" - ").append(youboraLog).toString();
			youboraPlugin.reportError(error, category.code+"|"+playerCode, error);
		}
		if (eventListener != null) {
			eventListener.onError(category, playerCode, customMsg, fatal, youboraLog);
		}
	}

	/**
	 * Notify the Youbora plugin that an ad is starting
	 */
	@Override
	public final void notifyPluginAdStart() {
		if(this.youboraPlugin != null){
			this.youboraPlugin.adStart();
		}
	}
	
	/**
	 * Notify the Youbora plugin that an ad has stopped
	 */
	@Override
	public final void notifyPluginAdStop() {
		if(this.youboraPlugin != null){
			this.youboraPlugin.adStop();
		}
	}
	
	/**
	 * Notify the Youbora plugin that bufferEnd
	 */
	@Override
	public final void notifyPluginBufferEnd() {
		if(this.youboraPlugin != null){
			this.youboraPlugin.bufferEnd();
		}
	}
	
	/**
	 * Notify the Youbora plugin that seekEnd
	 */
	@Override
	public final void notifyPluginSeekEnd() {
		if(this.youboraPlugin != null){
			this.youboraPlugin.seekEnd();
		}
	}
	
	private void setAudioChunkAttempts(final int chunks){
		this.audioChunkAttempts = chunks;
	}
	
	private void setVideoChunkAttempts(final int chunks){
		this.videoChunkAttempts = chunks;
	}
}
