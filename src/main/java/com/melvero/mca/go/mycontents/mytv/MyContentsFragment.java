/*
 * Shows one My TV list and lets the user open or remove its entries. The type travels as its code
 * in the arguments, picks the row adapter, and is sent by name with both the load and the remove
 * request. load shows the progress view and asks for a session; onSessionReady then requests the
 * contents, and the reply shows the list, the empty text or the error with its retry. A confirmed
 * removal drops the row and shows the empty text once none are left.
 */
package com.melvero.mca.go.mycontents.mytv;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.fragments.BaseFragment;
import com.melvero.mca.go.mycontents.listeners.ContentItemListener;
import com.melvero.mca.go.mycontents.model.MyContentType;
import com.melvero.mca.go.navigation.DetailNavigator;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.SessionCallback;
import com.melvero.mca.gvpclient.model.UserTag;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.user.RemoveUserContentRequest;
import com.melvero.mca.gvpclient.net.request.user.UserContentsRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;

import java.util.List;

import mx.movistar.go.R;

/**
 * A My TV tab: the user's contents of one kind from the backend (watched and recordings in watched
 * rows, wishlist and followed in wishlist rows); a row's remove control takes it off the list on
 * the server; a tap opens the content's detail.
 */
public class MyContentsFragment extends BaseFragment implements SessionCallback, ContentItemListener {

	private static final String KEY_TYPE = "type";

	private MyContentType type;
	private SubscriptionAdapter adapter;
	private View[] states;

	public static MyContentsFragment newInstance (MyContentType type) {
		MyContentsFragment fragment = new MyContentsFragment();
		Bundle args = new Bundle();
		// Stored as its code, so fromCode gets the same type back when the view is created.
		args.putInt(KEY_TYPE, type.code);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mytv, container, false);
		type = MyContentType.fromCode(getArguments().getInt(KEY_TYPE));
		int width = getResources().getDimensionPixelSize(R.dimen.width_cover_mytv);
		int height = getResources().getDimensionPixelSize(R.dimen.height_cover_mytv);
		// Wishlist and followed get wishlist rows; every other type, recordings included, gets
		// watched rows.
		adapter = type == MyContentType.WISHLIST || type == MyContentType.FOLLOW
				? new WishlistAdapter(getContext(), width, height, null)
				: new WatchedAdapter(getContext(), width, height, null);
		adapter.listener = this;
		RecyclerView list = view.findViewById(R.id.recycler_mytv);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		list.setAdapter(adapter);
		// Retry runs the whole load again, session request included.
		view.findViewById(R.id.button_mytv_error).setOnClickListener(v -> load());
		// The order must match the indices that show uses: list, progress, empty text, error.
		states = new View[] {list, view.findViewById(R.id.progress_mytv), view.findViewById(R.id.text_mytv_empty),
				view.findViewById(R.id.widget_mytv_error)};
		load();
		return view;
	}

	private void load () {
		show(1);
		GVPClient.getSession(getActivity(), this);
	}

	/** Shows the list (0), the progress (1), the empty text (2) or the error with its retry (3). */
	private void show (int state) {
		// One view is visible at a time; an index outside 0 to 3 would hide all four.
		for (int i = 0; i < states.length; i++) {
			states[i].setVisibility(i == state ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	public void onSessionReady (GvpSession session) {
		GVPClient.executeWithListener(new UserContentsRequest(session, type.name()), new Callback<List<UserTag>>() {
			@Override
			public void onSuccess (List<UserTag> result) {
				// The reply can come after the view is destroyed; it is then dropped.
				if (getView() == null) return;
				adapter.setItems(result);
				// An empty result shows the empty text (2); three items show the list (0).
				show(result.isEmpty() ? 2 : 0);
			}

			@Override
			public void onFailure (ApiException e) {
				// A failed contents request shows the same error view as a failed session.
				onSessionError(e);
			}
		});
	}

	@Override
	public void onSessionError (ApiException e) {
		if (getView() != null) {
			show(3);
		}
	}

	@Override
	public void onItemClick (int position) {
		// position indexes the adapter's current items.
		DetailNavigator.openDetail(getActivity(), adapter.items.get(position).taggedContent);
	}

	@Override
	public void onItemRemove (final UserTag tag) {
		// Uses the current session from GVPClient.getSession() rather than the callback form that
		// load uses.
		GVPClient.executeWithListener(new RemoveUserContentRequest(GVPClient.getSession(), type.name(), tag.taggedContent.id),
				new Callback<Boolean>() {
			@Override
			public void onSuccess (Boolean result) {
				if (getView() == null) return;
				adapter.remove(tag);
				// Only the last removal needs a switch; otherwise the list stays visible.
				if (adapter.getItemCount() == 0) {
					show(2);
				}
			}

			@Override
			public void onFailure (ApiException e) {
				// The row stays on the list after a failed removal.
				DialogHelper.showGenericErrorDialog(getActivity());
			}
		});
	}
}
