/*
 * SurfaceView that owns one MediaPlayer at a time and drives it through a small numeric state
 * machine. A video opens only once both a URI and a surface exist. The forwarder classes receive
 * player events, update the shared package-private state here and pass the events on to optional
 * user listeners. Preparation leads to startPlayback, buffering and errors show or hide a loading
 * dialog, and surface destruction releases the player. Public controls such as start, pause and
 * seekTo act only in a playback state and otherwise just record the wanted state.
 */
package com.example.blueberrylauncher.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.dorsavo.common.Logger;
import com.example.blueberrylauncher.VodPlayer;

import java.io.IOException;
import java.util.Map;

public class VideoSurfaceView extends SurfaceView {
    public static final String[] SCALE_MODES = {"0:normal", "1:full stretch", "2:4-3", "3:16-9", "4:normal-noscaleup"};
    /**
     * Must be a VodPlayer when applyScaleMode or auto-play on completion runs, since both cast it.
     */
    Context context;
    private int duration;
    private Map headers;
    ProgressBar progressBar;
    private Uri videoUri;
    int videoWidth;
    int videoHeight;
    int surfaceWidth;
    int surfaceHeight;
    /**
     * Set by BufferingUpdateForwarder and reset to zero by openVideo for each new video.
     */
    int bufferPercentage = 0;
    /**
     * -1 error, 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed, as set by this
     * class and its forwarders.
     */
    int currentState = 0;
    /**
     * When set, completion moves on to the next item and startPlayback seeks to seekWhenPrepared.
     */
    public boolean autoPlay = true;

    /**
     * The forwarders are created once and installed on every new player. The user fields below
     * hold the optional listeners they pass events to; these are read at event time, so they may
     * be set at any moment.
     */
    MediaPlayer.OnBufferingUpdateListener bufferingUpdateListener = new BufferingUpdateForwarder(this);
    MediaPlayer.OnCompletionListener completionListener = new CompletionForwarder(this);
    MediaPlayer.OnErrorListener errorListener = new ErrorForwarder(this);
    MediaPlayer.OnInfoListener infoListener = new InfoForwarder(this);
    MediaPlayer mediaPlayer = null;
    MediaPlayer.OnBufferingUpdateListener userBufferingListener = null;
    MediaPlayer.OnCompletionListener userCompletionListener = null;
    MediaPlayer.OnErrorListener userErrorListener = null;
    MediaPlayer.OnInfoListener userInfoListener = null;
    MediaPlayer.OnPreparedListener userPreparedListener = null;
    MediaPlayer.OnSeekCompleteListener userSeekCompleteListener = null;
    MediaPlayer.OnPreparedListener preparedListener = new PreparedForwarder(this);

    SurfaceHolder.Callback surfaceCallback = new SurfaceCallbackHandler(this);
    MediaPlayer.OnSeekCompleteListener seekCompleteListener = new SeekCompleteForwarder(this);
    /**
     * Position in milliseconds that startPlayback seeks to; seekTo, setSeekWhenPrepared and
     * finished seeks change it.
     */
    int seekWhenPrepared = 0;
    MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new VideoSizeForwarder(this);
    SurfaceHolder surfaceHolder = null;
    /**
     * The state callers asked for; start and pause record it even when the player cannot act yet.
     */
    int targetState = 0;
    /**
     * Non-null only while showLoading's dialog is up; hideLoading cancels it and sets this back to
     * null.
     */
    LoadingDialog loadingDialog = null;


    /**
     * Used to add and remove progressBar as a window overlay.
     */
    WindowManager windowManager;

    public VideoSurfaceView(Context context) {
        super(context);
        this.context = context;
        progressBar = new ProgressBar(context);
        windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        initView();
    }

    /**
     * Releasing first keeps a single player alive. Every internal forwarder is installed before
     * any data source is set, and the display is the current surface holder, which openVideo has
     * already checked is non-null.
     */
    private void createMediaPlayer() {
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnInfoListener(this.infoListener);
        mediaPlayer.setOnPreparedListener(this.preparedListener);
        mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
        mediaPlayer.setOnBufferingUpdateListener(this.bufferingUpdateListener);
        mediaPlayer.setOnSeekCompleteListener(this.seekCompleteListener);
        mediaPlayer.setOnCompletionListener(this.completionListener);
        mediaPlayer.setOnErrorListener(this.errorListener);
        mediaPlayer.setDisplay(this.surfaceHolder);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
    }

    /**
     * Registers the surface callback, which starts opening the video once the surface exists, and
     * resets the sizes and both states.
     */
    private void initView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        getHolder().addCallback(this.surfaceCallback);
        // Newer platforms ignore the surface type.
        getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        setFocusable(true);
        setFocusableInTouchMode(true);
        this.currentState = 0;
        this.targetState = 0;
    }

    /**
     * Idle, error and preparing are excluded.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null) && (currentState != -1) && (currentState != 0) && (currentState != 1);
    }

    @SuppressLint("NewApi")
	final void openVideo() {
        // Both a URI and a surface are needed, so whichever of openVideoUri and surfaceCreated
        // comes second does the opening.
        if ((videoUri == null) || (surfaceHolder == null)) {
            return;
        }

        // ask a running music player to pause before playback starts
        Intent i = new Intent("com.android.music.musicservicecommand");
        i.putExtra("command", "pause");
        this.context.sendBroadcast(i);

        // Passing false drops any previous player but keeps the requested target state.
        stopPlayback(false);
        duration = -1;
        bufferPercentage = 0;
        createMediaPlayer();
        try {
	        Logger.warn("PlayVideoView", ">>" + videoUri.toString() + "<<");  
	        mediaPlayer.setDataSource(videoUri.toString());
        	// Preparation finishes asynchronously in PreparedForwarder, which then starts
        	// playback.
        	mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (IllegalArgumentException e) {
            Logger.warn("PlayVideoView", "Unable to open content: " + e);
            currentState = -1;
            targetState = -1;
            // Routed through the same path as player errors. The player is reset and loading is
            // hidden.
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IOException e) {
            Logger.warn("PlayVideoView", "Unable to open content: " + e);
            currentState = -1;
            targetState = -1;
            errorListener.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * In a playback state this seeks at once and remembers the target. Otherwise it clears any
     * pending seek rather than storing msec.
     */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = msec;
            return;
        }
        seekWhenPrepared = 0;
    }




    /**
     * uri must be non-null because it is logged first. If the surface is not ready yet,
     * surfaceCreated opens the video later.
     */
    public void openVideoUri(Uri uri, Map headers) {
        Logger.warn("setVideoUri ", uri.toString());
        videoUri = uri;
        this.headers = headers;
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Sizes the view for a scale mode and does nothing until the player knows its video size. Mode
     * 0 uses the video's own ratio, mode 1 fills the screen, mode 2 uses the video's own pixels,
     * mode 3 is 4:3, mode 4 is 16:9 and mode 5 is 16:10. For example, mode 3 on a 1920x1080 screen
     * gives 1920/1080 = 1.78, which exceeds 4/3, so the width becomes 1080*4/3 = 1440 and the view
     * is 1440x1080.
     */
    protected void applyScaleMode(SurfaceView view, int mode) {
        int sourceWidth;
        int sourceHeight;
        int ratioW;
        int ratioH = -1;
        Point displaySize;
        sourceWidth = mediaPlayer.getVideoWidth();
        sourceHeight = mediaPlayer.getVideoHeight();
        ratioW = sourceWidth;
        if ((sourceWidth > 0) && (sourceHeight > 0)) {
            view.getHolder().setFixedSize(sourceWidth, sourceHeight);
            displaySize = new Point(((VodPlayer)this.context).getWindowManager().getDefaultDisplay().getWidth(),
                    ((VodPlayer)this.context).getWindowManager().getDefaultDisplay().getHeight());
            // a ratio of -1 leaves the size as set here: full screen, or the video's own size for mode 2
            switch (mode) {
            case 0: 
            	ratioH = sourceHeight;
            	break;
            case 1: 
            	ratioW = -1;
            	break;
            case 2: 
            	displaySize.y = sourceHeight;
            	displaySize.x = sourceWidth;
            	ratioW = -1;
            	break;
            case 3: 
            	ratioW = 4;
            	ratioH = 3;
            	break;
            case 4: 
            	ratioH = 9;
            	ratioW = 16;
            	break;
            case 5: 
            	ratioH = 10;
            	ratioW = 16;
            	break;
            default:
            	ratioW = -1;
            	break;
            }

            if ((ratioW > 0) && (ratioH > 0)) {
                // If the screen is wider than the ratio, the height is kept and the width shrinks;
                // otherwise the width is kept, e.g. 16:9 on 1920x1200 gives 1920x1080, with
                // integer division.
                if((double)displaySize.x / (double)displaySize.y > (double)ratioW / (double)ratioH)
                	displaySize.x = displaySize.y * ratioW / ratioH;
                else
                	displaySize.y = displaySize.x * ratioH / ratioW;
            }

            ViewGroup.LayoutParams vlp = view.getLayoutParams();
            vlp.width = displaySize.x;
            vlp.height = displaySize.y;
            view.setLayoutParams(vlp);
            view.invalidate();
            return;
        }
    }

    /**
     * Creates a dialog only when none is showing, so later calls neither stack dialogs nor change
     * the message; show(0) keeps the dialog up until hideLoading.
     */
    public void showLoading(String message)
    {
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog(this.context);
            this.loadingDialog.setMessage(message);
            this.loadingDialog.show(0);
        }
    }

    /**
     * Does nothing when there is no player, and then also leaves the overlay attached. Reset
     * followed by release frees the player. openVideo passes false so the target state survives
     * reopening, while surface destruction passes true.
     */
    public void stopPlayback(boolean releaseTarget) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if ((progressBar != null) && (progressBar.getParent() != null)) {
                windowManager.removeView(progressBar);
            }
            if (releaseTarget) {
                targetState = 0;
            }
        }
    }

    /**
     * Last percentage reported for the current player; 0 when there is none.
     */
    public int getBufferPercentage() {
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    public int getCurrentPosition() {
        if (isInPlaybackState()) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * Returns -1 outside a playback state or while the player reports no positive duration; the
     * last queried value is also kept in duration.
     */
    public int getDuration() {
        if (isInPlaybackState()) {
            duration = mediaPlayer.getDuration();
            if (duration > 0) {
                return duration;
            }
        }
        return -1;
    }

    public boolean isPlaying() {
        if (isInPlaybackState()) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    /**
     * Only a playing player is paused, but the target becomes 4 either way.
     */
    public void pause() {
        if ((isInPlaybackState()) && (mediaPlayer.isPlaying())) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    /**
     * Like pause, this acts only in a playback state; before that only the target is recorded.
     */
    public void start() {
        Logger.info("PlayVideoView", "play");
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        targetState = 3;
    }

    /**
     * Decides by isPlaying, which is false outside a playback state, so there it only records
     * target 3 through start.
     */
    public synchronized void togglePlayback() {
        if (!isPlaying()) {
            start();
            return;
        }
        pause();
    }

    /**
     * Uses the video size only when the parent leaves a dimension unspecified; otherwise the size
     * from the measure spec wins.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(getDefaultSize(videoWidth, widthMeasureSpec),
                getDefaultSize(videoHeight, heightMeasureSpec));
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        userBufferingListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        userCompletionListener = listener;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        userErrorListener = listener;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        userInfoListener = listener;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        userPreparedListener = listener;
    }

    public void setOnSeekCompleteListener(MediaPlayer.OnSeekCompleteListener listener) {
        userSeekCompleteListener = listener;
    }

    public void setSeekWhenPrepared(int msec) {
        seekWhenPrepared = msec;
    }

    /**
     * Maps aspect to a mode: 0 gives 4 (16:9), 1 gives 3 (4:3), 2 gives 1 (full stretch), and any
     * other value gives 4. Ignored without a player.
     */
    public void setAspectMode(int aspect) {
        // Calls made before a player exists are dropped, and applyScaleMode also waits for a known
        // video size.
        if (mediaPlayer != null) {
            int mode = 4;
           if ( aspect != 0 ){
                if(aspect== 1){
                    mode =  3;
                } else if (aspect == 2) {
                    mode =  1;
                }
            }
            applyScaleMode(this, mode);
        }
    }

    /**
     * Shows the loading dialog with a fixed message before opening; startPlayback or
     * ErrorForwarder hides it later.
     */
    public void setVideoUri(Uri uri) {
        showLoading("加载中, 请稍候...");
        openVideoUri(uri, null);
    }

    /**
     * Unlike stopPlayback, this stops the player before releasing it and resets both states. In
     * openVideo the earlier stopPlayback has already cleared the player, so the call from
     * createMediaPlayer does nothing there.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
        }
    }

    /**
     * With no dialog this does nothing; otherwise it dismisses the dialog, cancels any timer task
     * and forgets the dialog.
     */
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.cancelLoading();
            loadingDialog = null;
        }
    }

    /**
     * Runs from onPrepared. It closes loading, starts, and then seeks to seekWhenPrepared when
     * autoPlay is set, so 0 means the start. Before it is prepared, only the target is recorded.
     */
    public void startPlayback() {
        hideLoading();
        if (isInPlaybackState()) {
            mediaPlayer.start();
            if (autoPlay) {
                mediaPlayer.seekTo(seekWhenPrepared);
            }
            Logger.info("PlayVideoView", "start");
            currentState = 3;
            return;
        }
        targetState = 3;
    }}
