/*
 * A pager page with four drive action tiles, six hot-video tiles that show posters and titles, and
 * a reflection bitmap made from a snapshot of latestLayout. MainLayout drives setup in a fixed
 * order: loadVideoList fetches the list and posters on a worker thread, initView inflates and
 * looks up the views, updatePosters fills them, and setListeners attaches this object to all ten
 * tiles. A click starts login or logout, opens help or opens the video details screen. A focus
 * change toggles the tile highlight, runs a scale animation and sets the tile's D-pad neighbours.
 */
package com.example.blueberrylauncher.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.pcs.baiduyun.AppState;
import com.baidu.pcs.baiduyun.ContentActivity;
import com.baidu.pcs.baiduyun.DriveHelper;
import com.baidu.pcs.baiduyun.HelpDialog;
import com.dorsavo.common.AppConfig;
import com.dorsavo.common.Logger;
import com.dorsavo.common.resolver.Md5Util;
import com.dorsavo.common.ui.App;
import com.example.blueberrylauncher.VideoDetailsActivity;
import com.example.blueberrylauncher.util.BitmapUtils;
import com.example.blueberrylauncher.ui.anim.ScaleAnimationFactory;
import com.example.blueberrylauncher.parser.MediaInfoParser;
import com.example.blueberrylauncher.model.VideoItem;
import com.example.blueberrylauncher.ui.image.ImageFileLoader;
import com.example.fireplay.R;

import java.util.ArrayList;

/**
 * One instance is both the click listener and the focus listener for every tile, and it dispatches
 * on the view id.
 */
@SuppressLint("NewApi")
public class BaiduYunLayout extends LinearLayout implements
		android.view.View.OnClickListener, android.view.View.OnFocusChangeListener {
	private final String logTag = "baiduyun";
	Context context;
	/**
	 * Resolved once when the class loads; loadVideoList appends "mov/", the signed title and
	 * ".jpg" to build each poster path.
	 */
	private static String posterPathPrefix = AppConfig.getServerUrl("blumedia/poster/");
	/**
	 * Holds one bitmap per videoList entry at the same index. It stays null until a non-empty list
	 * is loaded, and single entries may be null, which updatePosters checks.
	 */
	Bitmap[] posterBitmaps = null;

	/**
	 * Tile background drawables. initView sets each one to alpha 0, and onFocusChange switches
	 * between 0 and 0xff to show focus.
	 */
	private Drawable hotFocusBg, myBaiduyunFocusBg, signInOutFocusBg,
			helpFocusBg, hot0FocusBg, hot1FocusBg, hot2FocusBg, hot3FocusBg,
			hot4FocusBg, hot5FocusBg;
	/**
	 * The four action tiles and the hot slots hot0 to hot5. The slot number matches the index in
	 * videoList, posterViews and titleViews.
	 */
	private FrameLayout hotFl, myBaiduyunFl, signInOutFl, helpFl, hot0Fl,
			hot1Fl, hot2Fl, hot3Fl, hot4Fl, hot5Fl;
    private DriveHelper loginHelper = new DriveHelper();
    /**
     * DriveHelper.openDrive reports the login result to this handler; message 0 opens
     * ContentActivity.
     */
    private Handler loginHandler = new BaiduYunHandler(this);
    private Bitmap cachedBitmap = null;
	private AbsoluteLayout latestLayout;
	/**
	 * Elements are read as VideoItem. Each call to loadVideoList replaces the whole list.
	 */
	private ArrayList videoList;
	/**
	 * initView fills both lists with six views each, in slot order hot0 to hot5.
	 */
	private ArrayList titleViews;
	private ArrayList posterViews;
	/**
	 * Shows the reflection bitmap that updatePosters builds.
	 */
	private ImageView reflectedImg;

	/**
	 * Stores only the context and the layout params; no child view exists until initView is
	 * called.
	 */
	public BaiduYunLayout(Context context, Handler handler) {
		super(context);
		this.context = context;
		setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Asks before logging out. LogoutClickListener deletes the stored tokens, and
	 * CancelClickListener only cancels the dialog.
	 */
	public void showLogoutDialog() {
		AlertDialog.Builder exitDialog = new AlertDialog.Builder(context,
				AlertDialog.THEME_HOLO_LIGHT);
		exitDialog.setTitle("退出登录?").setMessage("按 确定退出登录, 取消关闭此窗口?");
		exitDialog.setPositiveButton("确定", new LogoutClickListener(this));
		exitDialog.setNegativeButton("取消", new CancelClickListener(this));
		exitDialog.create().show();
	}

	public void recycleBitmap() {
		if (cachedBitmap != null) {
			cachedBitmap.recycle();
		}
	}
	
	/**
	 * Needs initView to have run, because posterViews, titleViews, latestLayout and reflectedImg
	 * are null before that. Slot i gets poster i and the subtitle of item i only when
	 * posterBitmaps has a non-null bitmap at i. posterBitmaps is sized from videoList, so that
	 * index is valid in the list too. For example, with four loaded items, slots 0 to 3 are filled
	 * and slots 4 and 5 keep their layout content.
	 */
	public void updatePosters() {
		for (int i = 0; i < posterViews.size(); i++) {
			if (posterBitmaps != null && posterBitmaps.length > i && posterBitmaps[i] != null) {
				((ImageView) posterViews.get(i)).setImageBitmap(posterBitmaps[i]);
				((TextView) titleViews.get(i)).setText(((VideoItem) videoList.get(i)).getSubtitle());
			} else {
				Bitmap bitmap = BitmapUtils.createReflection(BitmapUtils.convertViewToBitmap(latestLayout), 110);
				reflectedImg.setImageBitmap(bitmap);
			}
		}
		// Built after the loop, so the snapshot of latestLayout already shows the new posters and
		// titles.
		Bitmap bitmap = BitmapUtils.createReflection(BitmapUtils.convertViewToBitmap(latestLayout), 110);
		reflectedImg.setImageBitmap(bitmap);
	}

	
	/**
	 * Must follow initView; before it, every tile field is still null.
	 */
	public void setListeners() {
		Logger.debug(logTag, "initListener");
		hotFl.setOnClickListener(this);
		myBaiduyunFl.setOnClickListener(this);
		signInOutFl.setOnClickListener(this);
		helpFl.setOnClickListener(this);

		hot0Fl.setOnClickListener(this);
		hot1Fl.setOnClickListener(this);
		hot2Fl.setOnClickListener(this);
		hot3Fl.setOnClickListener(this);
		hot4Fl.setOnClickListener(this);
		hot5Fl.setOnClickListener(this);

		hotFl.setOnFocusChangeListener(this);
		myBaiduyunFl.setOnFocusChangeListener(this);
		signInOutFl.setOnFocusChangeListener(this);
		helpFl.setOnFocusChangeListener(this);

		hot0Fl.setOnFocusChangeListener(this);
		hot1Fl.setOnFocusChangeListener(this);
		hot2Fl.setOnFocusChangeListener(this);
		hot3Fl.setOnFocusChangeListener(this);
		hot4Fl.setOnFocusChangeListener(this);
		hot5Fl.setOnFocusChangeListener(this);

	}


	/**
	 * Inflates the page and caches its views. MainLayout.initViews calls it from the posted
	 * InitViewsTask, after loadVideoList has run.
	 */
	public void initView() {
		setGravity(Gravity.CENTER_HORIZONTAL);
		setOrientation(LinearLayout.VERTICAL);
		Logger.debug(logTag, "initView");
		addView(LayoutInflater.from(context).inflate(R.layout.baiduyun_layout,
				null));

		latestLayout = (AbsoluteLayout) findViewById(R.id.latest_layout);
		hotFl = (FrameLayout) findViewById(R.id.hot_fl);
		myBaiduyunFl = (FrameLayout) findViewById(R.id.my_baiduyun_fl);
		signInOutFl = (FrameLayout) findViewById(R.id.sign_inout_fl);
		helpFl = (FrameLayout) findViewById(R.id.help_fl);

		hot0Fl = (FrameLayout) findViewById(R.id.hot_0_fl);
		hot1Fl = (FrameLayout) findViewById(R.id.hot_1_fl);
		hot2Fl = (FrameLayout) findViewById(R.id.hot_2_fl);
		hot3Fl = (FrameLayout) findViewById(R.id.hot_3_fl);
		hot4Fl = (FrameLayout) findViewById(R.id.hot_4_fl);
		hot5Fl = (FrameLayout) findViewById(R.id.hot_5_fl);

		// Hiding every background here keeps each tile unhighlighted until it first gains focus.
		hotFocusBg = hotFl.getBackground();
		hotFocusBg.setAlpha(0);
		myBaiduyunFocusBg = myBaiduyunFl.getBackground();
		myBaiduyunFocusBg.setAlpha(0);
		signInOutFocusBg = signInOutFl.getBackground();
		signInOutFocusBg.setAlpha(0);
		helpFocusBg = helpFl.getBackground();
		helpFocusBg.setAlpha(0);

		hot0FocusBg = hot0Fl.getBackground();
		hot0FocusBg.setAlpha(0);
		hot1FocusBg = hot1Fl.getBackground();
		hot1FocusBg.setAlpha(0);
		hot2FocusBg = hot2Fl.getBackground();
		hot2FocusBg.setAlpha(0);
		hot3FocusBg = hot3Fl.getBackground();
		hot3FocusBg.setAlpha(0);
		hot4FocusBg = hot4Fl.getBackground();
		hot4FocusBg.setAlpha(0);
		hot5FocusBg = hot5Fl.getBackground();
		hot5FocusBg.setAlpha(0);

		latestLayout = (AbsoluteLayout) findViewById(R.id.latest_layout);
		// Index i holds the poster view of slot hot i, so it lines up with videoList and
		// posterBitmaps in updatePosters.
		posterViews = new ArrayList();
		posterViews.add(((ImageView) hot0Fl.findViewById(R.id.latest_recommend_5_poster)));
		posterViews.add(((ImageView) hot1Fl.findViewById(R.id.latest_recommend_6_poster)));
		posterViews.add(((ImageView) hot2Fl.findViewById(R.id.latest_recommend_7_poster)));
		posterViews.add(((ImageView) hot3Fl.findViewById(R.id.latest_recommend_8_poster)));
		posterViews.add(((ImageView) hot4Fl.findViewById(R.id.latest_recommend_90_poster)));
		posterViews.add(((ImageView) hot5Fl.findViewById(R.id.latest_recommend_10_poster)));
		titleViews = new ArrayList();
		titleViews.add(((TextView) hot0Fl.findViewById(R.id.latest_recommend_5_text)));
		titleViews.add(((TextView) hot1Fl.findViewById(R.id.latest_recommend_6_text)));
		titleViews.add(((TextView) hot2Fl.findViewById(R.id.latest_recommend_7_text)));
		titleViews.add(((TextView) hot3Fl.findViewById(R.id.latest_recommend_8_text)));
		titleViews.add(((TextView) hot4Fl.findViewById(R.id.latest_recommend_90_text)));
		titleViews.add(((TextView) hot5Fl.findViewById(R.id.latest_recommend_10_text)));

		reflectedImg = (ImageView) findViewById(R.id.reflected_img);
	}

	/**
	 * Does blocking network and file work. LoadDataTask runs it on its worker thread before any
	 * view of this page exists.
	 */
	@SuppressWarnings("unchecked")
	public void loadVideoList() {
		videoList = new ArrayList();
		MediaInfoParser videoInfoParser = new MediaInfoParser(context);
		// Requests the server list with the query "video=mov&pn=1". Any exception is printed and
		// swallowed, so videoList may end up empty or only partly filled.
		try {
			videoInfoParser.loadHotList(
					videoList,
					(new StringBuilder(String.valueOf(AppConfig.getServerUrl("blumedia/video_list.php?"))))
							.append("video=mov&pn=1").toString());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// An empty list leaves posterBitmaps as it was, so updatePosters then sets no poster and
		// no title.
		if (videoList.size() > 0) {
			posterBitmaps = new Bitmap[videoList.size()];
			for (int i = 0; i < posterBitmaps.length; i++) {
				// Each path is built as prefix + "mov/" + Md5Util.sign(title) + ".jpg", so a
				// poster is looked up by the item's title, not by its position.
				String posterPath = (new StringBuilder(
						String.valueOf(posterPathPrefix)))
						.append("mov/")
						.append(Md5Util.sign(((VideoItem) videoList.get(i))
								.getTitle())).append(".jpg").toString();
				posterBitmaps[i] = ImageFileLoader.loadBitmap(context, posterPath);
			}
		}
	}

	/**
	 * The six hot tiles only compute videoId; the shared block after the switch opens the details
	 * screen.
	 */
	@Override
    public void onClick(View view) {
        String videoId = null;
        switch (view.getId()) {
            // Reads the token from preferences on every click. With a token it goes straight to
            // ContentActivity; without one it starts the drive login and waits for
            // BaiduYunHandler.
            case R.id.hot_fl:
            	AppState.accessToken = App.getInstance().getPreference("vod", "access_token");
            	if (AppState.accessToken != null) {
            		Intent it = new Intent();
                    it.setClass(context, ContentActivity.class);
                    context.startActivity(it);
            	} else {
            		loginHelper.openDrive(context, loginHandler);
            	}
            	
            	break;
            // Deletes both stored tokens and the in-memory token, then opens the drive login
            // again, so this tile always leads to a fresh login.
            case R.id.my_baiduyun_fl:
            	App.getInstance().removePreference("vod", "access_token");
    	    	App.getInstance().removePreference("vod", "refresh_token");
            	AppState.accessToken = null;
            	Toast.makeText(context, "还没有登录百度云, 现在登录吧.", Toast.LENGTH_SHORT).show();
            	loginHelper.openDrive(context, loginHandler);
            	break;
            case R.id.sign_inout_fl:
            	showLogoutDialog();
            	break;
            case R.id.help_fl:
            	new HelpDialog(context, R.style.MyDialog).show();
            	break;
            // Hot tile N needs at least N+1 items, and the size check prevents an
            // IndexOutOfBoundsException when the list came back short. The id is the item title
            // plus ",mov"; for example, the title "Foo" gives "Foo,mov".
            case R.id.hot_0_fl:
                if (videoList != null && videoList.size() > 0) {
                    videoId = (new StringBuilder(String.valueOf(((VideoItem) videoList.get(0)).getTitle()))).append(",mov").toString();
                }
                break;
            case R.id.hot_1_fl:
                if (videoList != null && videoList.size() > 1) {
                    videoId = ((new StringBuilder(String.valueOf(((VideoItem) videoList.get(1)).getTitle())))).append(",mov").toString();
                }
                break;
            case R.id.hot_2_fl:
                if (videoList != null && videoList.size() > 2) {
                    videoId = ((new StringBuilder(String.valueOf(((VideoItem) videoList.get(2)).getTitle())))).append(",mov").toString();
                }
                break;
            case R.id.hot_3_fl:
                if (videoList != null && videoList.size() > 3) {
                    videoId = ((new StringBuilder(String.valueOf(((VideoItem) videoList.get(3)).getTitle())))).append(",mov").toString();
                }
                break;
            case R.id.hot_4_fl:
                if (videoList != null && videoList.size() > 4) {
                    videoId = ((new StringBuilder(String.valueOf(((VideoItem) videoList.get(4)).getTitle())))).append(",mov").toString();
                }
                break;
            case R.id.hot_5_fl:
                if (videoList != null && videoList.size() > 5) {
                    videoId = ((new StringBuilder(String.valueOf(((VideoItem) videoList.get(5)).getTitle())))).append(",mov").toString();
                }
                break;
        }
        // The cast below works only if the layout's context is an Activity; otherwise it throws a
        // ClassCastException. It applies the zoout and zoin animations to the transition.
        if (videoId != null) {
		    Logger.debug(logTag, "idfag " + videoId);
            Intent intent = new Intent(context, VideoDetailsActivity.class);
            intent.putExtra("VIDEODEAIL", videoId);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.zoout, R.anim.zoin);
        }
    }
	

	/**
	 * On focus gain a tile shows its highlight, runs a scale animation from ScaleAnimationFactory
	 * and sets its D-pad neighbours. On focus loss it runs the factory with the same values in
	 * reverse order and hides the highlight.
	 */
	@Override
	public void onFocusChange(View view, boolean isFocused) {
		// latestLayout is raised before the focused tile, so the tile can then be raised within it
		// and drawn above its neighbours.
		latestLayout.bringToFront();
		ScaleAnimationFactory animationFactory = new ScaleAnimationFactory();
		int viewId = view.getId();
		// Neighbour ids are set each time a tile gains focus, so they apply to the next D-pad move
		// from that tile. Up from the top tiles goes to the title tab R.id.baiduyun.
		if (viewId == R.id.hot_fl) {
			if (isFocused) {
				hotFocusBg.setAlpha(0xff);
				// The end values differ between tiles (1.15 and 1.16 here, 1.3 or 1.16 elsewhere).
				// When changing them, keep each focus-loss call the exact reverse of its
				// focus-gain call.
				animationFactory.setParams(1.0f, 1.15f, 1.0f, 1.16f, 150);
				Animation scaleAnimation = animationFactory.createAnimation();
				hotFl.bringToFront();
				hotFl.startAnimation(scaleAnimation);

				hotFl.setNextFocusRightId(R.id.my_baiduyun_fl);
				hotFl.setNextFocusUpId(R.id.baiduyun);
			} else {
				animationFactory.setParams(1.15f, 1.0f, 1.16f, 1.0f, 80);
				Animation scaleAnimation = animationFactory.createAnimation();
				hotFl.startAnimation(scaleAnimation);
				hotFocusBg.setAlpha(0x00);
			}
		} else if (viewId == R.id.my_baiduyun_fl) {
			if (isFocused) {
				myBaiduyunFocusBg.setAlpha(0xff);
				animationFactory.setParams(1.0f, 1.15f, 1.0f, 1.15f, 150);
				Animation scaleAnimation = animationFactory.createAnimation();
				myBaiduyunFl.bringToFront();
				myBaiduyunFl.startAnimation(scaleAnimation);

				myBaiduyunFl.setNextFocusDownId(R.id.sign_inout_fl);
				myBaiduyunFl.setNextFocusRightId(R.id.hot_0_fl);
				myBaiduyunFl.setNextFocusLeftId(R.id.hot_fl);
				myBaiduyunFl.setNextFocusUpId(R.id.baiduyun);
			} else {
				animationFactory.setParams(1.15f, 1.0f, 1.15f, 1.0f, 80);
				Animation scaleAnimation = animationFactory.createAnimation();
				myBaiduyunFl.startAnimation(scaleAnimation);
				myBaiduyunFocusBg.setAlpha(0x00);
			}
		} else if (viewId == R.id.sign_inout_fl) {
			if (isFocused) {
				signInOutFocusBg.setAlpha(0xff);
				animationFactory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				Animation scaleAnimation = animationFactory.createAnimation();
				signInOutFl.bringToFront();
				signInOutFl.startAnimation(scaleAnimation);

				signInOutFl.setNextFocusLeftId(R.id.hot_fl);
				signInOutFl.setNextFocusRightId(R.id.help_fl);
				signInOutFl.setNextFocusUpId(R.id.my_baiduyun_fl);
            } else {
                animationFactory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                signInOutFl.startAnimation(scaleAnimation);
                signInOutFocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.help_fl) {
            if (isFocused) {
                helpFocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                helpFl.bringToFront();
                helpFl.startAnimation(scaleAnimation);

                helpFl.setNextFocusLeftId(R.id.sign_inout_fl);
                helpFl.setNextFocusRightId(R.id.hot_1_fl);
                helpFl.setNextFocusUpId(R.id.my_baiduyun_fl);
            } else {
                animationFactory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                helpFl.startAnimation(scaleAnimation);
                helpFocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.hot_0_fl) {
            if (isFocused) {
                Logger.error("xxx", "hot_0_fl");
                hot0FocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot0Fl.bringToFront();
                hot0Fl.startAnimation(scaleAnimation);

                // Left from hot0 goes to myBaiduyunFl and Left from hot1 goes to helpFl, which
                // links the grid back to the action tiles.
                hot0Fl.setNextFocusLeftId(R.id.my_baiduyun_fl);
                hot0Fl.setNextFocusRightId(R.id.hot_2_fl);
                hot0Fl.setNextFocusUpId(R.id.baiduyun);
                hot0Fl.setNextFocusDownId(R.id.hot_1_fl);
            } else {
                animationFactory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot0Fl.startAnimation(scaleAnimation);
                hot0FocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.hot_1_fl) {
            if (isFocused) {
                Logger.error("xxx", "hot_1_fl");
                hot1FocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot1Fl.bringToFront();
                hot1Fl.startAnimation(scaleAnimation);

                hot1Fl.setNextFocusLeftId(R.id.help_fl);
                hot1Fl.setNextFocusRightId(R.id.hot_3_fl);
                hot1Fl.setNextFocusUpId(R.id.hot_0_fl);
            } else {
                animationFactory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot1Fl.startAnimation(scaleAnimation);
                hot1FocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.hot_2_fl) {
            if (isFocused) {
                Logger.error("xxx", "hot_2_fl");
                hot2FocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.16f, 1.0f, 1.16f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot2Fl.bringToFront();
                hot2Fl.startAnimation(scaleAnimation);

                hot2Fl.setNextFocusLeftId(R.id.hot_0_fl);
                hot2Fl.setNextFocusRightId(R.id.hot_4_fl);
                hot2Fl.setNextFocusUpId(R.id.baiduyun);
                hot2Fl.setNextFocusDownId(R.id.hot_3_fl);
            } else {
                animationFactory.setParams(1.16f, 1.0f, 1.16f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot2Fl.startAnimation(scaleAnimation);
                hot2FocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.hot_3_fl) {
            if (isFocused) {
                Logger.error("xxx", "hot_3_fl");
                hot3FocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot3Fl.bringToFront();
                hot3Fl.startAnimation(scaleAnimation);

                hot3Fl.setNextFocusLeftId(R.id.hot_1_fl);
                hot3Fl.setNextFocusRightId(R.id.hot_5_fl);
                hot3Fl.setNextFocusUpId(R.id.hot_2_fl);
            } else {
                animationFactory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot3Fl.startAnimation(scaleAnimation);
                hot3FocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.hot_4_fl) {
            // hot4 and hot5 set no Right neighbour, so the system's default focus search handles
            // that direction.
            if (isFocused) {
                Logger.error("xxx", "hot_4_fl");
                hot4FocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.16f, 1.0f, 1.16f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot4Fl.bringToFront();
                hot4Fl.startAnimation(scaleAnimation);

                hot4Fl.setNextFocusLeftId(R.id.hot_2_fl);
                hot4Fl.setNextFocusUpId(R.id.baiduyun);
                hot4Fl.setNextFocusDownId(R.id.hot_5_fl);
            } else {
                animationFactory.setParams(1.16f, 1.0f, 1.16f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot4Fl.startAnimation(scaleAnimation);
                hot4FocusBg.setAlpha(0x00);
            }
        } else if (viewId == R.id.hot_5_fl) {
            if (isFocused) {
                Logger.error("xxx", "hot_5_fl");
                hot5FocusBg.setAlpha(0xff);
                animationFactory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot5Fl.bringToFront();
                hot5Fl.startAnimation(scaleAnimation);

                hot5Fl.setNextFocusLeftId(R.id.hot_3_fl);
                hot5Fl.setNextFocusUpId(R.id.hot_4_fl);
            } else {
                animationFactory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
                Animation scaleAnimation = animationFactory.createAnimation();
                hot5Fl.startAnimation(scaleAnimation);
                hot5FocusBg.setAlpha(0x00);
            }
        }
    }
}
