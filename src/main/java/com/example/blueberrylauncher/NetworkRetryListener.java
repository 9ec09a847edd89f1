package com.example.blueberrylauncher;

/** Negative button of the network-error dialog; re-runs the list-load and data-fetch. */
class NetworkRetryListener implements android.content.DialogInterface.OnClickListener {

	final TypeDetailsHandler owner;

	NetworkRetryListener(TypeDetailsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		// The count load restarts first, then the data load. Each retry tap runs both again.
		owner.activity.loadListInBackground();
		owner.activity.loadData();
	}
}
