/*
 * Stand-in for the Play Games sign-in helper's base activity. There is no account server here:
 * signing in hands out a local client that lasts for the process.
 */
package com.dumadu.google.playgames;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private static GoogleApiClient client;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	@Override
	protected void onStart() {
		super.onStart();
		// The silent sign-in finds the client of an earlier sign-in, or no account.
		if (client != null)
			onSignInSucceeded();
		else
			onSignInFailed();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void beginUserInitiatedSignIn() {
		client = new GoogleApiClient();
		onSignInSucceeded();
	}
}
