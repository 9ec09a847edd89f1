/*
 * A dialog that only shows the help layout. ListBuildTask and MissingFolderTask open it when the
 * MyVideo folder is empty or missing.
 */
package com.baidu.pcs.baiduyun;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.example.fireplay.R;

public class HelpDialog extends Dialog {
    Context context;
   
    public HelpDialog(Context context, int style) {
        super(context, style);
        this.context = context;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.baiduyun_help_dialog);
	}
	
}
