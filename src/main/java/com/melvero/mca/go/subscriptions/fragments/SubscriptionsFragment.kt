/*
 * Loads and shows two lists of subscriptions, the ones the user holds and the ones offered,
 * together with an online channel image and link. Each load, from onStart or from the host calling
 * loadData, hides the content and shows a loader. It then asks ResourceCleaner for the user's
 * rights, asks AllSubscriptionsManager for the full catalogue, and matches the two by id. Results
 * and failures go to companion helpers that take the fragment explicitly and reach its views
 * through requireView, so each callback first checks that the view or activity still exists. The
 * two adapters are created in onViewCreated and must exist before any result arrives.
 */
package com.melvero.mca.go.subscriptions.fragments

import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.widget.NestedScrollView
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.melvero.mca.go.common.adapters.covers.SubscriptionAvailableAdapter
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.fragments.BaseFragment
import com.melvero.mca.go.common.utils.DeviceUtils
import com.melvero.mca.go.common.widgets.buttons.DecoratorButton
import com.melvero.mca.go.common.widgets.images.LoadingView
import com.melvero.mca.go.common.widgets.images.networkimages.view.CoverImageView
import com.melvero.mca.go.common.widgets.layouts.ButtonLayout
import com.melvero.mca.go.common.widgets.recyclerViews.GridRecyclerView
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView
import com.melvero.mca.go.detail.managers.subscription.AllSubscriptionsManager
import com.melvero.mca.go.detail.managers.subscription.listeners.AllSubscriptionsListener
import com.melvero.mca.go.subscriptions.adapters.SubscriptionsUserAdapter
import com.melvero.mca.go.utils.converters.BeanConverter
import com.melvero.mca.gvpclient.managers.ResourceCleaner
import com.melvero.mca.gvpclient.managers.listeners.UserRightsListener
import com.melvero.mca.gvpclient.utils.SubscriptionListUtils
import com.melvero.mca.gvpclient.model.Subscription
import com.melvero.mca.gvpclient.model.UserRight
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription
import com.melvero.mca.gvpclient.model.type.UserType
import mx.movistar.go.R

class SubscriptionsFragment : BaseFragment() {

    companion object {
        private val tag = SubscriptionsFragment::class.java.simpleName

        fun newInstance() = SubscriptionsFragment()

        /**
         * Builds both bean lists from the catalogue and the user's own subscriptions. The user
         * list keeps only catalogue entries whose id is among the user's ids, so a user
         * subscription missing from the catalogue is dropped. For example, catalogue ids [1,2,3]
         * and user ids [2,4] give a user list of [2]. Without an activity context both lists come
         * back empty, and updateSubscriptionsView then shows the two empty texts.
         */
        private fun getSubscriptionsData(subscriptionsFragment: SubscriptionsFragment,
                                         allSubscriptionsItaas: List<ItaasSubscription>,
                                         allSubscriptionsOfUserXml: List<Subscription>,
                                         userType: UserType): SubscriptionsData {

            val allSubscriptionsOfUserIds = allSubscriptionsOfUserXml.map { subscription -> subscription.id }

            val allSubscriptionsOfUserItaas = allSubscriptionsItaas.filter { subscription -> allSubscriptionsOfUserIds.contains(subscription.id) }
            val allSubscriptionsOfUser = SubscriptionListUtils.sortSubscriptions(allSubscriptionsOfUserItaas)

            val availableSubscriptionsIds = allSubscriptionsItaas.map { subscription -> subscription.id }
            val availableSubscriptions = SubscriptionListUtils.getAvailableSubscriptions(availableSubscriptionsIds, allSubscriptionsOfUserIds, allSubscriptionsItaas)

            val context = subscriptionsFragment.activity?.applicationContext
            context?.let {
                val subscriptionsList = BeanConverter.getSubscriptionsBeanFromSubscriptionsModels(allSubscriptionsOfUser, userType, context)
                val availableList = BeanConverter.getSubscriptionsBeanFromSubscriptionsModels(availableSubscriptions, userType, context)

                return SubscriptionsData(subscriptionsList, availableList)
            }

            return SubscriptionsData(emptyList(), emptyList())
        }

        /**
         * Fills both adapters and swaps the loader for the content. The user adapter's list is
         * replaced and refreshed in full. The available adapter is cleared before adding, so a
         * reload does not append to old items. Both error widgets are hidden, so a success after
         * an earlier failure clears them.
         */
        private fun updateSubscriptionsView(subscriptionsFragment: SubscriptionsFragment, model: SubscriptionsData) {
            with(subscriptionsFragment) {
                subscriptionsUserAdapter.subscriptions = model.userSubscriptions
                subscriptionsUserAdapter.notifyDataSetChanged()

                subscriptionsAvailableAdapter.clear()
                subscriptionsAvailableAdapter.addItems(model.availableSubscriptions, false)

                requireView().findViewById<NestedScrollView>(R.id.subscription_area_container).visibility = View.VISIBLE
                // The empty-list texts are only shown when there is nothing to list
                requireView().findViewById<DecoratorTextView>(R.id.text_subscriptions_user_empty).visibility =
                        if (model.userSubscriptions.isNotEmpty()) View.GONE else View.VISIBLE
                requireView().findViewById<DecoratorTextView>(R.id.text_subscriptions_available_empty).visibility =
                        if (model.availableSubscriptions.isNotEmpty()) View.GONE else View.VISIBLE

                requireView().findViewById<LoadingView>(R.id.loading_subscriptions).visibility = View.GONE
                requireView().findViewById<View>(R.id.widget_subscriptions_user_error).visibility = View.GONE

                requireView().findViewById<View>(R.id.widget_subscriptions_available_error).visibility = View.GONE
            }
        }

        /**
         * Shows the content area with both error widgets and no loader. The adapters and empty
         * texts are left as they were, so earlier list contents stay visible under the errors.
         */
        private fun showErrorView(subscriptionsFragment: SubscriptionsFragment) {
            with(subscriptionsFragment) {
                requireView().findViewById<NestedScrollView>(R.id.subscription_area_container).visibility = View.VISIBLE
                requireView().findViewById<LoadingView>(R.id.loading_subscriptions).visibility = View.GONE

                requireView().findViewById<View>(R.id.widget_subscriptions_user_error).visibility = View.VISIBLE

                requireView().findViewById<View>(R.id.widget_subscriptions_available_error).visibility = View.VISIBLE
            }
        }

        /**
         * Second stage of a load: it takes the user's subscriptions from getSubscriptions and
         * requests the catalogue. The listener holds the fragment and runs later, so the error
         * path returns when the view is gone and the success path returns when the activity is
         * gone.
         */
        fun getAllSubscriptions(subscriptionsFragment: SubscriptionsFragment, allSubscriptionsOfUser: List<Subscription>) {
            AllSubscriptionsManager.requestAllSubscriptions(subscriptionsFragment.activity, object : AllSubscriptionsListener {
                override fun onAllSubscriptionError() {
                    if (subscriptionsFragment.view == null) return
                    showErrorView(subscriptionsFragment)
                }

                override fun onAllSubscriptionSuccess(allSubscriptionsItaas: MutableList<ItaasSubscription>?, userType: UserType) {
                    if (subscriptionsFragment.activity == null) return
                    // A null catalogue is treated as empty, which also leaves the user list empty
                    // because that list is filtered from the catalogue.
                    val model = getSubscriptionsData(subscriptionsFragment, allSubscriptionsItaas ?: ArrayList(), allSubscriptionsOfUser, userType)
                    updateSubscriptionsView(subscriptionsFragment, model)
                }
            })
        }
    }

    /**
     * Both adapters are created in onViewCreated and written by the companion helpers, so results
     * must not arrive before the view is set up.
     */
    private lateinit var subscriptionsUserAdapter: SubscriptionsUserAdapter
    private lateinit var subscriptionsAvailableAdapter: SubscriptionAvailableAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
            = inflater.inflate(R.layout.fragment_subscriptions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // User Subscriptions
        val subscriptionUserRecycler = requireView().findViewById<RecyclerView>(R.id.subscriptions_user_recyclerView)
        subscriptionUserRecycler.layoutManager = LinearLayoutManager(activity)
        subscriptionUserRecycler.setHasFixedSize(true)

        subscriptionsUserAdapter = SubscriptionsUserAdapter()
        subscriptionUserRecycler.adapter = subscriptionsUserAdapter

        // Available Subscriptions
        subscriptionsAvailableAdapter = SubscriptionAvailableAdapter(activity)
        val subscriptionAvailableRecycler = requireView().findViewById<GridRecyclerView>(R.id.subscriptions_available_recyclerView)
        subscriptionAvailableRecycler.adapter = subscriptionsAvailableAdapter

        requireView().findViewById<Button>(R.id.button_subscriptions_user_error).setOnClickListener(UserErrorClickListener(this))
        requireView().findViewById<DecoratorButton>(R.id.button_subscriptions_available_error).setOnClickListener(AvailableErrorClickListener(this))

        val coverImageView = requireView().findViewById<CoverImageView>(R.id.subscription_channel_image)
        val url = AppConfig.getOnlineChannelUrl()

        // Tablets show the online channel image at half the screen width
        val percent = if (DeviceUtils.isTablet(activity)) 0.5 else 1.0
        // For example, a 1080 px wide tablet screen gives 540, while a phone gets the full 1080.
        val deviceWidth = (DeviceUtils.getScreenWidth(activity?.applicationContext) * percent).toInt()

        coverImageView.loadImage(url, deviceWidth)

        val channelLink = AppConfig.getOnlineChannelLink()
        // The channel button is shown only for a non-null, non-empty link; otherwise the info text
        // takes its place.
        if (channelLink != null && channelLink.isNotEmpty()) {
            val channelButton = requireView().findViewById<ButtonLayout>(R.id.subscription_channel_button)
            channelButton.setPrimaryButton(true)
            channelButton.setEnabled(true)
            channelButton.setText(R.string.subscriptions_channel_button)
            channelButton.setOnClickListener(ChannelClickListener(this, channelLink))

            channelButton.visibility = View.VISIBLE
            requireView().findViewById<DecoratorTextView>(R.id.subscription_channel_info).visibility = View.GONE

        } else {
            requireView().findViewById<ButtonLayout>(R.id.subscription_channel_button).visibility = View.GONE
            requireView().findViewById<DecoratorTextView>(R.id.subscription_channel_info).visibility = View.VISIBLE
        }
    }

    /**
     * The lists are reloaded on every start, so returning to the screen fetches both of them
     * again.
     */
    override fun onStart() {
        super.onStart()
        loadData()
    }

    /**
     * Recomputes the grid's span count after a configuration change such as a rotation, keeping
     * the current view.
     */
    override fun onConfigurationChanged(configuration: Configuration?) {
        super.onConfigurationChanged(configuration)
        requireView().findViewById<GridRecyclerView>(R.id.subscriptions_available_recyclerView).updateSpanCount()
    }

    /**
     * Called by onStart and by the host activity after a detail closes. It hides the content and
     * shows the loader; the success or error path reverses this later. It needs the view to exist,
     * because requireView throws otherwise.
     */
    fun loadData() {
        requireView().findViewById<NestedScrollView>(R.id.subscription_area_container).visibility = View.GONE
        requireView().findViewById<LoadingView>(R.id.loading_subscriptions).visibility = View.VISIBLE
        getSubscriptions()
    }

    /**
     * First stage of a load: it fetches the user's rights. In both outcomes the listener detaches
     * itself from ResourceCleaner before doing anything else. Success passes only the user's
     * subscriptions on to the catalogue request.
     */
    private fun getSubscriptions() {
        ResourceCleaner.getUserRights(activity, object : UserRightsListener {
            override fun onUserRightsCompleted(list: List<UserRight>, userSubscriptions: List<Subscription>) {
                ResourceCleaner.removeListener(this)
                getAllSubscriptions(this@SubscriptionsFragment, userSubscriptions)
            }

            override fun onUserRightsFailed() {
                ResourceCleaner.removeListener(this)
                // The view check runs after removal, so the listener is detached even when the
                // fragment's view is already gone.
                if (view == null) return
                showErrorView(this@SubscriptionsFragment)
            }
        })
    }
}
