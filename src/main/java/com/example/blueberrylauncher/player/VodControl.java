/*
 * A popup overlay of playback controls for a VodPlayer. initView inflates the layout and attaches
 * one listener object per control, and those listeners reach back into the package-private fields
 * here. show displays the overlay at the top and schedules hideAction to dismiss it after 10
 * seconds; toggling play/pause reschedules that delay. Progress is pulled from the player:
 * updateDuration must run before updateProgress, as focusItem does.
 */
package com.example.blueberrylauncher.player;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.blueberrylauncher.VodPlayer;
import com.example.fireplay.R;

import java.util.Timer;

public class VodControl extends PopupWindow{
	VodPlayer player;
	TextView positionText;
	private ImageButton playPauseButton;
	ImageButton scaleButton;
	ImageButton definitionButton;
	private ImageButton hdButton;
	private ImageButton sdButton;
	private ImageButton ldButton;
	RelativeLayout definitionLayout;
	private ProgressBar loadingBar = null;
	private SeekBar seekBar = null;
	/**
	 * Target time in milliseconds, computed by SeekBarListener from the bar; seeks use this value
	 * rather than reading the bar again.
	 */
	int seekPosition = 0;
	private Timer hideTimer = null;
	private boolean controlsVisible = true;
	private TextView durationText;
	/**
	 * Current aspect mode, 0, 1 or 2, advanced by ScaleClickListener and passed to setAspectRatio.
	 */
	int scaleMode = 0;
	/**
	 * Cached from the player by updateDuration; it stays 0 until then, which leaves the bar's
	 * progress untouched.
	 */
	int duration = 0;
	private int position = 0;
	Handler handler;
	 /**
	  * A single shared instance, so removeCallbacks can cancel a pending auto-hide before a new
	  * one is posted.
	  */
	 Runnable hideAction = new DismissRunnable(this);
	/**
	 * The player serves as the popup's context and must be stored before initView, which inflates
	 * the layout through it.
	 */
	public VodControl(VodPlayer player, Handler handler) {
        super(player);
        this.player = player;
        this.handler = handler;
        initView();
    }
	
	/**
	 * Splits milliseconds into fields: 3725000 gives 1:02:05 and 65000 gives 01:05. Hours appear
	 * only when nonzero and are not wrapped.
	 */
	final String formatTime (int diff){
    	int seconds = diff/1000 ;
    	seconds %= 60;
    	int minute = diff/1000/60;
    	minute %= 60;
    	int hour = diff/1000/60/60;
    	String result = "" ;
    	if(hour > 0)
    		result = String.format("%d:%02d:%02d", hour, minute, seconds);
    	else
    		result = String.format("%02d:%02d", minute, seconds);
    	return result;
    }
    
	/**
	 * While showing, this restarts the 10-second hide delay and flips playback; otherwise it only
	 * removes message 1 from the handler. The icon is refreshed in both cases.
	 */
	final void  toggleControls() {
	        if (this!= null&&isShowing()) {
	        	handler.removeCallbacks(hideAction);
	            handler.postDelayed(hideAction, 10000);
	            player.togglePlayPause();
	        } else {
	        	handler.removeMessages(1);
	        	
	        }
	        updatePlayButton();
	    
	}
	 private void updatePlayButton()
	 {
		         if(player.isPlaying())
		         {
		        	 playPauseButton.setImageResource(R.drawable.player_pause_btn_style);
		         }
		         else
		         {
		        	 playPauseButton.setImageResource(R.drawable.player_play_btn_style);
		        	 
		         }
	 }
	 private void updateProgress()
	 {
	     durationText.setText(formatTime(duration));
	     position = player.getCurrentPosition();
	     positionText.setText(formatTime(position));
	     seekBar.setSecondaryProgress(player.getBufferPercentage());
	     if (duration > 0)
	     {
	         // Scales position to the bar range: with max 1000, a position of 30000 of 120000 ms
	         // gives 250. The guard above avoids dividing by zero.
	         final long pos = seekBar.getMax() * position / duration;
	         seekBar.setProgress((int)pos); 
	     }
	 }
   
	 
    /**
     * Cancels the pending auto-hide so it does not fire after an explicit dismissal.
     */
    public void hide() {
    	handler.removeCallbacks(hideAction);
        dismiss();
    } 
    /**
     * Index 0 focuses play/pause and 1 the seek bar; any other index moves no focus but still
     * refreshes duration and progress.
     */
    public void focusItem(int index){
    	if( index == 0){
    		playPauseButton.requestFocus();
    	}else if( 1 == index ){
    		seekBar.requestFocus();
    	}
        updateDuration();
    	updateProgress();
    }
    
    public void initView() {
    	
    	setBackgroundDrawable(new BitmapDrawable());
    	setFocusable(true);
    	setWindowLayoutMode(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
    	View view = ((LayoutInflater) player.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_main, null);
    	view.setFocusable(true);
    	view.requestFocus();
    	loadingBar = (ProgressBar) view.findViewById(R.id.ProgressBar02);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        durationText=(TextView)view.findViewById(R.id.textview3);
        positionText=(TextView)view.findViewById(R.id.textview1);
        playPauseButton = (ImageButton) view.findViewById(R.id.p_btn_play_pause);
        scaleButton = (ImageButton) view.findViewById(R.id.p_btn_scale);
        definitionButton = (ImageButton) view.findViewById(R.id.p_btn_definition);
        hdButton = (ImageButton) view.findViewById(R.id.p_btn_icon_gaoqing);
        sdButton = (ImageButton) view.findViewById(R.id.p_btn_icon_biaoqing);
        ldButton = (ImageButton) view.findViewById(R.id.p_btn_icon_liuchang);
        definitionLayout = (RelativeLayout)view.findViewById(R.id.p_definition_selected_lay);
        // Initial icons are pause, 16:9 to match scaleMode 0, and HD.
        playPauseButton.setImageResource(R.drawable.player_pause_btn_style);
        scaleButton.setImageResource(R.drawable.player_16_9_btn_style);
        definitionButton.setImageResource(R.drawable.player_definition_hd_style);
        seekBar.setOnKeyListener(new SeekKeyListener(this));
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
        playPauseButton.setOnClickListener(new PlayPauseClickListener(this));
        scaleButton.setOnClickListener(new ScaleClickListener(this));
        definitionButton.setOnClickListener(new TogglePanelListener(this));
        hdButton.setOnClickListener( new HdClickListener(this) );
        sdButton.setOnClickListener( new SdClickListener(this) );
        ldButton.setOnClickListener( new LdClickListener(this) );
        setContentView(view);

    }
    public void show() {
    	updatePlayButton();
    	showAtLocation(new View(player), Gravity.TOP, 0, 0);
    	// Removing first keeps at most one pending hide, so each show restarts the 10-second
    	// countdown.
    	handler.removeCallbacks(hideAction);
        handler.postDelayed(hideAction, 10000);
    	
    }
    public void updateDuration()
    {
        duration = player.getDuration();
    }
}
