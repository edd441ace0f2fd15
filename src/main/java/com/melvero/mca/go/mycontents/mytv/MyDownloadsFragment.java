package com.melvero.mca.go.mycontents.mytv;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.application.PayTVApplication;
import com.melvero.mca.go.bus.dispatchers.PlaybackDispatcher;
import com.melvero.mca.go.common.adapters.covers.D2PVoDCoverAdapter;
import com.melvero.mca.go.common.adapters.covers.D2PVoDDetailListener;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.data.downloads.DownloadManager;
import com.melvero.mca.gvpclient.model.type.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.List;

import mx.movistar.go.R;

/**
 * The My downloads tab: the downloads of the download database with their state, kept up to date
 * from the download manager's events; the footer's button when there are none. A tap plays the
 * downloaded copy, or renews its expired licence.
 */
public class MyDownloadsFragment extends BaseFragment implements D2PVoDDetailListener {

	private D2PVoDCoverAdapter adapter;

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mytv, container, false);
		adapter = new D2PVoDCoverAdapter(getContext(), this);
		adapter.setCoverWidth(getResources().getDimensionPixelSize(R.dimen.width_cover_d2p));
		RecyclerView list = view.findViewById(R.id.recycler_mytv);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		return view;
	}

	@Override
	public void onStart () {
		super.onStart();
		EventBus.getDefault().register(this);
		reload();
	}

	@Override
	public void onResume () {
		super.onResume();
		adapter.updateLicenseExpired();
	}

	@Override
	public void onStop () {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	private DownloadManager manager () {
		return PayTVApplication.getInstance().getDownloadManager();
	}

	private void reload () {
		List<VoDPlayableItem> items = manager().getItems();
		adapter.clear();
		adapter.addItems(items, items.isEmpty());
	}

	/** A download's state changed. */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent (VoDPlayableItem item) {
		reload();
	}

	/** The downloads changed (one was removed, or the mode changed). */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent (List<VoDPlayableItem> items) {
		reload();
	}

	/** Plays the downloaded copy, as the detail's play does. */
	@Override
	public void onPlay (VoDPlayableItem item) {
		PlaybackDispatcher.play(item, MediaType.MOVIE, item.downloadDetails.trackId, item.downloadDetails.uxReference, BrowseEvent.UNKNOWN);
	}

	/** The download manager renews an expired licence when no download is waiting. */
	@Override
	public void onRenew (VoDPlayableItem item) {
		manager().start();
	}
}
