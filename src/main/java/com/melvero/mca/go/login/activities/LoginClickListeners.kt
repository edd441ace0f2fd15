/*
 * Small listener classes for the login screen, each holding the LoginActivity and forwarding one
 * event to it or to its view model. Click listeners call LoginActivity's static actions. The
 * anonymous listener posts the loading state before it starts the anonymous sign-in, whose result
 * SignInAnonymousListener receives. Dialog listeners send their buttons to view-model actions, and
 * focus listeners clear a field's error when it loses focus. The action-mode callbacks refuse to
 * open the text selection menu.
 */
package com.melvero.mca.go.login.activities

import android.content.DialogInterface
import android.support.v4.view.ViewPager
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import com.melvero.mca.go.common.widgets.edittexts.PayTVEditText
import com.melvero.mca.go.login.viewmodel.LoginStateHideLanding
import com.melvero.mca.go.login.viewmodel.LoginStateLoading
import com.melvero.mca.go.login.viewmodel.SignInAnonymousListener
import com.melvero.mca.gvpclient.GVPClient

internal class SubmitClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) = LoginActivity.submit(activity)
}

internal class RegisterClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) = LoginActivity.register(activity)
}

internal class ForgotPasswordClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) = LoginActivity.forgetPass(activity)
}

/** Signs in anonymously; the signed-in state opens the anonymous catch-up channel. */
internal class AnonymousModeClickListener(private val activity: LoginActivity) : View.OnClickListener {
    /**
     * Made once per listener from the view model present at construction, so repeated clicks share
     * it.
     */
    private val listener = SignInAnonymousListener(LoginActivity.viewModelFor(activity))

    override fun onClick(v: View?) {
        // Posting loading first puts the screen into its busy state before the sign-in request
        // leaves.
        LoginActivity.viewModelFor(activity).mutableState.value = LoginStateLoading
        // Passes the application context, which outlives the activity while the request runs.
        GVPClient.signInAsAnonymous(activity.applicationContext, listener)
    }
}

internal class LandingCloseClickListener(private val activity: LoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Posting a state leaves hiding the landing to the screen's state handling instead of
        // touching views here.
        LoginActivity.viewModelFor(activity).mutableState.value = LoginStateHideLanding
    }
}

/** Leaving a field with an error clears the error. */
internal class UsernameFocusListener(private val activity: LoginActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Only losing focus clears the error; gaining focus keeps any error shown.
        if (!hasFocus) activity.clearUsernameError()
    }
}

internal class PasswordFocusListener(private val activity: LoginActivity) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        if (!hasFocus) activity.clearPasswordError()
    }
}

/** Follows the landing pages as they turn; the login screen itself does not change. */
internal class LandingPageChangeListener(private val activity: LoginActivity) : ViewPager.SimpleOnPageChangeListener()

/** The dialogs that lead on: to the URL shown, to the error's action, to the downloads. */
internal class UrlInfoDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = LoginActivity.viewModelFor(activity).openRegisterUrl()
}

internal class ErrorDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = LoginActivity.viewModelFor(activity).reloadInitialization()
}

internal class NoNetworkDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener {
    /**
     * The no-network and geo-blocked dialogs both just dismiss the alert.
     */
    override fun onClick(dialog: DialogInterface?, which: Int) = LoginActivity.viewModelFor(activity).dismissAlert()
}

internal class GeoBlockedDialogListener(private val activity: LoginActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) = LoginActivity.viewModelFor(activity).dismissAlert()
}

/** Sends the user name typed in the recovery dialog. */
internal class RecoverPasswordDialogListener(private val activity: LoginActivity, private val editText: PayTVEditText) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val viewModel = LoginActivity.viewModelFor(activity)
        // Does nothing when the view model has no recover-password action. When an observer
        // exists, it is registered before the call, so the first state change is seen.
        viewModel.recoverPassword?.let { recoverPassword ->
            viewModel.recoverPasswordObserver?.let { recoverPassword.recoverPasswordState.observeForever(it) }
            // Reads the text at the moment of the press and passes mUseLinkMethod through
            // unchanged.
            recoverPassword(editText.text.toString(), viewModel.mUseLinkMethod)
        }
    }
}

/** Offers no copy, cut or paste menu in the login fields. */
internal open class UsernameActionModeCallback : ActionMode.Callback {
    /**
     * Returning false here cancels the action mode, so no selection menu appears.
     */
    override fun onCreateActionMode(mode: ActionMode?, menu: Menu?) = false
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?) = false
    override fun onDestroyActionMode(mode: ActionMode?) {}
}

/**
 * Gives the password field the same refusal under its own name.
 */
internal class PasswordActionModeCallback : UsernameActionModeCallback()
