/*
 * Shows a confirm and dismiss panel inside the given container that asks to cancel one
 * subscription, and reports the outcome through a DialogCallback. Dismissing removes the panel and
 * reports a dismissal. Confirming disables the button and sends the cancellation; on success the
 * client's request cache is cleared before confirmation is reported. A missing session or a failed
 * request removes the panel, shows a generic error and reports a dismissal. setListener must come
 * before any button is pressed, since the listener is called without a null check.
 */
package com.melvero.mca.go.detail.dialogs;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvero.mca.go.common.activities.callbacks.DialogCallback;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout;
import com.melvero.mca.gvpclient.GVPClient;
import com.melvero.mca.gvpclient.GVPSpiceService;
import com.melvero.mca.gvpclient.GvpSession;
import com.melvero.mca.gvpclient.net.Callback;
import com.melvero.mca.gvpclient.net.request.subscription.CancelSubscriptionRequest;
import com.melvero.mca.gvpclient.throwables.api.ApiException;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.octo.android.robospice.persistence.DurationInMillis;

import mx.movistar.go.R;

/**
 * The cancellation of a subscription the user holds, shown over its detail screen: once
 * confirmed, the backend ends the user's right and the listener hears it; dismissed, it hears
 * that instead.
 */
public class CancelSubscriptionDialog {

    private final Activity activity;
    private final FrameLayout container;
    private DialogCallback listener;
    /**
     * The panel currently shown; each show replaces it, and every close removes this one from the
     * container.
     */
    private View view;

    public CancelSubscriptionDialog(Activity activity, FrameLayout container) {
        this.activity = activity;
        this.container = container;
    }

    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    public void show(final ItaasSubscription subscription) {
        view = LayoutInflater.from(activity).inflate(R.layout.widget_detail_dialog, container, false);
        ((TextView) view.findViewById(R.id.message_detail_dialog)).setText(activity.getString(R.string.cancel_subscription_message, subscription.title));
        final ButtonLayout confirm = view.findViewById(R.id.confirm_detail_dialog);
        ButtonLayout dismiss = view.findViewById(R.id.dismiss_detail_dialog);
        confirm.setText(R.string.cancel_subscription);
        confirm.setPrimaryButton(true);
        dismiss.setText(R.string.dialog_button_cancel);
        dismiss.setOnClickListener(v -> {
            container.removeView(view);
            listener.onCancelDismissed();
        });
        confirm.setOnClickListener(v -> {
            // Disabled before the request so a second tap can't send a second cancellation; it is
            // never re-enabled, because each outcome removes the panel.
            confirm.setEnabled(false);
            cancel(subscription);
        });
        container.addView(view);
    }

    void cancel(ItaasSubscription subscription) {
        GvpSession session = GVPClient.getSession();
        if (session == null) {
            onCancelFailed();
            return;
        }
        // ALWAYS_EXPIRED means the answer is never taken from cache.
        GVPClient.execute(new CancelSubscriptionRequest(session, subscription.id), new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // The user's rights kept from before are no longer theirs.
                GVPSpiceService.clearCache();
                container.removeView(view);
                listener.onCancelConfirmed();
            }

            @Override
            public void onFailure(ApiException e) {
                onCancelFailed();
            }
        }, DurationInMillis.ALWAYS_EXPIRED);
    }

    /**
     * Shared by the no-session and failed-request paths: the panel is removed before the error
     * dialog opens, and the listener hears a dismissal, not a confirmation.
     */
    void onCancelFailed() {
        container.removeView(view);
        DialogHelper.showGenericErrorDialog(activity);
        listener.onCancelDismissed();
    }
}
