/*
 * Hosts the launcher's main screen, which starts the shared app state, builds the main layout and
 * its database and parser, and watches for installed or removed packages. Intent extras read in
 * onCreate pick a start screen, and they decide whether onResume refreshes the layout or hands off
 * to a category screen. After that hand-off, the next resume finishes the activity. onResume also
 * shows a disclaimer dialog once per app version code. onDestroy releases the receiver, database
 * and image cache, then ends the process.
 */
package com.example.blueberrylauncher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.view.KeyEvent;
import android.view.Menu;

import com.dorsavo.common.DeviceReporter;
import com.dorsavo.common.Logger;
import com.dorsavo.common.NetworkHelper;
import com.dorsavo.common.ui.App;
import com.example.blueberrylauncher.parser.MediaInfoParser;
import com.example.blueberrylauncher.database.VideoDatabase;
import com.example.blueberrylauncher.ui.MainLayout;
import com.example.blueberrylauncher.ui.image.MemoryImageCache;
import com.example.blueberrylauncher.ui.image.NetworkUtils;
import com.example.fireplay.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

public class MainActivity extends Activity  {
	MainLayout mainView;
	public DeviceReporter  deviceManager = null; 
	NetworkHelper networkHelper = null;	 
	private boolean startFormatPending = false;
	private String videoType = "mov";
	private boolean finishOnResume = false;
	
    /**
     * Given to MainLayout in onCreate, so layout code can post messages back to this activity.
     */
    public Handler handler = new MainMessageHandler(this);
    /**
     * Starts at -1, which matches neither case in handleStatusCode.
     */
    public int statusCode = -1;
    boolean isReady = false;
   
    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls stay paired.
     */
    public final BroadcastReceiver packageReceiver = new PackageChangeReceiver(this);
    
    // status 5 closes the app, status 9 shows the not-authorised notice
    @SuppressLint("NewApi")
	final void handleStatusCode(){
    	// Finishing first and then killing the package's background processes closes the app.
    	if(statusCode == 5){
    		finish();
    		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
    		am.killBackgroundProcesses(getPackageName()); 
    	}else if(this.statusCode == 9){
    		try {
    			// The dialog cannot be cancelled, so its button listener is the only way to
    			// dismiss it.
    			new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT)
    			.setTitle("示例网络机顶盒  专用软件提醒您 ")
    			.setMessage("本软件未授权, 请联系经销商! 使用 示例网络机顶盒 运行本软件能获得更好的体验   [详询QQ: 12345678] ")
    			.setCancelable(false)
    			.setPositiveButton("我知道了", new DialogDismissListener(this))
    			.create().show(); 
    		} catch (Exception e) {
    			// If building or showing the dialog throws, the activity finishes.
    			finish();
    			e.printStackTrace();
    		}
    	}  
    }
    
    final void checkForUpdates(){
    	MobclickAgent.setDebugMode(false);
        //  友盟自动更新
         UmengUpdateAgent.setUpdateOnlyWifi(false);
         UmengUpdateAgent.setUpdateListener(new UmengUpdateCallback(this));
         UmengUpdateAgent.update(this);
    }
	
	private void readIntentExtras(){
		// When the VIDEOTYPE extra is missing, the default "mov" is kept.
		if (getIntent().getStringExtra("VIDEOTYPE") != null)
			videoType = getIntent().getStringExtra("VIDEOTYPE");
		String start_format = getIntent().getStringExtra("START_FORMAT");
		// The flag is inverted. Only an exact "true" clears the pending flag, while a missing or
		// different value sets it.
		if(start_format!=null&&start_format.equals("true")){
			startFormatPending = false;
		}else{
			startFormatPending = true;
		}
	}
	
	/**
	 * These are static so other classes can reach them, and each onCreate replaces them.
	 */
	public static MediaInfoParser mediaInfoParser;
	public static VideoDatabase videoDatabase;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);				  
		
		// Shared app state is set up before the layout, because onResume later reads its
		// preferences.
		App.getInstance().init();
		
		mainView = new MainLayout(MainActivity.this,handler);
		finishOnResume = false;
		
		// Extras are read before anything else in onCreate uses videoType or the pending flag.
		readIntentExtras();
		mainView.loadData();
		mediaInfoParser = new MediaInfoParser(this);
		videoDatabase = new VideoDatabase(this);
		this.networkHelper = new NetworkHelper(this);   
		
		IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
	    filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
	    // Package added and removed broadcasts carry a package: URI, so without this data scheme
	    // the filter would match none of them.
	    filter.addDataScheme("package");
	    registerReceiver(packageReceiver,filter);
	    
	    setContentView(mainView); 
	    if (!NetworkUtils.isNetworkAvailable(this)) {
			NetworkUtils.showNetworkErrorDialog(this);
		}
		deviceManager = new DeviceReporter(this,this.networkHelper);
		
		// An optional goto extra opens one screen on top of this activity. Unknown values open
		// nothing.
		String goto_ = getIntent().getStringExtra("goto");
		if(goto_!=null){
			if(goto_.equals("search")){
				startActivity(new Intent(this,SearchActivity.class));
			}else if(goto_.equals("history")){
				Intent intent = new Intent(this,TypeDetailsActivity.class);
				intent.putExtra("VIDEOTYPE", "history");
				startActivity(intent);
			}else if(goto_.equals("video_detail")){
				Intent intent = new Intent(this,VideoDetailsActivity.class);
				String vid_id = getIntent().getStringExtra("video_id");
				String vid_class = getIntent().getStringExtra("video_class");
				// Joins the two extras with a comma; for example, id 42 and class tv give "42,tv".
				// A missing extra becomes the text "null".
				String vid_info =  vid_id+","+vid_class;
				Logger.debug("vid_id: ", vid_info);
				intent.putExtra("VIDEODEAIL", vid_info);
				startActivity(intent);
			}
		}
		
		Logger.error("main", "in onCreate");
	}

	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}
	
	@Override
	protected void onDestroy() { 
		Logger.error("main", "in onDestroy");
		super.onDestroy();
		// Balances the registerReceiver call in onCreate.
		unregisterReceiver(packageReceiver); 
		
		if (this.videoDatabase != null) {
			this.videoDatabase.close();
		}
		mainView.onPause();
		
		System.gc();
		MemoryImageCache.getInstance().clear(); 
		Logger.error("main", "onDestroy");
	    ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		am.killBackgroundProcesses(getPackageName());  
		// Killing its own process also resets the static parser and database, so the next launch
		// starts fresh.
		Process.killProcess(Process.myPid());
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			new DisclaimerDialog(this,R.style.MyDialog).show();
			break;
		}	
		// The menu key still reaches the default handling after the dialog opens.
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		Logger.error("main", "onPause");
		MobclickAgent.onPause(this);
		MobclickAgent.onKillProcess(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		Logger.error("main", "  onResume");
		// A pending flag refreshes the layout only once it reports itself initialized.
		if(this.startFormatPending){
			Logger.error("main", "onResume onStart_format");
			if(mainView.initialized){
				mainView.onStart();
			}
		}else if(this.finishOnResume){
			Logger.error("main", "onResume onfinish");
			finish();
		}else{
			Logger.error("main", "onResume no onfinish :"+videoType);
			finishOnResume = true;
			Intent intent = new Intent();
			// Each type opens the same external category screen with that type, search opens
			// SearchActivity, and any other value falls back to "mov". Launch failures are
			// swallowed, but the flag has already been set.
			if(videoType.equals("mov")){
				try {
					intent.putExtra("VIDEOTYPE", "mov");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}else if(videoType.equals("tvb")){
				try {
					intent.putExtra("VIDEOTYPE", "tvb");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}else if(videoType.equals("comic")){
				try {
					intent.putExtra("VIDEOTYPE", "comic");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}else if(videoType.equals("show")){
				try {
					intent.putExtra("VIDEOTYPE", "show");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent); 
				} catch (Exception e1) {}
			}else if(videoType.equals("zixun")){
				try {
					intent.putExtra("VIDEOTYPE", "zixun");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}else if(videoType.equals("shoucang")){
				try {
					intent.putExtra("VIDEOTYPE", "shoucang");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}else if(videoType.equals("history")){
				try {
					intent.putExtra("VIDEOTYPE", "history");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}else if(videoType.equals("search")){
				try {
					startActivity(new Intent(this,SearchActivity.class));
				} catch (Exception e1) {}
			}else{
				try {
					intent.putExtra("VIDEOTYPE", "mov");
					intent.setComponent(new ComponentName("com.lanxu.vod", "com.example.blueberrylauncher.TypeDetailsActivity"));
					startActivity(intent);
				} catch (Exception e1) {}
			}
		} 
		String value = null;
		try {
			// The key changes with the version code, so each new version shows the disclaimer
			// once.
			value = "Disclaimer"+getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String version = App.getInstance().getPreference("Disclaimer", value); 
		// With no stored value, the code marks the key as shown before opening the dialog, so
		// later resumes skip it.
		if(version == null){
			App.getInstance().putPreference("Disclaimer", value,"true"); 
			new DisclaimerDialog(this,R.style.MyDialog).show();
		}
		 
	} 
}
