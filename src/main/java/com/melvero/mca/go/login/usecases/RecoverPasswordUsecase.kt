/*
 * invoke passes the user name and link choice to GVPClient.recoverPassword with a session
 * callback, which turns the reply into a success or error state on recoverPasswordState, both
 * under the recovery dialog title and carrying resolved message text. onClear drops the callback
 * and the context.
 */
package com.melvero.mca.go.login.usecases

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.content.Context
import com.melvero.mca.go.common.usecases.UseCase
import com.melvero.mca.gvpclient.GVPClient
import com.melvero.mca.gvpclient.GvpSession
import com.melvero.mca.gvpclient.SessionCallback
import com.melvero.mca.gvpclient.throwables.api.ApiException
import mx.movistar.go.R
import java.lang.ref.WeakReference

abstract class RecoverPasswordUseCaseState

class RecoverPasswordSuccessState(val title: Int, val message: String) : RecoverPasswordUseCaseState()

class RecoverPasswordErrorState(val errorCode: Int, val errorMessage: String) : RecoverPasswordUseCaseState()

/**
 * Asks the backend to send the user a new password, or a link to set one.
 */
interface RecoverPasswordUsecase : UseCase {
    val recoverPasswordState: LiveData<RecoverPasswordUseCaseState>

    operator fun invoke(username: String, useLink: Boolean)
}

class RecoverPasswordUsecaseImpl(private val context: WeakReference<Context>) : RecoverPasswordUsecase {
    private val state = MutableLiveData<RecoverPasswordUseCaseState>()
    override val recoverPasswordState: LiveData<RecoverPasswordUseCaseState> = state

    private var listener: SessionCallback? = object : SessionCallback {
        override fun onSessionReady(session: GvpSession?) {
            // If the context is gone the message is empty, but the state is still published.
            val message = context.get()?.getString(R.string.login_recover_pass_success_message) ?: ""
            state.value = RecoverPasswordSuccessState(R.string.login_recover_pass_dialog_title, message)
        }

        override fun onSessionError(exception: ApiException?) {
            val message = context.get()?.getString(R.string.login_recover_pass_dialog_error_message) ?: ""
            state.value = RecoverPasswordErrorState(R.string.login_recover_pass_dialog_title, message)
        }
    }

    override fun invoke(username: String, useLink: Boolean) {
        // Without a live context no request is sent and no state is published, which is always the
        // case after onClear.
        context.get()?.let { GVPClient.recoverPassword(it, listener, username, useLink) }
    }

    override fun onClear() {
        // Nulled so the use case no longer holds the callback after clearing.
        listener = null
        context.clear()
    }
}
