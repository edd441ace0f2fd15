/*
 * Holds the row of buttons on a VoD detail and turns each press into calls on the detail and
 * playback listeners. The availability callbacks decide the leading button and pass it to
 * setMainButton. That method rebuilds the whole row from the fields set beforehand (episode,
 * download flag, tags) and reports the count. Binding reads the current download details for the
 * download button's text. Clicks dispatch on the button's type and act on the current episode when
 * one is set, otherwise on the item.
 */
package com.melvero.mca.go.detail.buttons;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Spinner;

import com.melvero.mca.go.cast.CastManager;
import com.melvero.mca.go.data.downloads.model.DownloadDetails;
import com.melvero.mca.go.data.downloads.model.EpisodeEntry;
import com.melvero.mca.go.detail.buttons.listeners.ButtonCountListener;
import com.melvero.mca.go.detail.buttons.listeners.DetailButtonsListener;
import com.melvero.mca.go.detail.buttons.listeners.PlaybackStatusListener;
import com.melvero.mca.gvpclient.model.MovieTag;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.itaas.ItaasSeason;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.PaymentType;
import com.melvero.mca.gvpclient.model.type.TagType;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The buttons of a VoD detail: the one its availability leads with, then the trailer, the download
 * and the wishlist's.
 */
public class ButtonsAdapter extends RecyclerView.Adapter<ButtonsAdapter.ButtonHolder> {
    public final Context context;
    /**
     * Package-visible so the button callbacks can show labels and offers through it.
     */
    final DetailButtonsListener detailListener;
    private final PlaybackStatusListener playbackListener;

    public ItaasVodCatalogItem vodItem;
    /** The series' current episode, which the buttons act on; null for a movie */
    public EpisodeEntry episodeEntry;
    public ItaasSeason season;
    public List<UserRight> userRights;
    public List<MovieTag> movieTags;
    public List<? extends Subscription> subscriptions;
    public boolean downloadable;
    public DownloadDetails downloadDetails;
    public ButtonCountListener listener;
    /**
     * setMainButton replaces it as a whole rather than editing it.
     */
    public List<ButtonItem> buttons = new ArrayList<>();
    public Spinner spinner;

    public ButtonsAdapter(Context context, DetailButtonsListener detailListener, PlaybackStatusListener playbackListener) {
        this.context = context;
        this.detailListener = detailListener;
        this.playbackListener = playbackListener;
    }

    /** Leads with that button (none when null) and lays out the rest for the current state. */
    public void setMainButton(ButtonItem main) {
        List<ButtonItem> row = new ArrayList<>();
        if (main != null) {
            row.add(main);
            // The trailer check looks at the current episode when there is one, and at the item
            // for a movie, so vodItem must be set then.
            ItaasVodCatalogItem content = episodeEntry != null ? episodeEntry.episode : vodItem;
            // Trailer and download follow only a play button and share its playable item. Example:
            // a playable movie with trailers and downloadable true gives play, trailer, download
            // and wishlist.
            if (main.type == ButtonItem.Type.PLAY && content.trailers != null && !content.trailers.isEmpty()) {
                ButtonItem trailer = new ButtonItem(ButtonItem.Type.TRAILER);
                trailer.playable = main.playable;
                row.add(trailer);
            }
            if (main.type == ButtonItem.Type.PLAY && downloadable) {
                ButtonItem download = new ButtonItem(ButtonItem.Type.DOWNLOAD);
                download.playable = main.playable;
                row.add(download);
            }
        }
        // The wishlist button always closes the row, even with no leading button, so the row is
        // never empty.
        row.add(new ButtonItem(isWishlisted() ? ButtonItem.Type.WISHLIST_REMOVE : ButtonItem.Type.WISHLIST_ADD));
        buttons = row;
        notifyDataSetChanged();
        if (listener != null) {
            // Reports the count after the new row is in place. With no main button the count is
            // one.
            listener.onDisplayableButtons(buttons.size());
        }
    }

    public void setDownloadDetails(DownloadDetails downloadDetails) {
        this.downloadDetails = downloadDetails;
        // Redraws every row so the download button's text shows the new state and progress.
        notifyDataSetChanged();
    }

    private boolean isWishlisted() {
        if (movieTags != null && vodItem != null) {
            for (MovieTag tag : movieTags) {
                // Tags are matched against the item's id, not the episode's, so with an episode
                // current the wishlist still refers to the item.
                if (tag.movieId == vodItem.id && tag.tagType == TagType.WISHLIST) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public ButtonHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ButtonHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_detail_button, parent, false));
    }

    @Override
    public void onBindViewHolder(ButtonHolder holder, int position) {
        ButtonItem item = buttons.get(position);
        // The download button shows state and progress once the details carry a state. Otherwise
        // each button shows its type's text.
        holder.button.setText(item.type == ButtonItem.Type.DOWNLOAD && downloadDetails != null && downloadDetails.state != null
                ? context.getString(R.string.detail_button_download_state, downloadDetails.state, downloadDetails.progress)
                : context.getString(item.type.text));
        // The lambda keeps this row's item, so a press acts on the button bound here.
        holder.button.setOnClickListener(v -> onClick(item));
    }

    @Override
    public int getItemCount() {
        return buttons.size();
    }

    private void onClick(ButtonItem item) {
        CastManager castManager = CastManager.getInstance();
        // Whether a cast session is connected is passed with each play or trailer request.
        boolean casting = castManager != null && castManager.isConnected();
        switch (item.type) {
            case PLAY:
                // Play first goes through the permission check, then reports the request with the
                // trailer flag false. The trailer case does the same with its own listener call
                // and true.
                detailListener.checkPlaybackPermission(item.playable);
                playbackListener.onPlayRequested(item.playable, casting, false);
                break;
            case TRAILER:
                detailListener.onTrailerSelected(item.playable);
                playbackListener.onPlayRequested(item.playable, casting, true);
                break;
            case DOWNLOAD:
                // The choice offers what the download shown on the button allows (none once deleted).
                item.playable.downloadDetails = downloadDetails;
                detailListener.showChoiceDialog(item.playable);
                break;
            case BUY:
                detailListener.purchaseMovie(item.pricingModel, PaymentType.DEFAULT);
                break;
            case BUY_EPISODE:
                // Relies on episodeEntry being set, as it is for a series' current episode.
                detailListener.onEpisodeSelected(episodeEntry.episode);
                break;
            case SUBSCRIBE:
                detailListener.selectSubscription(item.subscriptions);
                break;
            case EXTERNAL_CATCHUP:
                detailListener.openProvider(episodeEntry != null ? episodeEntry.episode : vodItem);
                break;
            case AMAZON:
                detailListener.openAmazon(episodeEntry != null ? episodeEntry.episode : vodItem);
                break;
            case WISHLIST_ADD:
                // Tags the item itself, matching what isWishlisted checks.
                detailListener.tagProduct(TagType.WISHLIST, vodItem);
                break;
            case WISHLIST_REMOVE:
                detailListener.untagProduct(TagType.WISHLIST, vodItem);
                break;
        }
    }

    static final class ButtonHolder extends RecyclerView.ViewHolder {
        final Button button;

        ButtonHolder(View view) {
            super(view);
            // The inflated layout must contain a Button with this id.
            button = (Button) view.findViewById(R.id.button_vod_detail);
        }
    }
}
