/*
 * Builds, without showing it, a dialog that lets the user pick one of the given subscriptions from
 * a radio group. Each subscription becomes one button, in list order, and an empty list gives a
 * group with no buttons. Neither dialog button has a listener, so either one only dismisses. The
 * choice is read from the group through its id.
 */
package com.melvero.mca.go.player.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;

import java.util.List;

import mx.movistar.go.R;

/**
 * The choice among the subscriptions that include a content: one radio button each, whose id is
 * the subscription's.
 */
public final class SubscriptionsDialogFactory {

    private SubscriptionsDialogFactory() {
    }

    public static AlertDialog create(Activity activity, List<ItaasSubscription> subscriptions) {
        RadioGroup group = new RadioGroup(activity);
        group.setId(R.id.radiogroup_dialog_subscriptions_choice_options);
        for (ItaasSubscription subscription : subscriptions) {
            RadioButton button = new RadioButton(activity);
            // The long id is narrowed to an int view id, so any code that matches the checked
            // button back to a subscription must compare against this narrowed value.
            button.setId((int) subscription.id);
            button.setText(subscription.title);
            group.addView(button);
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.detail_subscriptions_choice_title)
                .setView(group)
                .setPositiveButton(R.string.dialog_button_ok, null)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .create();
    }
}
