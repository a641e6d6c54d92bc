/*
 * Plays a video inside a given layout with ExoPlayer, takes the stream link from a video object's
 * quality list or from a YouTube extraction, and saves each video's playback position in
 * preferences. newInstance binds the views, and then onNewIntent hands over a video. That call
 * releases any current player and either plays the first quality at once or starts an extraction
 * whose result calls onNewIntent again with the list filled in. initializePlayer builds or reuses
 * the player, builds a media source from link, seeks to the saved position and prepares.
 * releasePlayer stores the position before it frees the player. Player events drive the spinner,
 * the controls, the retry buttons and the optional IOnCallback.
 */
package com.bravevel.widget.exo;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import at.huber.youtubeExtractor.VideoMeta;
import at.huber.youtubeExtractor.YouTubeExtractor;
import at.huber.youtubeExtractor.YtFile;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer;
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil;
import com.google.android.exoplayer2.metadata.MetadataRenderer;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ConcatenatingMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.DefaultSsChunkSource;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlaybackControlView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.bravevel.base.R;
import com.bravevel.base.BaseApplication;
import com.bravevel.model.YoutubeObj;
import com.bravevel.utils.Logger;
import com.bravevel.view.activity.PlayerFullscreenActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.FacebookCommentDialog;
import androidx.core.view.GestureDetectorCompat;
import unnamed.PrefsHelper;

/**
 * Listens to its own player for state, error and track events, and to the player view so the extra
 * controls in vMore follow the built-in controller's visibility.
 */
public class PlayerCustom implements Player.EventListener, PlaybackControlView.VisibilityListener {


	/**
	 * Counts taps on the resize button; the count modulo 5 picks one of five resize modes.
	 */
	private int resizeClicks = 0;
	/**
	 * Title of the current Quality, which the extraction fills with stream height; it preselects
	 * the entry in the settings dialog and stays 720 until a quality is applied.
	 */
	private int quality = 720;
	/**
	 * Told about player state: onBuffer on BUFFERING, onStart on READY, onEnd on ENDED, and
	 * onError on any player error before this class handles the error.
	 */
	public interface IOnCallback {

		void onBuffer();

		void onStart();

		void onEnd();

		void onError();
	}

	private IOnCallback iOnCallback;
	public void setIOnCallback(IOnCallback iOnCallback) {
		this.iOnCallback = iOnCallback;
	}


	public static final String ACTION_VIEW = "com.google.android.exoplayer.demo.action.VIEW";
	public static final String AD_TAG_URI_EXTRA = "ad_tag_uri";

	/**
	 * One static meter shared by every instance; it feeds adaptive track selection and the media
	 * data source factory.
	 */
	private static final DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();
	/**
	 * Accepts cookies only from the server that set them; init makes it the process-wide default
	 * cookie handler.
	 */
	private static final CookieManager DEFAULT_COOKIE_MANAGER;

	static {
		DEFAULT_COOKIE_MANAGER = new CookieManager();
		DEFAULT_COOKIE_MANAGER.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	}

	private SimpleExoPlayerView simpleExoPlayerView;
	private TextView tvTitleExo;
	public ImageView imvFullscreen;
	private View vMore;

	private DataSource.Factory mediaDataSourceFactory;
	private SimpleExoPlayer player;
	private DefaultTrackSelector trackSelector;
	private TrackSelectionHelper trackSelectionHelper;
	/**
	 * Compared by reference in onTracksChanged so the unsupported-track checks run once for each
	 * new set of track groups; it is reset whenever a new player is built.
	 */
	private TrackGroupArray lastSeenTrackGroupArray;
	/**
	 * Carried across release and recreate: releasePlayer copies the player's playWhenReady into
	 * it, and each onNewIntent forces it back to true.
	 */
	private boolean shouldAutoPlay;
	/**
	 * Set by onPlayerError and cleared when initializePlayer prepares again; the retry button is
	 * shown exactly while it is true.
	 */
	private boolean inErrorState;
	private EventLogger eventLogger;
	private View progress;
	private Button retryButton;
	private Button retryYoutube;
	private Context context;
	private Handler mainHandler;
	private View view;
	private YoutubeObj youtubeObj;
	private String link;
	private View imvSettings;
	private GestureDetectorCompat mDetector;
	private View imvWindow;
	private ImageView imvRotate;
	private View imvComment;

	/**
	 * The layout must contain every view id that init looks up, or the listener setup fails with a
	 * null view.
	 */
	public static PlayerCustom newInstance(Context context, View view) {
		PlayerCustom playerCustom = new PlayerCustom();
		playerCustom.init(context, view);
		return playerCustom;
	}

	private void init(Context context, View view) {

		this.view = view;
		this.context = context;
		shouldAutoPlay = true;
		// Starts with no resume window; a new player still starts at the position saved for the video.
		clearResumePosition();
		// This factory carries the bandwidth meter and loads media data; DASH and SmoothStreaming
		// manifests use a separate factory without the meter.
		mediaDataSourceFactory = buildDataSourceFactory(true);
		mainHandler = new Handler();
		// Installed process-wide, and only when it is not already the default, so several players
		// share one cookie store.
		if (CookieHandler.getDefault() != DEFAULT_COOKIE_MANAGER) {
			CookieHandler.setDefault(DEFAULT_COOKIE_MANAGER);
		}
		retryYoutube = view.findViewById(R.id.retry_youtube);
		// Retries with the same video; if it still has no qualities, onNewIntent runs the YouTube
		// extraction again.
		retryYoutube.setOnClickListener(v -> {
			retryYoutube.setVisibility(View.GONE);
			onNewIntent(youtubeObj);
		});
		retryButton = view.findViewById(R.id.retry_button);
		// Prepares the same link again and reuses the existing player if it was not released.
		retryButton.setOnClickListener(v ->  {
			initializePlayer();
		});
		progress = view.findViewById(R.id.progress);
		tvTitleExo = view.findViewById(R.id.tv_title_exo);
		vMore = view.findViewById(R.id.v_more);
		imvFullscreen= view.findViewById(R.id.imv_fullscreen);
		imvSettings = view.findViewById(R.id.imv_settings);
		imvWindow = view.findViewById(R.id.imv_window);
		imvRotate = view.findViewById(R.id.imv_rotate);
		imvComment = view.findViewById(R.id.imv_comment);

		simpleExoPlayerView = view.findViewById(R.id.player_view);
		simpleExoPlayerView.setControllerVisibilityListener(this);
		simpleExoPlayerView.requestFocus();
		// The controller hides itself 2.5 seconds after the last interaction.
		simpleExoPlayerView.setControllerShowTimeoutMs(2500);


	}

	/**
	 * enableScaleType also sets the click listener of imvFullscreen, so whichever of the two runs
	 * last decides what the button does.
	 */
	public void enableFullscreen() {
		imvFullscreen.setVisibility(View.VISIBLE);
		imvFullscreen.setOnClickListener(v -> {
			try {
				PlayerFullscreenActivity.start(context, youtubeObj);
			} catch (Exception e) {
				Logger.log(e);
			}
		});
	}

	public void enableComment(){
		imvComment.setVisibility(View.VISIBLE);
		imvComment.setOnClickListener(v -> {
			try {
				new FacebookCommentDialog(context, youtubeObj).show();
			} catch (Exception e) {
				Logger.log(e);
			}
		});
	}

	public void enableTitleVideo() {
		tvTitleExo.setVisibility(View.VISIBLE);
	}
	public void disableTitleVideo() {
		tvTitleExo.setVisibility(View.GONE);
	}

	/**
	 * Volume saved before muting; 0 means nothing was saved, so enableVolume does nothing if the
	 * player was never muted or was muted from volume 0.
	 */
	private float currentVolume = 0;
	public void disableVolume() {
		if (player != null) {
			currentVolume = player.getVolume();
			player.setVolume(0);
		}
	}

	public void enableVolume() {
		if (player != null && currentVolume != 0) {
			player.setVolume(currentVolume);
		}
	}

	public void enableWindow(boolean isLarge) {
		imvWindow.setVisibility(View.VISIBLE);
		imvWindow.setOnClickListener(v -> {
		});
	}

	public void enableSettings() {
		imvSettings.setVisibility(View.VISIBLE);
		imvSettings.setOnClickListener(v -> {
			try {
				// One entry per quality, labelled with its title number; if the current quality is
				// not in the list, the first entry is preselected.
				String[] titles = new String[youtubeObj.getQuality().size()];
				for (int i = 0; i < youtubeObj.getQuality().size(); i++) {
					titles[i] = "" + youtubeObj.getQuality().get(i).getTitle();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				int selectedIndex = 0;
				for (int j = 0; j < youtubeObj.getQuality().size(); j++) {
					Quality f = youtubeObj.getQuality().get(j);
					if (quality == f.getTitle()) {
						selectedIndex = j;
						break;
					}
				}
				// Picking the quality already playing leaves the dialog open. Any other pick
				// releases the player, which saves the position, and the new stream then seeks to
				// that saved position, so playback continues where it was.
				builder.setSingleChoiceItems(titles, selectedIndex, (dialog, index) -> {
					Quality selectedQuality = youtubeObj.getQuality().get(index);
					if (quality == selectedQuality.getTitle()) {
						return;
					}
					onNewIntent(selectedQuality);
					quality = selectedQuality.getTitle();
					dialog.dismiss();
				});
				builder.setNegativeButton("Đóng", (dialog, which) -> {
					dialog.dismiss();
				});
				builder.setTitle("Chất Lượng Video");
				builder.show();
			} catch (Exception e) {
				Logger.log(e);
			}
		});

	}

	/**
	 * Example: taps one to five give FIXED_WIDTH, FIXED_HEIGHT, FILL, ZOOM and then FIT again,
	 * since the counter is incremented before the modulo.
	 */
	public void enableScaleType() {
		imvFullscreen.setVisibility(View.VISIBLE);
		imvFullscreen.setOnClickListener(v -> {
			resizeClicks++;
			switch (resizeClicks % 5) {
				case 0:
					simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
					break;
				case 1:
					simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_WIDTH);
					break;
				case 2:
					simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIXED_HEIGHT);
					break;
				case 3:
					simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
					break;
				case 4:
					simpleExoPlayerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_ZOOM);
					break;
			}
		});
	}

	/**
	 * Switches between sensor landscape and portrait; any other requested orientation, such as
	 * unspecified, goes to landscape. Nothing happens unless context is an Activity.
	 */
	public void enableRotation() {
		imvRotate.setVisibility(View.VISIBLE);
		imvRotate.setOnClickListener(v -> {
			if (context == null || !(context instanceof Activity)) {
				return;
			}
			if (((Activity) context).getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else {
				((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
		});
	}

	/**
	 * Switches streams for the same video; youtubeObj must already be set, because
	 * initializePlayer reads its title and id.
	 */
	public void onNewIntent(Quality quality) {
		this.quality = quality.getTitle();
		link = quality.getLink();
		releasePlayer();
		shouldAutoPlay = true;
		clearResumePosition();
		initializePlayer();
	}


	/**
	 * With qualities present, the first one plays; after an extraction the list is sorted by
	 * descending height, so that is the highest. Without qualities the extraction runs and calls
	 * back here once it finds any.
	 */
	public void onNewIntent(YoutubeObj youtubeObj) {
		releasePlayer();
		shouldAutoPlay = true;
		clearResumePosition();
		this.youtubeObj = youtubeObj;
		if (this.youtubeObj.getQuality() != null && !this.youtubeObj.getQuality().isEmpty()) {
			quality = youtubeObj.getQuality().get(0).getTitle();
			link = youtubeObj.getQuality().get(0).getLink();
			initializePlayer();
		} else {
			initYoutube(youtubeObj);
		}
	}

	public void onStart() {
		// Recreates the player only when it is missing; without a link, initializePlayer returns
		// at once. An extraction that onStop cancelled before it gave the qualities runs again.
		if (extractor != null && extractor.isCancelled() && (youtubeObj.getQuality() == null || youtubeObj.getQuality().isEmpty())) {
			initYoutube(youtubeObj);
		} else if (null == player) {
			initializePlayer();
		}
	}

	/**
	 * Counterpart of onStart: the position is saved during release, and cancelling the extraction
	 * lets onStart detect it and run it again.
	 */
	public void onStop() {
		releasePlayer();
		releaseAdsLoader();
		if (extractor != null) {
			extractor.cancel(true);
		}
	}

	/**
	 * Only stops playback; the player, its buffer and its position are kept.
	 */
	public void pausePlayer() {
		if (player != null) {
			player.setPlayWhenReady(false);
			player.getPlaybackState();
		}
	}

	public void startPlayer() {
		if (player != null) {
			player.setPlayWhenReady(true);
			player.getPlaybackState();
		}
	}

	/**
	 * The extra controls share the visibility of the built-in controller.
	 */
	@Override
	public void onVisibilityChange(int visibility) {
		vMore.setVisibility(visibility);
	}

	/**
	 * Does nothing until link is set. A missing player is built; an existing one is reused and
	 * just prepared with the new source.
	 */
	private void initializePlayer() {
		if (link == null) {
			return;
		}
		boolean needNewPlayer = null == player;
		if (needNewPlayer) {

			AdaptiveTrackSelection.Factory trackSelectorFactory = new AdaptiveTrackSelection.Factory(BANDWIDTH_METER);

			trackSelector = new DefaultTrackSelector(trackSelectorFactory);
			trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectorFactory);
			lastSeenTrackGroupArray = null;
			eventLogger = new EventLogger(trackSelector);
			DefaultRenderersFactory renderersFactory =
					new DefaultRenderersFactory(BaseApplication.getInstance(),  null, 0);
			player = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector);
			player.addListener(this);
			// The same logger receives player, metadata, audio and video debug events.
			player.addListener((Player.EventListener) eventLogger);
			player.setMetadataOutput((MetadataRenderer.Output) eventLogger);
			player.setAudioDebugListener((AudioRendererEventListener) eventLogger);
			player.setVideoDebugListener((VideoRendererEventListener) eventLogger);
			simpleExoPlayerView.setPlayer(player);
			player.setPlayWhenReady(shouldAutoPlay);
		}

		// youtubeObj must be non-null here, because its title and id are read without a check.
		tvTitleExo.setText(youtubeObj.getTitle());

		Uri[] uris;
		String[] extensions;

		// A single URI with an empty extension override makes buildMediaSource infer the type from
		// the link itself; with one source, that source is used directly.
		uris = new Uri[1];
		extensions = new String[1];

		uris[0] = Uri.parse(link);
		extensions[0] = "";

		MediaSource[] mediaSources = new MediaSource[uris.length];
		for (int i = 0; i < uris.length; i++) {
			mediaSources[i] = buildMediaSource(uris[i], extensions[i]);
		}
		MediaSource mediaSource = mediaSources.length == 1 ? mediaSources[0]
				: new ConcatenatingMediaSource(mediaSources);

		// Frees any ads loader left from a previous playback before the new source is prepared.
		releaseAdsLoader();
		// A new player always resumes at the saved position; a reused one only if
		// updateResumePosition ran with no clearResumePosition after it (a stream behind its live
		// window restarts at its default position). It decides whether prepare resets the position.
		boolean haveResumePosition = needNewPlayer || resumeWindow != C.INDEX_UNSET;
		// Seek to the position saved for this video.
		player.seekTo(getContinue(context, youtubeObj.getId()));
		// Example: a reused player after clearResumePosition has haveResumePosition false, so
		// prepare resets the position and the seek above is discarded; a new player keeps the
		// seek.
		player.prepare(mediaSource, !haveResumePosition, false);
		inErrorState = false;
		updateButtonVisibilities();
	}


	/**
	 * Per-video key; a video never saved returns 0 and starts from the beginning.
	 */
	private static long getContinue(Context context, String videoId) {
		return PrefsHelper.getLong(context, "KEY_CONTINUE" + videoId ,  0l);
	}

	private static void putContinue(Context context, String videoId, long number) {
		PrefsHelper.putLong(context, "KEY_CONTINUE" + videoId, number);
	}


	/**
	 * Chooses the source class from the content type, for example a path ending in .m3u8 gives
	 * HLS; a type outside the four handled ones throws IllegalStateException.
	 */
	private MediaSource buildMediaSource(Uri uri, String extensionOverride) {
		int type = TextUtils.isEmpty(extensionOverride) ? Util.inferContentType(uri)
				: Util.inferContentType("." + extensionOverride);
		switch (type) {
			case C.TYPE_DASH:
				// The manifest loads through a factory without the bandwidth meter, and the chunks
				// load through mediaDataSourceFactory.
				return new DashMediaSource(uri, buildDataSourceFactory(false),
						new DefaultDashChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
			case C.TYPE_SS:
				return new SsMediaSource(uri, buildDataSourceFactory(false),
						new DefaultSsChunkSource.Factory(mediaDataSourceFactory), mainHandler, eventLogger);
			case C.TYPE_HLS:
				return new HlsMediaSource(uri, mediaDataSourceFactory,  mainHandler, eventLogger);
			case C.TYPE_OTHER:
				return new ExtractorMediaSource(uri, mediaDataSourceFactory, new DefaultExtractorsFactory(),
						mainHandler, eventLogger);
			default: {
				throw new IllegalStateException("Unsupported type: " + type);
			}
		}
	}

	/**
	 * playWhenReady and the position must be read before release, because the released player is
	 * discarded. The retry buttons and vMore are hidden even when there is no player.
	 */
	private void releasePlayer() {
		if (player != null) {
			shouldAutoPlay = player.getPlayWhenReady();
			updateResumePosition();
			player.release();
			player = null;
			trackSelector = null;
			trackSelectionHelper = null;
			eventLogger = null;
		}
		retryButton.setVisibility(View.GONE);
		retryYoutube.setVisibility(View.GONE);
		vMore.setVisibility(View.GONE);
	}

	/**
	 * Needs a non-null player. Example: stopping at 95000 ms stores 95000 for the video, while a
	 * video that reached ENDED stores 0 so it starts over next time. A negative position is
	 * clamped to 0.
	 */
	private void updateResumePosition() {
		resumeWindow = player.getCurrentWindowIndex();
		resumePosition = Math.max(0, player.getCurrentPosition());
		if (youtubeObj != null) {
			if (player.getPlaybackState() == Player.STATE_ENDED) {
				putContinue(context, youtubeObj.getId(), 0L);
			}
			else {
				putContinue(context, youtubeObj.getId(), resumePosition);
			}
		}
	}

	/**
	 * INDEX_UNSET tells initializePlayer that a reused player has no resume window.
	 */
	private void clearResumePosition() {
		resumeWindow = C.INDEX_UNSET;
		resumePosition = C.TIME_UNSET;
	}

	private int resumeWindow;
	private long resumePosition;

	/**
	 * true shares the static meter; false passes null, so those loads are not measured.
	 */
	private DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
		return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
	}

	public DataSource.Factory buildDataSourceFactory(DefaultBandwidthMeter bandwidthMeter) {

		// HTTP(S) loads go through this factory with the app's user agent, and
		// DefaultDataSourceFactory handles other URI schemes itself.
		DefaultHttpDataSourceFactory defaultHttpDataSourceFactory =  new DefaultHttpDataSourceFactory(Util.getUserAgent(context, "ExoPlayerDemo"), bandwidthMeter);

		return new DefaultDataSourceFactory(context, bandwidthMeter, defaultHttpDataSourceFactory);

	}

	private Uri loadedAdTagUri;
	private ViewGroup adOverlayViewGroup;
	private Object imaAdsLoader;
	/**
	 * Throws if the IMA extension classes cannot be loaded. The loader and its overlay frame are
	 * created on the first call only, so later calls reuse them with the first ad tag URI.
	 */
	private MediaSource createAdsMediaSource(MediaSource mediaSource, Uri adTagUri) throws Exception {
		// The IMA extension classes are loaded by reflection.
		// The ads loader is reused for multiple playbacks.
		Class<?> loaderClass = Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
		if (imaAdsLoader == null) {
			imaAdsLoader = loaderClass.getConstructor(Context.class, Uri.class).newInstance(this, adTagUri);
			adOverlayViewGroup = new FrameLayout(context);
			simpleExoPlayerView.getOverlayFrameLayout().addView(adOverlayViewGroup);
		}
		Class<?> sourceClass =
				Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsMediaSource");
		Constructor<?> constructor =
				sourceClass.getConstructor(
						MediaSource.class, DataSource.Factory.class, loaderClass, ViewGroup.class);
		return (MediaSource)
				constructor.newInstance(mediaSource, mediaDataSourceFactory, imaAdsLoader, adOverlayViewGroup);
	}

	/**
	 * Any reflection failure is rethrown as IllegalStateException; on success the overlay views
	 * are removed so the next loader can add its own.
	 */
	private void releaseAdsLoader() {
		if (imaAdsLoader != null) {
			try {
				Class<?> loaderClass =
						Class.forName("com.google.android.exoplayer2.ext.ima.ImaAdsLoader");
				Method releaseMethod = loaderClass.getMethod("release");
				releaseMethod.invoke(imaAdsLoader);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
			imaAdsLoader = null;
			loadedAdTagUri = null;
			simpleExoPlayerView.getOverlayFrameLayout().removeAllViews();
		}
	}

	@Override
	public void onLoadingChanged(boolean isLoading) {
		Logger.log("onLoadingChanged : " + isLoading);
	}

	@Override
	public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
		switch (playbackState) {
			case Player.STATE_IDLE:
				// The player does not have any media to play.
				Logger.log("STATE_IDLE : The player does not have any media to play");
				break;
			case Player.STATE_BUFFERING:
				// The player not able to immediately play from the current position. This state typically occurs when more data needs to be loaded.
				Logger.log("STATE_BUFFERING");
				progress.setVisibility(View.VISIBLE);
				if (iOnCallback != null) {
					iOnCallback.onBuffer();
				}
				break;
			case Player.STATE_READY:
				// The player is able to immediately play from the current position.
				Logger.log("STATE_READY");
				progress.setVisibility(View.GONE);
				showControls();
				if (iOnCallback != null) {
					iOnCallback.onStart();
				}
				break;
			case Player.STATE_ENDED:
				// The player has finished playing the media.
				Logger.log("STATE_ENDED");
				if (iOnCallback != null) {
					iOnCallback.onEnd();
				}
				showControls();
				break;
		}
		updateButtonVisibilities();
	}

	@Override
	public void onRepeatModeChanged(int repeatMode) {
		Logger.log("onRepeatModeChanged : ");
	}

	@Override
	public void onPositionDiscontinuity() {
		Logger.log("onPositionDiscontinuity : 1");
		if (inErrorState) {
			Logger.log("onPositionDiscontinuity : 2");
			// Keep the resume position in step with a seek made in the error state.
			updateResumePosition();
		}
	}

	@Override
	public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
		Logger.log("onPlaybackParametersChanged :");
	}

	@Override
	public void onTimelineChanged(Timeline timeline, Object manifest) {
		Logger.log("onTimelineChanged :");
	}

	@Override
	public void onPlayerError(ExoPlaybackException e) {

		if (iOnCallback != null) {
			iOnCallback.onError();
		}

		String errorString = null;
		if (e.type == ExoPlaybackException.TYPE_RENDERER) {
			Exception cause = e.getRendererException();
			if (cause instanceof MediaCodecRenderer.DecoderInitializationException) {
				// Special case for decoder initialization failures.
				MediaCodecRenderer.DecoderInitializationException decoderInitializationException =
						(MediaCodecRenderer.DecoderInitializationException) cause;
				if (decoderInitializationException.decoderName == null) {
					if (decoderInitializationException.getCause() instanceof MediaCodecUtil.DecoderQueryException) {
						errorString = "error_querying_decoders";
					} else if (decoderInitializationException.secureDecoderRequired) {
						errorString =
								"error_no_secure_decoder" + decoderInitializationException.mimeType;
					} else {
						errorString = "error_no_decoder" + decoderInitializationException.mimeType;
					}
				} else {
					errorString =
							"error_instantiating_decoder" + decoderInitializationException.decoderName;
				}
			}
		}
		if (errorString != null) {
			showToast(errorString);
		}
		inErrorState = true;
		if (isBehindLiveWindow(e)) {
			clearResumePosition();
			initializePlayer();
		} else {
			updateResumePosition();
			updateButtonVisibilities();
			showControls();
		}
	}

	@Override
	@SuppressWarnings("ReferenceEquality")
	public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
		updateButtonVisibilities();
		if (trackGroups != lastSeenTrackGroupArray) {
			MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
			if (mappedTrackInfo != null) {
				if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_VIDEO)
						== MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
					showToast("error_unsupported_video");
				}
				if (mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO)
						== MappingTrackSelector.MappedTrackInfo.RENDERER_SUPPORT_UNSUPPORTED_TRACKS) {
					showToast("error_unsupported_audio");
				}
			}
			lastSeenTrackGroupArray = trackGroups;
		}
	}

	/**
	 * While there is an error, the retry button is shown.
	 */
	private void updateButtonVisibilities() {
		retryButton.setVisibility(inErrorState ? View.VISIBLE : View.GONE);
		if (player == null) {
			return;
		}
	}


	private void showControls() {
		vMore.setVisibility(View.VISIBLE);
	}

	/**
	 * The message is only written to the log; no toast is shown.
	 */
	private void showToast(String message) {
		Logger.log(message);
	}

	/**
	 * Walks the whole cause chain, because the live-window exception can be wrapped; errors that
	 * are not source errors never match.
	 */
	private static boolean isBehindLiveWindow(ExoPlaybackException e) {
		if (e.type != ExoPlaybackException.TYPE_SOURCE) {
			return false;
		}
		Throwable cause = e.getSourceException();
		while (cause != null) {
			if (cause instanceof BehindLiveWindowException) {
				return true;
			}
			cause = cause.getCause();
		}
		return false;
	}



	/**
	 * The most recent extraction; onStart checks whether it was cancelled to decide whether to run
	 * it again.
	 */
	private YouTubeExtractor extractor;

	@SuppressLint("StaticFieldLeak")
	public void initYoutube(YoutubeObj youtubeObj) {

		if (extractor != null) {
			extractor.cancel(true);
		}
		extractor = new YouTubeExtractor(context){

			@Override
			public void onExtractionComplete(SparseArray<YtFile> ytFiles, VideoMeta vMeta) {
				// Keeps files that have audio and a height above 350 and no greater than
				// imageMaxHeight. For each height, only the first file met in the array order is
				// kept, so two 720 entries give one Quality.
				if (ytFiles != null) {

					List<Quality> qualities = new ArrayList<>();
					for (int i = 0, l = ytFiles.size(); i < l; i++) {
						YtFile ytFile = ytFiles.get(ytFiles.keyAt(i));
						Logger.log("====");
						Logger.log(ytFile);
						// Streams at 350 px high or lower, or taller than imageMaxHeight, are dropped.
						if (ytFile.getFormat().getHeight() <= 350 || ytFile.getFormat().getAudioBitrate() <= 0 || BaseApplication.getInstance().imageMaxHeight < ytFile.getFormat().getHeight()) {
							continue;
						}

						boolean isNewHeight = true;
						for (int u = 0, b = qualities.size(); u < b; u++) {
							Quality quality = qualities.get(u);
							if (ytFile.getFormat().getHeight() == quality.getTitle()) {
								isNewHeight = false;
								break;
							}
						}
						if (isNewHeight)
							qualities.add(new Quality(ytFile.getFormat().getHeight(), ytFile.getUrl()));
					}

					// Highest quality first.
					Collections.sort(qualities, (o1, o2) -> Integer.valueOf(o2.getTitle()).compareTo(o1.getTitle()));
					// Once setQuality has run, onNewIntent takes the quality branch and plays the
					// top entry. A null result, or a list left empty by the filter, shows the
					// YouTube retry button.
					if (!qualities.isEmpty()) {
						youtubeObj.setQuality(qualities);
						onNewIntent(youtubeObj);
						return;
					}
				}
				retryYoutube.setVisibility(View.VISIBLE);
			}
		};
		// The watch URL is built from the video id alone.
		extractor.extract("https://www.youtube.com/watch?v=" + youtubeObj.getId(), true, false);
	}
}
