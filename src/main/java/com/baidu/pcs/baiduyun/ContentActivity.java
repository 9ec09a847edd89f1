/*
 * Lists the files in a cloud drive folder, starting at /apps/MyVideo, and shows a loading dialog
 * while each listing is fetched. onCreate creates the shared UI handler and restores the access
 * token before DriveHelper loads the folder. The posted result tasks then fill listView and
 * pathView and call hideLoading. Row clicks go to ItemClickListener, and up and down keys wrap the
 * selection around the ends of the list.
 */
package com.baidu.pcs.baiduyun;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorsavo.common.ui.App;
import com.example.blueberrylauncher.player.LoadingDialog;
import com.example.fireplay.R;

public class ContentActivity extends Activity implements AdapterView.OnItemSelectedListener{

	DriveHelper driveHelper = new DriveHelper();

	ListView listView = null;
	TextView pathView = null;

	LoadingDialog dlgLoading = null;
    private int mPos = 0;

	/**
	 * The dialog is kept in dlgLoading so that hideLoading can cancel it later.
	 */
	final void showLoading()
	{
		dlgLoading = new LoadingDialog(this);
		dlgLoading.setMessage("加载中, 请稍候...");
		dlgLoading.show(0);
	}

	/**
	 * The reference is cleared after cancelling, so a second call does nothing.
	 */
	public void hideLoading()
	{
		if( dlgLoading != null )
		{
			dlgLoading.cancelLoading();
			dlgLoading = null;
		}
	}
	
    
    @Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_list);

		this.listView = (ListView)findViewById(R.id.lvFile);
		this.pathView = (TextView)findViewById(R.id.tvCurrPath);

		// A no-argument Handler binds to the main thread here, so the tasks that background
		// threads post to it run on the UI thread.
		AppState.handler = new Handler();
		
		AppState.logLevel = Log.VERBOSE;
		// After a process restart only the stored sign-in is left.
		if (AppState.accessToken == null)
			AppState.accessToken = App.getInstance().getPreference("vod", "access_token");

		showLoading();

        // ListBuildTask compares against the same literal to recognise the root folder and leave
        // out its parent row, so the two must change together.
        this.driveHelper.loadDirectory(this, "/apps/MyVideo");  
		this.listView.setOnItemClickListener(new ItemClickListener(this));   //调用列表点击事件
		this.listView.setOnItemSelectedListener(this);//调用列表选择事件
	}
       
    @Override
	public void onItemSelected(AdapterView parent, View v, int position, long id) {
		// mPos holds the selected row for the wrap-around check in onKeyDown.
		mPos = position;
	}


    @Override
	public void onNothingSelected(AdapterView parent) {
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        System.out.println(keyCode);
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            // wrap from the first item to the last one
            if (mPos == 0 && listView.getAdapter() != null) {
                // With 5 items, pressing up on row 0 selects row 4. Returning true consumes the
                // key so the list does not move the selection as well.
                listView.setSelection(listView.getAdapter().getCount() - 1);
				return true;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            // wrap from the last item to the first one
            if (listView.getAdapter() != null && mPos >= listView.getAdapter().getCount() - 1) {
                // With 5 items, pressing down on row 4 (getCount() - 1) selects row 0.
                listView.setSelection(0);
				return true;
            }
            break;
        }

        // Moves that don't wrap, and all other keys, get the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
