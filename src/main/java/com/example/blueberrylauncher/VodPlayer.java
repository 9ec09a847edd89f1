/*
 * Full-screen player activity for a movie, a series episode, or an entry from a paged list or a
 * direct URL. onCreate builds the VideoSurfaceView, reads the intent and creates VodControl.
 * onStart then calls playCurrentSource, which posts the chosen URL to VodPlayerHandler as message
 * 12. Seek, pause, aspect and position calls go to whichever player useMediaCenter selects. A
 * playback error first retries once with urlResolver's load value and after that posts message 17.
 * onPause finishes the activity, and onDestroy releases both players.
 */
package com.example.blueberrylauncher;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsavo.common.Logger;
import com.example.blueberrylauncher.model.EpisodeItem;
import com.example.blueberrylauncher.model.EpisodeLink;
import com.example.blueberrylauncher.model.Movie;
import com.example.blueberrylauncher.model.Series;
import com.example.blueberrylauncher.player.VideoSurfaceView;
import com.example.blueberrylauncher.player.VodControl;
import com.example.blueberrylauncher.ui.image.PlayerConfig;
import com.alvilin.mediacenter.player.VideoPlayer;
import com.example.fireplay.R;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class VodPlayer extends Activity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
		MediaPlayer.OnInfoListener, MediaPlayer.OnPreparedListener {
	static final String[] NUMBER_LABELS = {"0", "1", "2", "3", "4"};
	TextView bufferTip;
	AlertDialog errorDialog;
	Movie vodInfo;//当前视频信息
	Series seriesInfo;//当前连续剧信息
	private ExecutorService executor = Executors.newFixedThreadPool(4);
	
	/**
	 * readIntentExtras sets this to "mov", the series' SOURCE, "common" or "baiduyun".
	 * playCurrentSource, playNextOrFinish and onBackPressed all branch on it.
	 */
	String playType = "mov";
	VideoSurfaceView videoView;
	VideoPlayer mediaCenterPlayer;
	private PlayerConfig urlResolver;
    TextView tipText;
    WindowManager windowManager;
    VodControl vodControl;

	/**
	 * Used only by resolvePlayUrl as the first argument to urlResolver.getValueOrDefault.
	 */
	public String formatKey = "default"; 
	/**
	 * Position within the list held by TypeDetailsActivity.news. advanceCommonIndex keeps it in 0
	 * to 9 and moves commonPage on after 9.
	 */
	private int commonIndex;
	private int sourceIndex;
	private int commonPage;
	private String commonUrl;
	int setIndex;
	/**
	 * Set once in onCreate before any view is built. Every control method branches on it, and
	 * mediaCenterPlayer is only created when it is true.
	 */
	boolean useMediaCenter = false;
	String lastUrl = null;
	/**
	 * Every playback action is posted here as a numbered message. Codes 12 and 13 carry a string;
	 * 2, 3, 4, 5, 6, 9 and 17 carry nothing.
	 */
	private Handler handler = new VodPlayerHandler(this);
	String playUrl = null;
	/**
	 * Limits onError to a single format retry. onResume clears it.
	 */
	boolean formatFallbackUsed = false;
	
	/**
	 * 创建退出框
	 */
	private Dialog createExitDialog(Context context, boolean showNext) {
		System.out.println("createExitDialog");
		// Every button gets a new ExitDialogClickListener holding this activity and the same
		// dialog. The dialog is returned unshown, and the caller shows it.
		Dialog dialog = new Dialog(this, R.style.MyDialog);
		LayoutInflater inflate = LayoutInflater.from(context);
		View layout = inflate.inflate(R.layout.exist_windows, null);
		
		Button playExit = (Button) layout.findViewById(R.id.player_exist_exit_bt);
		playExit.setOnClickListener(new ExitDialogClickListener(this, dialog));

		Button playBack = (Button) layout.findViewById(R.id.player_exist_play_bt);
		playBack.setOnClickListener(new ExitDialogClickListener(this, dialog));
		
		Button nextPlay = (Button) layout.findViewById(R.id.player_exist_next_bt);
		nextPlay.setOnClickListener(new ExitDialogClickListener(this, dialog));
		if(!showNext){
			nextPlay.setVisibility(View.GONE);//没有下一集时隐藏下一集按钮
		}
		
		Button favorite = (Button) layout.findViewById(R.id.player_exist_fav_bt);
		favorite.setOnClickListener(new ExitDialogClickListener(this, dialog));
		
		dialog.setContentView(layout);
		return dialog;
	}
	
	/**
	 * 提示当前站点无法播放
	 */
	final void showStationUnavailableToast() {
		// Uses a custom toast layout, so the text goes into its R.id.message view. It is placed at
		// the bottom, 10 px up, for the long duration.
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast, null);
		TextView text = (TextView) layout.findViewById(R.id.message);
		text.setText("本站点暂不能播放, 请选择其他站点 ... ");
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.BOTTOM, 0, 10);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(layout);
		toast.show();
	}

	
	private void initReserved() {
	}
	
	/**
	 * 创建错误提示对话框
	 */
	private void createErrorDialog() {
		// Built once in onCreate and kept in errorDialog. Its confirm button is handled by
		// ExitConfirmListener.
		errorDialog = new AlertDialog.Builder(this).setTitle("异常信息").setPositiveButton("确认", new ExitConfirmListener(this)).create();
	}
	
	/**
	 * Runs before initVodControl in onCreate, so playType and indices are set first. A Movie
	 * carries its source index. With no Movie or Series extra, a "play_the_url" string
	 * plays directly as "baiduyun"; otherwise the list entry at COMMONINDEX is used.
	 */
	private void readIntentExtras() {
		// A missing extra gives null, which fails both instanceof checks, so the list/URL branch
		// runs.
		Serializable extra = getIntent().getSerializableExtra("VODEXTRA");
		if (extra instanceof Movie) {
			vodInfo = (Movie) extra;
			sourceIndex = vodInfo.getSourceIndex();
			playType = "mov";
		} else if (extra instanceof Series) {
			seriesInfo = (Series) extra;
			sourceIndex = seriesInfo.sourceIndex;
			// playCurrentSource only plays this when SOURCE is "tvb", "comic" or "show". Any other
			// value falls through all its branches and nothing is posted.
			playType = seriesInfo.SOURCE;
		} else {
			commonIndex = this.getIntent().getIntExtra("COMMONINDEX", 0);
			commonPage = this.getIntent().getIntExtra("CURRENTPAGE", 0);
			playType = "common";
			playUrl = this.getIntent().getStringExtra("play_the_url");
			if (playUrl != null) {
				commonUrl = playUrl;
				playType = "baiduyun";
			} else {
				// Depends on TypeDetailsActivity.news already holding a loaded page.
				commonUrl = TypeDetailsActivity.news.getPlaybackAddr(commonIndex);
			}
		}
	}

	final void resolvePlayUrl() {
		// Passes empty strings as the second and third arguments, so only formatKey varies.
		handler.sendMessage(handler.obtainMessage(12,urlResolver.getValueOrDefault(formatKey, "", "")));
	}
	
	/**
	 * 播放当前视频源
	 */
	final void playCurrentSource() {
		String sourceName;
		if ("mov".equals(playType)) {
			// With no sources, message 13 is posted and nothing plays. Message 5 is sent only once
			// sources exist.
			if (vodInfo == null || vodInfo.getSources() == null || vodInfo.getSources().size() == 0) {
				handler.sendMessage(handler.obtainMessage(13," 8888888888888888888888888888"));
				return;
			}
			handler.sendEmptyMessage(5);
			// An out-of-range index falls back to the first source. For example, sourceIndex 3
			// with 2 sources plays source 0.
			if (sourceIndex >= vodInfo.getSources().size() || sourceIndex < 0) {
				sourceIndex = 0;
			}
			sourceName = ((EpisodeItem) vodInfo.getSources().get(sourceIndex)).getName();
			// Passes the key "default", the source's name and the source's value to urlResolver,
			// and posts the result as message 12.
			handler.sendMessage(handler.obtainMessage(12, urlResolver.getValueOrDefault("default", sourceName, ((EpisodeItem) vodInfo.getSources().get(sourceIndex)).getValue())));
		} else if ("tvb".equals(playType) || "comic".equals(playType)|| "show".equals(playType)) {//series

			if (seriesInfo == null || seriesInfo.getSources() == null || seriesInfo.getSources().size() == 0) {
				handler.sendMessage(handler.obtainMessage(13," 8888888888888888888888888888"));
				return;
			}
			handler.sendEmptyMessage(5);
			if (sourceIndex >= seriesInfo.getSources().size() || sourceIndex < 0) {
				sourceIndex = 0;
			}
			sourceName = (String) seriesInfo.getSources().get(sourceIndex);
			// The episode comes from seriesInfo.episodeIndex. sourceIndex only chooses the source name.
			handler.sendMessage(handler.obtainMessage(12, urlResolver.getValueOrDefault("default", sourceName, ((EpisodeLink) seriesInfo.items.get(seriesInfo.episodeIndex)).value)));
		} else if ("common".equals(playType) || "baiduyun".equals(playType)) {
			// The list entry or direct URL is posted without going through urlResolver.
			handler.sendMessage(handler.obtainMessage(12, commonUrl));
		}
	}
	
	final void onStartupHook() {
	}
	
	/**
	 * 判断是否使用第三方播放器
	 */
	private boolean shouldUseMediaCenter() {
		// Always false, so useMediaCenter stays false and the VideoSurfaceView path is used.
		return false;
	}
	
	public void initVodControl() {
		// VodControl gets both this activity and the handler, so it can call the control methods
		// below and post messages.
		vodControl = new VodControl(this, handler);
	}

	public void sendPlayerMessage(int what) {
		handler.sendMessage(handler.obtainMessage(what));
	}
	
	public void seekTo(int position) {
		if (useMediaCenter)
			mediaCenterPlayer.seekTo(position);
		else
			videoView.seekTo(position);
	}

	public boolean advanceCommonIndex() {
		// Each page holds indices 0 to 9. From index 9 the page number rises, that page is loaded
		// and the index restarts at 0. For example, page 2 index 9 becomes page 3 index 0. The
		// method returns true in both branches.
		if (9 == commonIndex) {
			commonPage = (1 + commonPage);
			commonIndex = 0;
			TypeDetailsActivity.news.loadPage(commonPage);
			commonUrl = TypeDetailsActivity.news.getPlaybackAddr(commonIndex);
		} else	{
			commonIndex = (1 + commonIndex);
			commonUrl = TypeDetailsActivity.news.getPlaybackAddr(commonIndex);
		}
		return true;
	}
	
	public void playNextOrFinish() {
		if ("common".equals(playType)) {
			if (advanceCommonIndex()) {
				playCurrentSource();
			}
		} else if ("tvb".equals(playType)|| "comic".equals(playType)|| "show".equals(playType)) {
			// Advances only while a later episode exists. With 5 items, index 3 moves to 4, and at
			// index 4 the activity finishes.
			if (seriesInfo.episodeIndex < seriesInfo.items.size() - 1) {
				seriesInfo.episodeIndex = (1 + seriesInfo.episodeIndex);
				playCurrentSource();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	
	public void setAspectRatio(int mode) {
		if (mode == 0) {
			if (useMediaCenter)
				mediaCenterPlayer.setAspectMode(0);
			else
				videoView.setAspectMode(0);
		} else if (1 == mode) {
			if (useMediaCenter) {
				mediaCenterPlayer.setAspectMode(1);
			} else {
				videoView.setAspectMode(1);
			}
		} else if (useMediaCenter) {
			mediaCenterPlayer.setAspectMode(2);
		} else {
			videoView.setAspectMode(2);
		}
	}

	public void togglePlayPause() {
		if (useMediaCenter)
			mediaCenterPlayer.togglePlayPause();
		else
			videoView.togglePlayback();
	}


	public boolean isPlaying() {
		if (useMediaCenter)
			return mediaCenterPlayer.isPlaying();
		return videoView.isPlaying();
	}

	public int getDuration() {
		int i = 0;
		// The surface view reports 0 unless it is currently playing.
		if (useMediaCenter)
			i = mediaCenterPlayer.getDuration();
		else if (videoView.isPlaying())
			i = videoView.getDuration();
		return i;
	}

	
	public int getCurrentPosition() {
		if (useMediaCenter)
			return mediaCenterPlayer.getPosition();
		return videoView.getCurrentPosition();
	}

	public int getBufferPercentage() {
		int i = 0;
		if (useMediaCenter)
			i = mediaCenterPlayer.getBufferPercent();
		else
			i = videoView.getBufferPercentage();
		System.out.println("getBufferPercentage=" + i);
		return i;
	}
	
	@Override
	public void onBackPressed() {
		// The next button is offered for list playback, and for a series only when episodes remain
		// after the current one.
		if ("mov".equals(playType) || "baiduyun".equals(playType)) {
			createExitDialog(this, false).show();
		} else if ("common".equals(playType)) {
			createExitDialog(this, true).show();
		} else if (seriesInfo.episodeIndex < -1 + seriesInfo.items.size()) {
			createExitDialog(this, true).show();
		} else {
			createExitDialog(this, false).show();
		}
	}
	
	@Override
	public void onCompletion(MediaPlayer player) {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any setContentView call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		useMediaCenter = shouldUseMediaCenter();
		// The surface view and its listeners are set up on both paths, because onPrepared and
		// onError are wired only to it.
		videoView = new VideoSurfaceView(this);
		videoView.setOnPreparedListener(this);
		videoView.setOnCompletionListener(this);
		videoView.setOnInfoListener(this);
		videoView.setOnErrorListener(this);
		if (useMediaCenter) {
			setContentView(R.layout.vlc_play);
			mediaCenterPlayer = new VideoPlayer();
			mediaCenterPlayer.attach(this, false);
		} else {
			FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER);
			setContentView(videoView, layoutParams);
		}
		
		// Both tip views are created here but not attached. onDestroy removes them from the window
		// manager only if they have a parent.
		tipText = new TextView(this);
		tipText.setTextColor(Color.WHITE);
		tipText.setTextSize(25.0F);
		tipText.setGravity(Gravity.CENTER);
		
		bufferTip = new TextView(this);
		bufferTip.setTextColor(Color.WHITE);
		bufferTip.setTextSize(25.0F);
		bufferTip.setGravity(Gravity.CENTER);
		
		windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		
		// urlResolver must exist before onStart calls playCurrentSource.
		urlResolver = new PlayerConfig();
		createErrorDialog();
		readIntentExtras();
		initVodControl();
		initReserved();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("VodPlayer", "onDestroy");
		if (tipText.getParent() != null) {
			windowManager.removeView(tipText);
		}
		if (bufferTip.getParent() != null) {
			windowManager.removeView(bufferTip);
		}
		if (videoView != null) {
			// Frees the surface view's MediaPlayer. onPause always finishes the activity, so this
			// runs whenever the screen is left.
			videoView.releaseMediaPlayer();
		}
		if (mediaCenterPlayer != null)
			mediaCenterPlayer.releasePlayer(false);
	}
	
	/**
	 * 播放出错时先尝试其他格式，再切换到下一个源
	 */
	@Override
	public boolean onError(MediaPlayer player, int what, int extra) {
		Logger.info("VodPlayer", "onError , next format");
		// The first error with a non-empty load value replays that value as message 12. Later
		// errors, or an empty load value, post 17. Returning true marks the error handled, so
		// MediaPlayer does not also call onCompletion.
		if((!formatFallbackUsed) && (!urlResolver.getLoadValue().equals(""))){
			handler.sendMessage(handler.obtainMessage(12,urlResolver.getLoadValue()));
			formatFallbackUsed = true;
		}else{
			Logger.info("VodPlayer", "onError , next source");
			handler.sendMessage(handler.obtainMessage(17));
		}
		return true;
	}
	
	@Override
	public boolean onInfo(MediaPlayer player, int what, int extra) {
		return true;
	}

	/**
	 * 将方向键和确认键转发给处理器
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Logger.info("VodPlayer", "onKeyDown------->>>" + keyCode + ":" + event.getAction());
		// Left and right both post 2. Center, Enter and Space post 4, up posts 9 and down posts 3.
		if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
			handler.sendEmptyMessage(2);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
			handler.sendEmptyMessage(2);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			handler.sendEmptyMessage(4);
		} else if (keyCode == KeyEvent.KEYCODE_ENTER) {
			handler.sendEmptyMessage(4);
		} else if (keyCode == KeyEvent.KEYCODE_SPACE) {
			handler.sendEmptyMessage(4);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			handler.sendEmptyMessage(9);
		} else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			handler.sendEmptyMessage(3);
		} 
		// Every key still goes to the default handling, so Back and similar keys keep working.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		Logger.info("VodPlayer", "onPause");
		// Leaving the screen ends playback here instead of pausing it.
		finish();
	}
	
	@Override
	public void onPrepared(MediaPlayer player) {
		Logger.info("VodPlayer", "onPrepared");
		// Message 6 tells the handler the stream is ready.
		handler.sendEmptyMessage(6);
		Logger.info("VodPlayer", "sourceindex   =  " + sourceIndex + " ,   setIndex = " + setIndex);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		Logger.info("VodPlayer","onResume");
		// Cleared on every resume, so each resume allows one format retry.
		formatFallbackUsed = false;
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.info("VodPlayer", "onStart>>>>");
		// Because onPause finishes the activity, this normally runs once per launch, after
		// onCreate has set playType and the indices.
		playCurrentSource();
	}

}
