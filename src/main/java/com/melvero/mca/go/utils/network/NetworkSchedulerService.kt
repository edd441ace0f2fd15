/*
 * Merges connection-state updates into one shared LiveData from a job service. onCreate picks a
 * source by OS level and adds its connectionState to connectionStates: a ConnectionStateMonitor on
 * Lollipop and later, a NetworkReceiver before that. onStartJob registers that source with the
 * system and onStopJob unregisters it. So onCreate must run before onStartJob, and onStartJob
 * before onStopJob, because connectivityManager is only set in onStartJob.
 */
package com.melvero.mca.go.utils.network

import android.app.job.JobParameters
import android.app.job.JobService
import android.arch.lifecycle.MediatorLiveData
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkRequest
import android.os.Build
import com.melvero.mca.go.utils.livedata.addNewSource

class NetworkSchedulerService : JobService() {
    companion object {
        private val TAG = NetworkSchedulerService::class.java.simpleName
        /**
         * Kept in the companion so observers can read it without a service instance.
         */
        @JvmStatic
        val connectionStates = MediatorLiveData<NetworkReceiverState>()
    }

    private lateinit var mNetworkCallback: ConnectionStateMonitor
    private lateinit var connectivityManager: ConnectivityManager
    private lateinit var mConnectivityReceiver: NetworkReceiver

    override fun onCreate() {
        super.onCreate()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mNetworkCallback = ConnectionStateMonitor(this)
            connectionStates.addNewSource(mNetworkCallback.connectionState)
        } else {
            mConnectivityReceiver = NetworkReceiver()
            connectionStates.addNewSource(mConnectivityReceiver.connectionState)
        }
    }

    override fun onStartJob(params: JobParameters?): Boolean {
        connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Nougat the callback follows only the default network; before that it uses a
            // default-built request.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                connectivityManager.registerDefaultNetworkCallback(mNetworkCallback)
            } else {
                val request = NetworkRequest.Builder().build()
                connectivityManager.registerNetworkCallback(request, mNetworkCallback)
            }
        } else {
            registerReceiver(mConnectivityReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        }
        // Returning true keeps the job running, so the listener stays registered until onStopJob.
        return true
    }

    override fun onStopJob(params: JobParameters?): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            connectivityManager.unregisterNetworkCallback(mNetworkCallback)
        } else {
            unregisterReceiver(mConnectivityReceiver)
        }
        // true asks the scheduler to reschedule the job.
        return true
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int = START_NOT_STICKY
}
