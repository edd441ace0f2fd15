package com.melvero.mca.go.detail.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.activities.lifecycle.UnderlayingFragment;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.go.detail.formatter.PriceFormatter;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import mx.movistar.go.R;

/**
 * The purchase of a subscription, shown over its detail screen: the price to confirm, then the
 * payment's answer. The screen below is paused while it shows and resumed when it closes.
 *
 * Billing is a stand-in: every payment answers unpaid, so the user's rights stay as the backend
 * has them.
 */
public class PurchaseSubscriptionDialog {

    private final Activity activity;
    private final FrameLayout container;
    private UnderlayingFragment listener;
    private View view;

    public PurchaseSubscriptionDialog(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(UnderlayingFragment listener) {
        this.listener = listener;
    }

    public void show(final ItaasSubscription subscription, PriceItem priceItem) {
        view = LayoutInflater.from(activity).inflate(R.layout.widget_detail_dialog, container, false);
        final TextView message = view.findViewById(R.id.message_detail_dialog);
        message.setText(activity.getString(R.string.subscribe_to, subscription.title) + " "
                + PriceFormatter.formatPrice(priceItem) + " " + PriceFormatter.formatPeriod(activity, priceItem));
        final ButtonLayout confirm = view.findViewById(R.id.confirm_detail_dialog);
        final ButtonLayout dismiss = view.findViewById(R.id.dismiss_detail_dialog);
        confirm.setText(R.string.subscribe);
        confirm.setPrimaryButton(true);
        dismiss.setText(R.string.dialog_button_cancel);
        dismiss.setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            // The payment answers unpaid.
            message.setText(activity.getString(R.string.subscriptions_purchase_unpaid, subscription.title));
            confirm.setVisibility(View.GONE);
            dismiss.setText(R.string.dialog_button_ok);
        });
        container.addView(view);
        if (listener != null) {
            listener.onPause();
        }
    }

    void dismiss() {
        container.removeView(view);
        if (listener != null) {
            listener.onResume();
        }
    }
}
