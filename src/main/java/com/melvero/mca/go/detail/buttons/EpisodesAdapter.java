/*
 * Lists a season's episodes, each row a numbered title with its download state and one action
 * button. What the button offers depends on episodeRights, which starts null and is filled by the
 * rights task through its callback. Until then only external catch-up rows show an action. Presses
 * go to the EpisodeActionsListener, and selectedPosition highlights the current episode's row.
 */
package com.melvero.mca.go.detail.buttons;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.LongSparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.mca.go.common.model.VoDPlayableItem;
import com.melvero.mca.go.data.downloads.model.EpisodeEntry;
import com.melvero.mca.go.detail.buttons.listeners.EpisodeActionsListener;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.ResumeData;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasEpisode;
import com.melvero.mca.gvpclient.model.type.CommercializationType;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The episodes of the chosen season: each row its number, title and download state, and the
 * action the user's right to it allows (play, buy or the provider's page).
 */
public class EpisodesAdapter extends RecyclerView.Adapter<EpisodesAdapter.EpisodeHolder> {
    private final Activity activity;
    private final EpisodeActionsListener listener;

    /**
     * EpisodeRightsTask copies this list when it is created, so after a change a new task is
     * needed for the rights to match.
     */
    public List<EpisodeEntry> entries = new ArrayList<>();
    public List<UserRight> userRights;
    public ArrayList<MovieTag> movieTags;
    public LongSparseArray<ResumeData> resumeData = new LongSparseArray<>();
    /** Whether the user has a right to each episode, by id; null until found */
    public LongSparseArray<Boolean> episodeRights;
    /** The row of the user's current episode */
    public int selectedPosition;
    public EpisodeEntry selectedEntry;

    public EpisodesAdapter(Activity activity, EpisodeActionsListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public EpisodeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new EpisodeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_detail_episode, parent, false));
    }

    @Override
    public void onBindViewHolder(EpisodeHolder holder, int position) {
        final EpisodeEntry entry = entries.get(position);
        final ItaasEpisode episode = entry.episode;
        // The download state, when present, is joined after the title with a middle dot.
        String title = activity.getString(R.string.detail_episode_title, episode.episodeNumber, episode.title);
        if (entry.downloadDetails != null && entry.downloadDetails.state != null) {
            title += " · " + entry.downloadDetails.state;
        }
        holder.title.setText(title);
        // Marks only the current episode's row and clears the others, since holders are reused.
        holder.title.setSelected(position == selectedPosition);
        // Null while the rights are unknown or when the episode has no entry, which hides play and
        // buy.
        Boolean right = episodeRights != null ? episodeRights.get(episode.id) : null;
        // Made visible on each bind because a reused holder may have been hidden before.
        holder.action.setVisibility(View.VISIBLE);
        // External catch-up comes first and needs no right.
        if (episode.getCommercializationType() == CommercializationType.EXTERNAL_CATCHUP) {
            holder.action.setText(R.string.detail_button_provider);
            holder.action.setOnClickListener(v -> listener.onExternalCatchupEpisode(episode));
        } else if (right != null && right) {
            holder.action.setText(R.string.detail_button_play);
            // The playable item is built at click time from the rights held then.
            holder.action.setOnClickListener(v -> listener.checkPlaybackPermission(VoDPlayableItem.create(episode, userRights)));
        } else if (right != null && episode.pricingModels != null && !episode.pricingModels.isEmpty()) {
            holder.action.setText(R.string.detail_button_buy);
            holder.action.setOnClickListener(v -> listener.onPurchaseEpisode(episode));
        } else {
            // Otherwise the row has no action.
            holder.action.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    static final class EpisodeHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final Button action;

        EpisodeHolder(View view) {
            super(view);
            // Both ids must be present in the row layout.
            title = (TextView) view.findViewById(R.id.text_title_episode);
            action = (Button) view.findViewById(R.id.button_action_episode);
        }
    }
}
