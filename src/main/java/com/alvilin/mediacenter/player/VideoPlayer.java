/*
 * Connects a player implementation to two SurfaceViews in the hosting VodPlayer. attach() creates
 * a PlayerHandler, looks up both surfaces and shows the one for the chosen player. play() waits
 * for that surface, either resets the existing player or builds a new one, then sets the source
 * and prepares it. Every player callback is posted as a Message to the handler. On a prepared
 * message or a vlc error, the handler sets readyToStart and calls startPlayback(). The flags
 * readyToStart, seekable and prepared are shared with PlayerHandler, and resetState() and
 * createPlayer() clear them.
 */
package com.alvilin.mediacenter.player;

import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dorsavo.common.Logger;
import com.example.blueberrylauncher.VodPlayer;
import com.example.fireplay.R;

/**
 * createPlayer() registers this object for all seven listener types, so one instance receives
 * every callback of the player it owns.
 */
public class VideoPlayer implements OnBufferingUpdateListener,OnCompletionListener,OnErrorListener,OnInfoListener,OnPreparedListener,OnVideoSizeChangedListener,OnLayoutChangedListener {

    /**
     * Created by initHandler() during attach(); every callback method dereferences it, so attach()
     * must run before the player reports anything.
     */
    private Handler handler;
    private VodPlayer vodPlayer;

    /**
     * Package-visible so PlayerHandler can pick the surface that belongs to the reporting player;
     * assigned once in initSurfaces().
     */
    SurfaceView defSurface;
    SurfaceHolder defHolder;
    SurfaceView vlcSurface;
    SurfaceHolder vlcHolder;

    /**
     * Decides the implementation built in createPlayer(), the path taken in play(), and which
     * surface updateSurfaceVisibility() shows.
     */
    private boolean useDefaultPlayer;
    /**
     * The single current player; createPlayer() replaces it and releasePlayer() nulls it.
     */
    MediaPlayerBase player = null;
    private String pendingUrl = null;

    /**
     * play() polls the flag that matches useDefaultPlayer every 200 ms and does not continue until
     * it is true.
     */
    boolean vlcReady = false;
    boolean defReady = false;
    boolean readyToStart = false;
    private boolean started = false;
    private int cachedWidth = -1;
    private int cachedHeight = -1;
    /**
     * PlayerHandler clears it when an info message reports MEDIA_INFO_NOT_SEEKABLE; resetState()
     * sets it back to true.
     */
    boolean seekable = true;
    private int seekPosition = 0;
    private int playWidth = 0;
    private int playHeight = 0;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Latest value from onBufferingUpdate(); the vlc path of play() zeroes it before building a
     * new player.
     */
    private int bufferPercent = 0;
    /**
     * Set true in onPrepared() and false by createPlayer() and releasePlayer(); togglePlayPause()
     * acts only while it is true.
     */
    public boolean prepared = false;
    private String sourceUrl = null;

    /**
     * Matches on the exact runtime class name, so a subclass does not count and an object of any
     * other class fails both checks; a null argument throws NullPointerException from getClass().
     */
    static boolean isDefaultPlayer(Object object) {
        return object.getClass().getName().compareTo(DefMediaPlayer.class.getName()) == 0;
    }

    static boolean isVlcPlayer(Object object) {
        return object.getClass().getName().compareTo(VlcMediaPlayer.class.getName()) == 0;
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so handleMessage() runs on the
     * thread that called attach().
     */
    protected void initHandler(){
            this.handler = new PlayerHandler(this);
    }

    /**
     * Maps the UI mode onto applyAspect() modes: 1 gives 4:3 (3), 2 fills the display (1), and 0
     * or any other value gives 16:9 (4). Without a player nothing happens.
     */
    public void setAspectMode(int mode) {
        if (this.player != null) {
            SurfaceView surfaceView = isDefaultPlayer(this.player) ? this.defSurface : this.vlcSurface;
            int aspect = 4;
            if (mode != 0) {
                if (mode == 1) {
                    aspect = 3;
                } else if (mode == 2) {
                    aspect = 1;
                }
            }
            applyAspect(this.player, surfaceView, aspect);
        }
    }


    /**
     * The new player replaces the field without releasing the old one, so callers release it
     * first, as the vlc path of play() does.
     */
    protected void createPlayer(SurfaceHolder holder){
        // Clearing the per-playback flags first lets the new player's prepared message start
        // playback exactly once.
        resetState();
        this.prepared = false;
        this.player = null;
        // Every listener registered below is this object, so each callback becomes a handler
        // message; setDisplay() then binds the given surface.
        this.player = MediaPlayerBase.create(useDefaultPlayer);
        player.setOnBufferingUpdateListener(this);
        player.setOnCompletionListener(this);
        player.setOnErrorListener(this);
        player.setOnInfoListener(this);
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnLayoutChangedListener(this);
        player.setDisplay(holder);
    }

    /**
     * The order matters: vodPlayer must be set before initSurfaces() looks up views in it, the
     * handler must exist before any callback arrives, and updateSurfaceVisibility() dereferences
     * both views. onSetup() is an empty overridable step between them.
     */
    public void attach(VodPlayer vodPlayer,boolean useDefaultPlayer){
        this.useDefaultPlayer = useDefaultPlayer;
        this.vodPlayer = vodPlayer;
        initHandler();
        initSurfaces();
        onSetup();
        updateSurfaceVisibility();
    }

    /**
     * Code 16386 has no case in PlayerHandler; the next item is requested by calling vodPlayer
     * directly, not through the handler.
     */
    @Override
    public void onCompletion(MediaPlayerBase mediaPlayer) {
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16386;
        this.handler.sendMessage(message);
        vodPlayer.playNextOrFinish();
    }

    /**
     * Code 16385 has no case in PlayerHandler; the stored percent is what getBufferPercent()
     * returns.
     */
    @Override
    public void onBufferingUpdate(MediaPlayerBase mediaPlayer, int bufferPercent) {
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16385;
        message.arg1 = bufferPercent;
        this.handler.sendMessage(message);
        this.bufferPercent = bufferPercent;
        System.out.println("onBufferingUpdate ="+bufferPercent);
    }

    /**
     * Sizes the surface's layout to the display, reduced to the ratio chosen by mode: 0 uses the
     * video's own ratio, 1 or an unknown mode fills the display, 2 uses the raw video size, 3 is
     * 4:3, 4 is 16:9 and 5 is 16:10. Nothing changes while the video width or height is 0 or less.
     */
    protected void applyAspect(MediaPlayerBase mediaPlayer, SurfaceView surfaceView, int mode) {
        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();
        // Starting at 16 lets modes 4 and 5 set only the height term to get 16:9 and 16:10.
        int aspectW = 16;
        if (videoWidth > 0 && videoHeight > 0) {
            // The buffer takes the video's pixel size, while the layout size set below controls
            // how large it is shown.
            surfaceView.getHolder().setFixedSize(videoWidth, videoHeight);
            int viewWidth = vodPlayer.getWindowManager().getDefaultDisplay().getWidth();
            int screenHeight = vodPlayer.getWindowManager().getDefaultDisplay().getHeight();
            int viewHeight = screenHeight;
            int aspectH;
            switch (mode) {
                case 0:
                    aspectW = videoWidth;
                    aspectH = videoHeight;
                    break;
                case 1:
                    aspectH = -1;
                    aspectW = -1;
                    break;
                case 2:
                    // original video size, no scaling
                    aspectW = -1;
                    viewWidth = videoWidth;
                    viewHeight = videoHeight;
                    aspectH = -1;
                    break;
                case 3:
                    aspectH = 3;
                    aspectW = 4;
                    break;
                case 4:
                    aspectH = 9;
                    break;
                case 5:
                    aspectH = 10;
                    break;
                default:
                    aspectH = -1;
                    aspectW = -1;
            }
            // A negative term skips fitting and keeps the size already chosen. Otherwise the side
            // that is too long shrinks, using integer division. With a 1280x1024 display in mode
            // 4, 1.25 is below 1.78, so the height becomes 1280*9/16 = 720. With a 1920x1080
            // display in mode 3, 1.78 is above 1.33, so the width becomes 1080*4/3 = 1440.
            if (aspectW > 0 && aspectH > 0) {
                if ((double) viewWidth / viewHeight > (double) aspectW / aspectH) {
                    viewWidth = viewHeight * aspectW / aspectH;
                } else {
                    viewHeight = viewWidth * aspectH / aspectW;
                }
            }
            ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
            layoutParams.width = viewWidth;
            layoutParams.height = viewHeight;
            surfaceView.setLayoutParams(layoutParams);
            surfaceView.invalidate();
        }
    }

    /**
     * Blocks the calling thread in 200 ms sleeps until the chosen surface reports ready; an
     * interrupt is printed and the wait continues.
     */
    public void play(String url) {
        this.sourceUrl = url;
        if (this.useDefaultPlayer) {
            // wait until the default surface has been created
            while (!this.defReady) {
                Logger.error("PlayVideo", "mSurfaceReadyDef == false ");

                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The default path creates no player here; it resets the flags and calls start() on
            // the existing this.player, which therefore must already be set.
            this.resetState();
            this.player.start();
            Logger.error("PlayVideo", "play() def");
        } else {
            // wait until the vlc surface has been created
            while (!vlcReady) {
                try {
                    System.out.println("mSurfaceReadyVlc");
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            // The vlc path always builds a fresh player: the old one is detached and released,
            // then createPlayer() resets the flags and binds vlcHolder.
            bufferPercent = 0;
            if (this.player != null) {
                this.player.setDisplay(null);
                this.player.release();
            }

            this.updateSurfaceVisibility();
            this.createPlayer(this.vlcHolder);
            Logger.error("PlayVideo", "play() vlc");
        }

        // Both paths end by loading url and preparing it. Completion arrives through onPrepared()
        // and leads to startPlayback(). Only IllegalStateException and IllegalArgumentException
        // are caught, and they are printed.
        try {
            this.player.setDataSource(url);
            this.player.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases only when the current player is of the requested kind (true means DefMediaPlayer);
     * otherwise, or when there is no player, nothing changes.
     */
    public void releasePlayer(boolean defaultPlayer){
        if ((this.player != null) && (defaultPlayer == isDefaultPlayer(this.player))) {
            this.player.setDisplay(null);
            this.player.release();
            this.player = null;
            this.prepared = false;
        }
    }

    /**
     * Forwards what and extra as arg1 and arg2 under code 16387, and always returns true.
     */
    @Override
    public boolean onError(MediaPlayerBase mediaPlayer, int what, int extra) {
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16387;
        message.arg1 = what;
        message.arg2 = extra;
        this.handler.sendMessage(message);
        return true;
    }

    /**
     * Both views must exist in vodPlayer's current layout, because findViewById returns null
     * otherwise and the following getHolder() call throws.
     */
    protected void initSurfaces() {
        this.vlcSurface = (SurfaceView)this.vodPlayer.findViewById(R.id.player_surface_vlc);
        this.vlcHolder = this.vlcSurface.getHolder();
        // A normal surface for vlc; the default surface below uses push buffers.
        this.vlcHolder.setType(SurfaceHolder.SURFACE_TYPE_NORMAL);
        // The callbacks receive this VideoPlayer, so surface lifecycle events reach it.
        this.vlcHolder.addCallback(new VlcSurfaceCallback(this));
        this.defSurface = (SurfaceView)this.vodPlayer.findViewById(R.id.player_surface_def);
        this.defHolder = this.defSurface.getHolder();
        this.defHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        this.defHolder.addCallback(new DefaultSurfaceCallback(this));
    }

    /**
     * The position is passed straight to the player; the seekable flag is not checked here.
     */
    public void seekTo(int position) {
        if (this.player != null) {
            System.out.println("PlayVideo seekTo ");
            this.player.seekTo(position);
        }
    }

    /**
     * The 16389 message makes PlayerHandler set readyToStart and call startPlayback(); prepared is
     * set here directly, not by the handler.
     */
    @Override
    public  void  onPrepared (MediaPlayerBase mediaPlayer){
        Logger.info("PlayVideo", "onPrepared()   ");
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16389;
        this.handler.sendMessage(message);
        this.prepared = true;
        System.out.println("onPrepared onPrepared onPrepared");
    };

    /**
     * PlayerHandler acts only when arg1 is MEDIA_INFO_NOT_SEEKABLE.
     */
    @Override
    public boolean onInfo(MediaPlayerBase mediaPlayer, int what, int extra) {
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16388;
        message.arg1 = what;
        message.arg2 = extra;
        this.handler.sendMessage(message);
        return true;
    }

    protected  void  onSetup(){};

    /**
     * Code 16390 has no case in PlayerHandler; layout-change messages, not size messages, trigger
     * applyAspect().
     */
    @Override
    public void onVideoSizeChanged(MediaPlayerBase mediaPlayer, int width, int height) {
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16390;
        message.arg1 = width;
        message.arg2 = height;
        this.handler.sendMessage(message);
    }

    /**
     * Clears the per-playback flags but leaves prepared and bufferPercent alone; createPlayer()
     * and the vlc path of play() reset those separately.
     */
    protected void resetState() {
        this.started = false;
        this.readyToStart = false;
        this.cachedWidth = -1;
        this.cachedHeight = -1;
        this.seekable = true;
        this.seekPosition = 0;
    }

    /**
     * PlayerHandler responds by applying aspect mode 4 (16:9) to the reporting player's surface;
     * left and top are not used there.
     */
    @Override
    public void onLayoutChanged(MediaPlayerBase mediaPlayer, int left, int top) {
        Message message = new Message();
        message.obj = mediaPlayer;
        message.what = 16391;
        message.arg1 = left;
        message.arg2 = top;
        this.handler.sendMessage(message);
    }

    /**
     * Shows only the surface for the configured player kind and sets the other to GONE, so it
     * takes no layout space.
     */
    protected void updateSurfaceVisibility() {
            this.defSurface.setVisibility(this.useDefaultPlayer ? View.VISIBLE: View.GONE);
            this.vlcSurface.setVisibility(this.useDefaultPlayer ? View.GONE : View.VISIBLE);
    }

    /**
     * Like the getters below, it returns 0 or false when no player exists instead of throwing.
     */
    public  int  getPosition(){
        return player!=null ? player.getCurrentPosition() : 0;
    }

    public  int  getDuration(){
        return player!=null ? player.getDuration() : 0;
    }

    public int getBufferPercent(){
        return bufferPercent;
    }

    public boolean isPlaying(){
        return player!=null ? player.isPlaying() : false;
    }

    /**
     * Synchronized and gated on prepared. It resumes with play(), the same call startPlayback()
     * uses, and does nothing before preparation.
     */
    public synchronized void togglePlayPause(){
        if(prepared) {
            try {
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.play();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays at most once per resetState(), and only after a prepared or vlc-error message has set
     * readyToStart.
     */
    protected void startPlayback() {
        Logger.info("PlayVideo", "startMediaPlayer  " + String.valueOf(started) + " " + String.valueOf(readyToStart));
        // started is set only after play(), so later prepared or error messages for the same
        // player do not replay it. A null player leaves started false, so a later call can still
        // start.
        if (!started && readyToStart &&
                        player != null) {
            Logger.info("PlayVideo", "startMediaPlayer 2 " + String.valueOf(started) + " " + String.valueOf(readyToStart));
            player.play();
            started = true;
        }
    }
}
