/*
 * Runs VideoPlayer's callback messages on the handler's thread and updates the shared playback
 * state. Each message carries the reporting player in obj, and the two kinds are told apart by
 * class name. Code 16387 comes from onError, 16388 from onInfo, 16389 from onPrepared and 16391
 * from onLayoutChanged. The other codes VideoPlayer sends have no case and have no effect.
 * Prepared messages and vlc-error messages both lead to startPlayback(), which starts the player
 * at most once.
 */
package com.alvilin.mediacenter.player;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;

import com.dorsavo.common.Logger;

class PlayerHandler extends Handler {
    final VideoPlayer videoPlayer;

    PlayerHandler(VideoPlayer videoPlayer) {
        this.videoPlayer = videoPlayer;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            // On error the default player only resyncs surface visibility; a vlc error hides its
            // surface and sets readyToStart so startPlayback() can run.
            case 16387:
                if(VideoPlayer.isDefaultPlayer(msg.obj)) {
                    Logger.error("PlayVideo", "MEDIA_PLAYER_ERROR() def");
                    videoPlayer.updateSurfaceVisibility();
                    break;
                }
                if(VideoPlayer.isVlcPlayer(msg.obj)) {
                    Logger.error("PlayVideo", "MEDIA_PLAYER_ERROR() vlc");
                    videoPlayer.readyToStart = true;
                    videoPlayer.vlcSurface.setVisibility(View.GONE);
                }
                // Reached for the vlc branch and for a player of neither class; startPlayback()
                // still does nothing unless readyToStart is set.
                videoPlayer.startPlayback();
                break;
            case 16388:
                // Any other info code is ignored.
                if(msg.arg1 == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                    videoPlayer.seekable = false;
                }

                return;
            // readyToStart is the flag startPlayback() checks, so it is set before the call.
            case 16389:
                // Only the two known player kinds can set readyToStart; startPlayback() is called
                // either way and acts only when the flag is set.
                if(VideoPlayer.isDefaultPlayer(msg.obj) || VideoPlayer.isVlcPlayer(msg.obj)) {
                    Logger.info("PlayVideo", "MEDIA_PLAYER_PREPARED  ");
                    videoPlayer.readyToStart = true;
                }
                videoPlayer.startPlayback();
                break;
            case 16391:
                // The cast relies on obj being the reporting player, which every message
                // VideoPlayer sends carries.
                MediaPlayerBase mediaPlayer = (MediaPlayerBase) msg.obj;
                SurfaceView surfaceView = VideoPlayer.isDefaultPlayer(mediaPlayer)? videoPlayer.defSurface : videoPlayer.vlcSurface;
                videoPlayer.applyAspect(mediaPlayer, surfaceView, 4);
                break;
        }
    }
}
