package com.example.blueberrylauncher;

/** Positive button of the network-error dialog; finishes the activity. */
class NetworkErrorFinishListener implements android.content.DialogInterface.OnClickListener {

	final TypeDetailsHandler owner;

	NetworkErrorFinishListener(TypeDetailsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		// Reaches the activity through the owning handler, since this listener holds no direct
		// reference.
		owner.activity.finish();
	}
}
