package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;
import android.view.WindowManager;

import com.dorsavo.common.Logger;

class InfoForwarder implements MediaPlayer.OnInfoListener {
    
    final VideoSurfaceView owner;
    
    InfoForwarder(VideoSurfaceView view)
    {
        super();
         this.owner = view;
    }

    public boolean onInfo(MediaPlayer mp, int what, int extra)
    {
        Logger.info("PlayVideoView", "OnInfoListener-------->what:" + what + ",  extra :" + extra);
        
        // The progress-bar window is centered (17 = Gravity.CENTER) and wraps its content (-2). 56
        // is FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE | FLAG_NOT_TOUCH_MODAL.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = 17;
        params.width = -2;
        params.height = -2;
        params.flags = 56;
        // 701 and 702 are buffering start and end, which show and hide loading. Only other codes
        // reach the user info listener.
        switch (what) {
        case 702: 
            Logger.info("PlayVideoView", "MEDIA_INFO_BUFFERING_END");
            if ((this.owner.progressBar != null) && (this.owner.progressBar.getParent() == null)) {
                this.owner.windowManager.addView(this.owner.progressBar, params);
            }
            this.owner.hideLoading();
            break;
        case 701: 
            Logger.info("PlayVideoView", "MEDIA_INFO_BUFFERING_START");
            this.owner.showLoading("");
            break;
        default:
            if (this.owner.userInfoListener != null)
                this.owner.userInfoListener.onInfo(mp, what, extra);

        }
        // false reports the info as not handled.
        return false;
    }
}
