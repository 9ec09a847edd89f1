/*
 * Builds a grid of eight category entries from the video_type layout, animates focus across them,
 * and opens a details or search screen when one is clicked. Callers construct it, then call
 * initViews to inflate the grid and look up the frames, and setClickListeners to make this object
 * the click and focus listener of every frame. They then call loadVideoItems and updateContent to
 * fill in the titles, two poster images and a mirrored snapshot of the grid. On focus gain a frame
 * shows its background and runs a scale-up animation; on loss it runs a shorter reverse animation
 * and hides the background. The context must be an Activity, because onClick casts it to one.
 */
package com.example.blueberrylauncher.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsavo.common.ui.App;
import com.dorsavo.upgrade.VodResources;
import com.example.blueberrylauncher.SearchActivity;
import com.example.blueberrylauncher.TypeDetailsActivity;
import com.example.blueberrylauncher.news.MenuProvider;
import com.example.blueberrylauncher.util.BitmapUtils;
import com.example.blueberrylauncher.ui.anim.ScaleAnimationFactory;
import com.example.blueberrylauncher.model.KeyValue;
import com.example.fireplay.R;

import java.util.ArrayList;

public class VideoTypeView extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener{

	/**
	 * Posters of the TV and cartoon entries, at index 0 and 1; these are the only two entries that
	 * updateContent gives an image.
	 */
	ImageView[] posterViews;
	
	/**
	 * Titles of all eight entries, in the order tv, film, arts, cartoon, education, jilu,
	 * favorite, history; index j shows item j+1 of videoItems.
	 */
	TextView[] titleViews;
	
	private FrameLayout tvFrame;
	private FrameLayout filmFrame;
	private FrameLayout cartoonFrame;
	private FrameLayout artsFrame;
	private FrameLayout educationFrame;
	private FrameLayout jiluFrame;
	private FrameLayout favoriteFrame;
	private FrameLayout historyFrame;
	private ImageView reflectedImage;
	private AbsoluteLayout typeLayout;
	
	/**
	 * Snapshot made by updateContent; it is kept so that recycleReflection can free it.
	 */
	private Bitmap reflectionBitmap = null;
	
	/**
	 * Background Drawable of each entry FrameLayout, shown only while the entry has focus
	 */
	private Drawable tvBackground;
	private Drawable filmBackground;
	private Drawable cartoonBackground;
	private Drawable artsBackground;
	private Drawable educationBackground;
	private Drawable jiluBackground;
	private Drawable favoriteBackground;
	private Drawable historyBackground;

	/**
	 * Raw list from MenuProvider, read by index and cast to KeyValue. It stays null until
	 * loadVideoItems runs, and while it is null updateContent leaves the titles as inflated.
	 */
	private ArrayList videoItems;
	
	private Context context;
	/**
	 * Host handler that loadVideoItems notifies after it fetches the list.
	 */
	private Handler handler;
	
	public VideoTypeView(Context context, Handler handler) {
		super(context);
		
		this.context = context;
		this.handler = handler;
		
		// Wrap content in both directions, so this view sizes itself to the inflated grid.
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
				LayoutParams.WRAP_CONTENT));
	}
	
	/**
	 * Gives the TV entry the initial focus and scales it up.
	 */
	private void focusTvEntry() {
		// Runs at the end of initViews, after tvBackground has been looked up. It repeats what
		// onFocusChange does when the TV entry gains focus, because a request made before
		// setClickListeners runs reaches no focus listener.
		tvFrame.requestFocus();
		tvFrame.setFocusable(true);
		            
		ScaleAnimationFactory factory = new ScaleAnimationFactory();
		tvBackground.setAlpha(255);
		factory.setParams(1.0f, 1.15f, 1.0f, 1.15f, 150);
		   
		Animation scaleAnim = factory.createAnimation();
		tvFrame.bringToFront();
		tvFrame.startAnimation(scaleAnim);
		        
		// Up leaves the grid for the view with id video_type, right goes to cartoon and down goes
		// to film.
		tvFrame.setNextFocusUpId(R.id.video_type);
		tvFrame.setNextFocusRightId(R.id.video_type_cartoon_fl);
		tvFrame.setNextFocusDownId(R.id.video_type_film_fl);
	}
	
	/**
	 * Sets the poster images, the reflection and the category titles.
	 */
	public void updateContent(){
        // Requires initViews first, since posterViews and typeLayout are null before it.
        posterViews[0].setImageResource(VodResources.getTvbIcon());
        posterViews[1].setImageResource(VodResources.getComicIcon());
	     
        // Snapshots typeLayout as it is currently drawn, then passes the snapshot with 110 to
        // BitmapUtils.createReflection and shows the result in reflectedImage.
        reflectionBitmap = BitmapUtils.createReflection(BitmapUtils.convertViewToBitmap(typeLayout), 110);
        reflectedImage.setImageBitmap(reflectionBitmap);
	    // Raises typeLayout above its siblings in the parent's drawing order, so it covers
	    // reflectedImage wherever the two overlap.
	    typeLayout.bringToFront();
		// Item 0 of videoItems is skipped: title j comes from item j+1, so eight titles need at
		// least nine items. A null item or a null value leaves that title as inflated. For
		// example, j = 3 sets the cartoon title from item 4.
		for(int j = 0; j < titleViews.length; j++) {
			if(videoItems != null && videoItems.get(j+1) != null) {
				if(((KeyValue) videoItems.get(j+1)).getValue() != null) {
					titleViews[j].setText(((KeyValue) videoItems.get(j+1)).getValue());
				}
			}
		}
	}
	
	/**
	 * Frees the pixels of the last snapshot. The field keeps its reference, and nothing happens if
	 * updateContent has not run yet.
	 */
	public void recycleReflection(){
		if(reflectionBitmap != null)
		reflectionBitmap.recycle();
	}
	
	/**
	 * Must follow initViews, because the frames are null before it. Once it has run, every focus
	 * move inside the grid reaches onFocusChange twice, once for the entry losing focus and once
	 * for the entry gaining it.
	 */
	public void setClickListeners() {
		tvFrame.setOnClickListener(this);
		tvFrame.setOnFocusChangeListener(this);
		
		filmFrame.setOnClickListener(this);
		filmFrame.setOnFocusChangeListener(this);
		
		artsFrame.setOnClickListener(this);
		artsFrame.setOnFocusChangeListener(this);
		
		cartoonFrame.setOnClickListener(this);
		cartoonFrame.setOnFocusChangeListener(this);
		
		educationFrame.setOnClickListener(this);
		educationFrame.setOnFocusChangeListener(this);
		
		jiluFrame.setOnClickListener(this);
		jiluFrame.setOnFocusChangeListener(this);
		
		favoriteFrame.setOnClickListener(this);
		favoriteFrame.setOnFocusChangeListener(this);
		
		historyFrame.setOnClickListener(this);
		historyFrame.setOnFocusChangeListener(this);
	}
	
	public void initViews() {
		this.setGravity(Gravity.CENTER_HORIZONTAL);
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root, the inflater does not apply the layout's root LayoutParams; the later
		// findViewById calls search the tree added here.
		addView(inflater.inflate(R.layout.video_type, null));
		
		tvFrame = (FrameLayout) findViewById(R.id.video_type_tv_fl);
		// Every frame needs a background in the layout, or setAlpha throws. Alpha 0 hides the
		// background until the frame gains focus.
		tvBackground = tvFrame.getBackground();
		tvBackground.setAlpha(0);
		
		filmFrame = (FrameLayout) findViewById(R.id.video_type_film_fl);
		filmBackground = filmFrame.getBackground();
		filmBackground.setAlpha(0);
		
		artsFrame = (FrameLayout) findViewById(R.id.video_type_arts_fl);
		artsBackground = artsFrame.getBackground();
		artsBackground.setAlpha(0);
		
		cartoonFrame = (FrameLayout) findViewById(R.id.video_type_cartoon_fl);
		cartoonBackground = cartoonFrame.getBackground();
		cartoonBackground.setAlpha(0);
		
		educationFrame = (FrameLayout) findViewById(R.id.video_type_education_fl);
		educationBackground = educationFrame.getBackground();
		educationBackground.setAlpha(0);
		
		jiluFrame = (FrameLayout) findViewById(R.id.video_type_jilu_fl);
		jiluBackground = jiluFrame.getBackground();
		jiluBackground.setAlpha(0);
		
		favoriteFrame = (FrameLayout) findViewById(R.id.video_type_shoucang_fl);
		favoriteBackground = favoriteFrame.getBackground();
		favoriteBackground.setAlpha(0);
		
		historyFrame = (FrameLayout) findViewById(R.id.video_type_history_fl);
		historyBackground = historyFrame.getBackground();
		historyBackground.setAlpha(0);
		
		reflectedImage = (ImageView) findViewById(R.id.video_type_reflected_img);
		typeLayout = (AbsoluteLayout) findViewById(R.id.video_type_layout);
		
		posterViews = new ImageView[2];
		posterViews[0] = (ImageView) tvFrame.findViewById(R.id.video_type_tvPoster);
		posterViews[1] = (ImageView) cartoonFrame.findViewById(R.id.video_type_cartoon_poster);
		
		titleViews = new TextView[8];
		titleViews[0] = (TextView) tvFrame.findViewById(R.id.video_type_tv_text);
		titleViews[1] = (TextView) filmFrame.findViewById(R.id.video_type_film_text);
		titleViews[2] = (TextView) artsFrame.findViewById(R.id.video_type_arts_text);
		titleViews[3] = (TextView) cartoonFrame.findViewById(R.id.video_type_cartoon_text);
		titleViews[4] = (TextView) educationFrame.findViewById(R.id.video_type_education_text);
		titleViews[5] = (TextView) jiluFrame.findViewById(R.id.video_type_jilu_text);
		titleViews[6] = (TextView) favoriteFrame.findViewById(R.id.video_type_shoucang_text);
		titleViews[7] = (TextView) historyFrame.findViewById(R.id.video_type_history_text);
		
		// Called last, after every background Drawable is known.
		focusTvEntry();
	}
	
	/**
	 * Retrieve the video category list.
	 */
	public void loadVideoItems() {
		// Fetches the list on the calling thread, then posts a message to the host handler with
		// what 2, arg1 10 and arg2 0.
		videoItems = (new MenuProvider()).getMenuItems();
		handler.sendMessage(handler.obtainMessage(2, 10, 0));
	}

	@Override
	public void onClick(View view) {
		App.getInstance().playClickSound();
		
		// Each listed entry passes TypeDetailsActivity a VIDEOTYPE string. An id not listed below
		// still starts it, with no extra.
		Intent intent = new Intent(context, TypeDetailsActivity.class);
		switch(view.getId()) {
		case R.id.video_type_tv_fl:
			intent.putExtra("VIDEOTYPE", "tvb");
			break;
		case R.id.video_type_film_fl:
			intent.putExtra("VIDEOTYPE", "mov");
			break;
		case R.id.video_type_arts_fl:
			intent.putExtra("VIDEOTYPE", "show");
			break;
		case R.id.video_type_cartoon_fl:
			intent.putExtra("VIDEOTYPE", "comic");
			break;
		case R.id.video_type_education_fl:
			intent.putExtra("VIDEOTYPE", "zixun");
			break;
		case R.id.video_type_jilu_fl:
			// The jilu entry discards the prepared intent and opens SearchActivity with no extra.
			intent = new Intent(context, SearchActivity.class);
			break;
		case R.id.video_type_shoucang_fl:
			intent.putExtra("VIDEOTYPE", "shoucang");
			break;
		case R.id.video_type_history_fl:
			intent.putExtra("VIDEOTYPE", "history");
			break;
		}
		
		// The transition override applies to the start made on this line; if the context is not an
		// Activity, the cast below throws ClassCastException.
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.zoout,R.anim.zoin);
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		// The sound plays on loss as well as on gain, so one move between two entries plays it
		// twice.
		App.getInstance().playClickSound();
		// Every case follows one pattern. On gain it shows the background, animates with the focus
		// values and 150, and brings the frame to the front so it draws over its neighbours. It
		// then sets the next-focus targets. On loss it animates with the same values in reverse
		// order and 80, then hides the background. For example, film gains with 1.0, 1.3, 1.0,
		// 1.3, 150 and loses with 1.3, 1.0, 1.3, 1.0, 80.
		ScaleAnimationFactory factory = new ScaleAnimationFactory();
		Animation scaleAnim;
		switch(view.getId()) {
		case R.id.video_type_tv_fl:
			if(hasFocus) {
				tvBackground.setAlpha(255);
				// The TV and cartoon entries use 1.15 where the other entries use 1.3.
				factory.setParams(1.0f, 1.15f, 1.0f, 1.15f, 150);
				
				scaleAnim = factory.createAnimation();
				tvFrame.bringToFront();
				tvFrame.startAnimation(scaleAnim);
				
				// The targets are set on each gain and only steer moves that leave this frame; for
				// directions left unset, Android falls back to its default focus search.
				tvFrame.setNextFocusUpId(R.id.video_type);
				tvFrame.setNextFocusRightId(R.id.video_type_cartoon_fl);
				tvFrame.setNextFocusDownId(R.id.video_type_film_fl);
				
			} else {
				factory.setParams(1.15f, 1.0f, 1.15f, 1.0f, 80);
				tvFrame.startAnimation(factory.createAnimation());
				tvBackground.setAlpha(0);
			}
			break;
		case R.id.video_type_film_fl:
			if(hasFocus) {
				filmBackground.setAlpha(255);
				factory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				
				scaleAnim = factory.createAnimation();
				filmFrame.bringToFront();
				filmFrame.startAnimation(scaleAnim);
				filmFrame.setNextFocusRightId(R.id.video_type_arts_fl);
				filmFrame.setNextFocusUpId(R.id.video_type_tv_fl);
			} else {
				factory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
				filmFrame.startAnimation(factory.createAnimation());
				filmBackground.setAlpha(0);
			}
			break;
		case R.id.video_type_arts_fl:
			if(hasFocus) {
				artsBackground.setAlpha(255);
				factory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				scaleAnim = factory.createAnimation();
				artsFrame.bringToFront();
				artsFrame.startAnimation(scaleAnim);
				artsFrame.setNextFocusLeftId(R.id.video_type_film_fl);
				artsFrame.setNextFocusRightId(R.id.video_type_cartoon_fl);
				artsFrame.setNextFocusUpId(R.id.video_type_tv_fl);
			} else {
				factory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
				artsFrame.startAnimation(factory.createAnimation());
				artsBackground.setAlpha(0);
			}
			break;
		case R.id.video_type_cartoon_fl:
			if(hasFocus) {
				cartoonBackground.setAlpha(255);
				// Cartoon uses 1.16 as its fourth value, unlike the 1.15 of the TV entry; the loss
				// case mirrors it with 1.16 as its third value.
				factory.setParams(1.0f, 1.15f, 1.0f, 1.16f, 150);
				scaleAnim = factory.createAnimation();
				cartoonFrame.bringToFront();
				cartoonFrame.startAnimation(scaleAnim);
				cartoonFrame.setNextFocusRightId(R.id.video_type_education_fl);
				cartoonFrame.setNextFocusLeftId(R.id.video_type_tv_fl);
				cartoonFrame.setNextFocusUpId(R.id.video_type);
			} else {
				factory.setParams(1.15f, 1.0f, 1.16f, 1.0f, 80);
				cartoonFrame.startAnimation(factory.createAnimation());
				cartoonBackground.setAlpha(0);		
			}
			break;
		case R.id.video_type_education_fl:
			if(hasFocus) {
				// Writes to standard output each time the education entry gains focus.
				System.out.println("zixun");
				educationBackground.setAlpha(255);
				factory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				scaleAnim = factory.createAnimation();
				educationFrame.bringToFront();
				educationFrame.startAnimation(scaleAnim);
				educationFrame.setNextFocusLeftId(R.id.video_type_cartoon_fl);
				educationFrame.setNextFocusRightId(R.id.video_type_shoucang_fl);
				// Down from education goes to jilu, and right goes to favorite.
				educationFrame.setNextFocusDownId(R.id.video_type_jilu_fl);
				educationFrame.setNextFocusUpId(R.id.video_type);
			} else {
				factory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
				educationFrame.startAnimation(factory.createAnimation());
				educationBackground.setAlpha(0);
			}
			break;
		case R.id.video_type_jilu_fl:
			if(hasFocus) {
				jiluBackground.setAlpha(255);
				factory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				scaleAnim = factory.createAnimation();
				jiluFrame.bringToFront();
				jiluFrame.startAnimation(scaleAnim);
				jiluFrame.setNextFocusLeftId(R.id.video_type_cartoon_fl);
				jiluFrame.setNextFocusRightId(R.id.video_type_history_fl);
				jiluFrame.setNextFocusUpId(R.id.video_type_education_fl);
			} else {
				factory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
				jiluFrame.startAnimation(factory.createAnimation());
				jiluBackground.setAlpha(0);
			}
			break;
		case R.id.video_type_shoucang_fl:
			if(hasFocus) {
				favoriteBackground.setAlpha(255);
				factory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				scaleAnim = factory.createAnimation();
				favoriteFrame.bringToFront();
				favoriteFrame.startAnimation(scaleAnim);
				
				favoriteFrame.setNextFocusLeftId(R.id.video_type_education_fl);
				// Down from favorite goes to history. History's up link leads back here, so the
				// two entries form a vertical pair.
				favoriteFrame.setNextFocusDownId(R.id.video_type_history_fl);
				favoriteFrame.setNextFocusUpId(R.id.video_type);
			} else {
				factory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
				favoriteFrame.startAnimation(factory.createAnimation());
				favoriteBackground.setAlpha(0);
			}
			break;
		case R.id.video_type_history_fl:
			if(hasFocus) {
				historyBackground.setAlpha(255);
				factory.setParams(1.0f, 1.3f, 1.0f, 1.3f, 150);
				scaleAnim = factory.createAnimation();
				historyFrame.bringToFront();
				historyFrame.startAnimation(scaleAnim);
				historyFrame.setNextFocusLeftId(R.id.video_type_jilu_fl);
				historyFrame.setNextFocusUpId(R.id.video_type_shoucang_fl);
			} else {
				factory.setParams(1.3f, 1.0f, 1.3f, 1.0f, 80);
				historyFrame.startAnimation(factory.createAnimation());
				historyBackground.setAlpha(0);
			}
			break;
		}
	}
}
