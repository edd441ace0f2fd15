/*
 * Shows subscriptions as fixed-width cards, each with its title and the price for the stored
 * user's type, and leaves out any subscription the user already holds. setSubscriptions filters
 * against the held list, and updateSubscriptions swaps that list and filters again, so both calls
 * redraw the whole list. A click records the card's position, which getSelectedPosition reads
 * back, and asks NavigationDispatcher to open that subscription.
 */
package com.melvero.mca.go.detail.buttons;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvero.mca.go.bus.dispatchers.NavigationDispatcher;
import com.melvero.mca.go.loaders.ConfigLoader;
import com.melvero.mca.go.purchase.utils.PurchaseUtils;
import com.melvero.mca.gvpclient.model.PricingModel;
import com.melvero.mca.gvpclient.model.Subscription;
import com.melvero.mca.gvpclient.model.User;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.ArrayList;
import java.util.List;

import mx.movistar.go.R;

/**
 * The subscriptions that include a content the user can't play, as cards with their price; a card
 * opens its subscription's detail.
 */
public class UpsellingAdapter extends RecyclerView.Adapter<UpsellingAdapter.CardHolder> {
    private final Activity activity;
    /**
     * Card width in pixels, forced onto every inflated card in place of the layout's own width.
     */
    private final int width;
    /**
     * The cards shown, already without held subscriptions; setSubscriptions replaces this list and
     * never edits it in place.
     */
    private List<ItaasSubscription> subscriptions = new ArrayList<>();
    private int selectedPosition;
    private List<Subscription> held = new ArrayList<>();

    public UpsellingAdapter(Activity activity, int width) {
        this.activity = activity;
        this.width = width;
    }

    public void setSubscriptions(List<ItaasSubscription> subscriptions) {
        // A fresh list is assigned before the loop because updateSubscriptions passes in the
        // current list, and adding to that same list while iterating it would throw
        // ConcurrentModificationException.
        this.subscriptions = new ArrayList<>();
        for (ItaasSubscription subscription : subscriptions) {
            if (!isHeld(subscription)) {
                this.subscriptions.add(subscription);
            }
        }
        notifyDataSetChanged();
    }

    /** The user's subscriptions: their cards are left out. */
    public void updateSubscriptions(List<Subscription> held) {
        this.held = held;
        // Filters the cards now shown, not the list first given, so a card dropped by an earlier
        // held list stays dropped even after it leaves the held list.
        setSubscriptions(subscriptions);
    }

    private boolean isHeld(ItaasSubscription subscription) {
        for (Subscription own : held) {
            // A card counts as held when any owned subscription has the same id; an empty held
            // list keeps every card.
            if (own.id == subscription.id) {
                return true;
            }
        }
        return false;
    }

    /** The card chosen last */
    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vod_detail_upselling, parent, false);
        view.getLayoutParams().width = width;
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(final CardHolder holder, int position) {
        final ItaasSubscription subscription = subscriptions.get(position);
        holder.title.setText(subscription.title);
        // The price of the user's type, as the subscription's detail shows it.
        User user = ConfigLoader.getInstance(activity).getStoredUser();
        // With no stored user, or when getPriceItem gives null, the price text is set to null and
        // the card shows no price.
        PricingModel price = user != null ? PurchaseUtils.INSTANCE.getPriceItem(subscription.pricingModels, user.getUserType()) : null;
        holder.price.setText(price != null ? activity.getString(R.string.detail_upselling_price, price.price, price.currency) : null);
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the card is clicked, not when it is bound, so it stays
            // right after items move; it can be RecyclerView.NO_POSITION while the list is being
            // changed.
            selectedPosition = holder.getAdapterPosition();
            NavigationDispatcher.openSubscription(subscription.id);
        });
    }

    @Override
    public int getItemCount() {
        return subscriptions.size();
    }

    static final class CardHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;

        CardHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.text_title_upselling);
            price = (TextView) view.findViewById(R.id.text_price_upselling);
        }
    }
}
