/*
 * Shows a themed dialog with a scrollable text block and an OK button whose clicks go to a
 * DismissClickListener built with this dialog.
 */
package com.example.blueberrylauncher;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.Button;
import android.widget.TextView;

import com.example.fireplay.R;

public class DisclaimerDialog extends Dialog{
	Context context;
	Button okButton;

	public DisclaimerDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set first, or the findViewById calls below find nothing to look up.
		setContentView(R.layout.disclaimer_dialog);
		TextView helpText=(TextView)findViewById(R.id.bigTxt);
	    // Lets the TextView scroll its own text without a surrounding ScrollView.
	    helpText.setMovementMethod(ScrollingMovementMethod.getInstance());
		okButton = (Button)findViewById(R.id.ok_return);
		okButton.setOnClickListener(new DismissClickListener(this));
	}
	
}
