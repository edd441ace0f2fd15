package com.melvero.mca.go.detail;

import android.support.v4.app.Fragment;

/**
 * A detail screen: it hears the app's events while it is in front.
 */
public abstract class BaseDetailFragment extends Fragment
{
	@Override
	public void onResume()
	{
		super.onResume();
		registerEvents();
	}

	@Override
	public void onPause()
	{
		unregisterEvents();
		super.onPause();
	}

	protected abstract void registerEvents();

	protected abstract void unregisterEvents();
}
