package com.example.blueberrylauncher.player;

import android.media.MediaPlayer;
import android.view.WindowManager;

import com.dorsavo.common.Logger;

class InfoForwarder implements MediaPlayer.OnInfoListener {
    
    final VideoSurfaceView owner;
    
    InfoForwarder(VideoSurfaceView playVideoView)
    {
        super();
         this.owner = playVideoView;
    }

    public boolean onInfo(MediaPlayer paramMediaPlayer, int paramInt1, int paramInt2)
    {
        Logger.info("PlayVideoView", "OnInfoListener-------->what:" + paramInt1 + ",  extra :" + paramInt2);
        
        // The progress-bar window is centered (17 = Gravity.CENTER) and wraps its content (-2). 56
        // is FLAG_NOT_FOCUSABLE | FLAG_NOT_TOUCHABLE | FLAG_NOT_TOUCH_MODAL.
        WindowManager.LayoutParams local = new WindowManager.LayoutParams();
        local.gravity = 17;
        local.width = -2;
        local.height = -2;
        local.flags = 56;
        // 701 and 702 are buffering start and end, which show and hide loading. Only other codes
        // reach the user info listener.
        switch (paramInt1) {
        case 702: 
            Logger.info("PlayVideoView", "MEDIA_INFO_BUFFERING_END");
            if ((this.owner.progressBar != null) && (this.owner.progressBar.getParent() == null)) {
                this.owner.windowManager.addView(this.owner.progressBar, local);
            }
            this.owner.hideLoading();
            break;
        case 701: 
            Logger.info("PlayVideoView", "MEDIA_INFO_BUFFERING_START");
            this.owner.showLoading("");
            break;
        default:
            if (this.owner.userInfoListener != null)
                this.owner.userInfoListener.onInfo(paramMediaPlayer, paramInt1, paramInt2);

        }
        // false reports the info as not handled.
        return false;
    }
}
