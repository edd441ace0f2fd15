/*
 * Shows one subscription's detail screen and turns presenter results into UI: a cover with price,
 * title, descriptions, a single action button, a warning label, a strip of included channels and a
 * related-content carousel. onPresenterAttach links the presenter and starts the load by the id
 * stored in the arguments; the presenter then calls the SubscriptionDetailView methods. The
 * purchase, cancel and URL paths read the subscription that showSubscription stored. The cancel,
 * subscribe, status and not-affordable methods first call resetButtons, which hides any earlier
 * price, button and warning.
 */
package com.melvero.mca.go.detail;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melvero.mca.go.amazon.AmazonDelegate;
import com.melvero.mca.go.analytics.events.BrowseEvent;
import com.melvero.mca.go.analytics.tracking.AnalyticsTracker;
import com.melvero.mca.go.common.config.AppConfig;
import com.melvero.mca.go.common.dialogs.CenterSnapHelper;
import com.melvero.mca.go.common.dialogs.DialogHelper;
import com.melvero.mca.go.common.utils.DeviceUtils;
import com.melvero.mca.go.common.widgets.decorations.SpaceItemDecoration;
import com.melvero.mca.go.common.widgets.layouts.LabelDetailLayout;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionButtonLayout;
import com.melvero.mca.go.common.widgets.layouts.SubscriptionDetailCoverLayout;
import com.melvero.mca.go.common.widgets.textsviews.DecoratorTextView;
import com.melvero.mca.go.eventbus.dispatchers.AlertHelper;
import com.melvero.mca.go.detail.buttons.ChannelsAdapter;
import com.melvero.mca.go.detail.dialogs.CancelSubscriptionDialog;
import com.melvero.mca.go.detail.formatter.PriceFormatter;
import com.melvero.mca.go.detail.mvp.subscription.SubscriptionDetailPresenter;
import com.melvero.mca.go.detail.mvp.subscription.SubscriptionLoader;
import com.melvero.mca.go.detail.mvp.subscription.view.SubscriptionDetailView;
import com.melvero.mca.go.home.adapters.carousel.RecommendationAdapter;
import com.melvero.mca.go.home.builders.RelatedContentFactory;
import com.melvero.mca.go.home.builders.RelatedContentType;
import com.melvero.mca.go.partners.NetflixLauncher;
import com.melvero.mca.go.utils.StringFormatter;
import com.melvero.mca.gvpclient.model.UserRight;
import com.melvero.mca.gvpclient.model.interfaces.PriceItem;
import com.melvero.mca.gvpclient.model.itaas.ItaasLiveChannel;
import com.melvero.mca.gvpclient.model.itaas.ItaasSubscription;
import com.melvero.mca.gvpclient.model.itaas.ItaasVodCatalogItem;
import com.melvero.mca.gvpclient.model.type.CatalogItemType;
import com.melvero.mca.gvpclient.model.type.PurchaseStatusType;
import com.melvero.mca.gvpclient.model.type.SubscriptionPurchaseType;
import com.melvero.mca.gvpclient.managers.ResourceCleaner;

import java.util.List;

import mx.movistar.go.R;

public class SubscriptionDetailFragment extends UnderlayingFragment
	implements SubscriptionDetailView
{
	
	/**
	 * Stores the id under the "id" key, which onCreate reads back.
	 */
	public static SubscriptionDetailFragment newInstance(long idDetail)
	{
		SubscriptionDetailFragment fragment = new SubscriptionDetailFragment();

		Bundle args = new Bundle();
		args.putLong("id", idDetail);
		fragment.setArguments(args);

		return fragment;
	}

	
	private View infoContainer;
	private SubscriptionDetailCoverLayout coverLayout;
	private DecoratorTextView titleView;
	private DecoratorTextView	shortDescriptionView;
	private DecoratorTextView	descriptionView;
	private DecoratorTextView	channelsIncludedView;

	private SubscriptionButtonLayout buttonLayout;
	private LabelDetailLayout warningLayout;

	private RecyclerView recyclerView;

	View errorPage;
	
	/**
	 * contentId, subscription and presenter are read directly by PurchaseConfirmListener and
	 * SubscriptionCancelListener.
	 */
	long contentId;
	/**
	 * Null until showSubscription stores the loaded item; the purchase and cancel paths test it
	 * before use.
	 */
	ItaasSubscription subscription;
	
	SubscriptionDetailPresenter presenter;
	
	private int coverWidth;
	private int coverHeight;
	private int paddingDetail;	
	private int itemWidth;
	/** The price's text size as the layout gives it; a long price is shown a tenth smaller. */
	private float priceTextSize;

	private RelatedContentFactory relatedContentFactory;
	private View relatedContentView;
	private FrameLayout relatedContainer;
	RecommendationAdapter recommendationAdapter;

	
	@Override
	public void onCreate(Bundle savedState)
	{
		super.onCreate(savedState);

		// The arguments are read without a null check, so the fragment must be built by
		// newInstance; a missing id falls back to -1.
		Bundle args = getArguments();
		contentId = args.getLong("id", -1);
		presenter = new SubscriptionDetailPresenter();
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		final View view = inflater.inflate(R.layout.fragment_detail_subscription, container, false);

		tablet = DeviceUtils.isTablet(getActivity());
		coverWidth = DeviceUtils.getScreenWidth(getActivity());
		// Height follows width at a fixed ratio: a 1080 px screen gives 1080 / 1.78 = 606.7, cut
		// to 606 px.
		coverHeight = (int)(coverWidth / 1.78);
		
		if (tablet)
		{
			// Channel card width: on a 1080 px tablet screen 1080 * 0.19 = 205.2 gives 205 px,
			// while a phone of the same width would get 399 px.
			itemWidth = (int)(coverWidth * 0.19);
		}
		else
		{
			itemWidth = (int)(coverWidth * 0.37);
		}
		
		paddingDetail = getResources().getDimensionPixelSize(R.dimen.padding_detail) / 2;
		
		coverLayout = (SubscriptionDetailCoverLayout)view.findViewById(R.id.widget_cover_subscription_detail);
		coverLayout.setSize(coverWidth, coverHeight);
		// This size is read once, before any price is set, so each later shrink of a long price
		// scales from the layout's own size.
		priceTextSize = coverLayout.priceText.getTextSize();

		warningLayout = (LabelDetailLayout)view.findViewById(R.id.warning_subscription_detail);
		warningLayout.setSize(coverWidth);
		warningLayout.setVisibility(View.GONE);

		infoContainer = view.findViewById(R.id.container_info_subscription_detail);
		setCoverWidth(infoContainer, coverWidth);
		
		titleView = (DecoratorTextView)view.findViewById(R.id.title_subscription_detail);
		
		if (tablet)
		{
			int xxlarge = getActivity().getResources().getDimensionPixelSize(R.dimen.textsize_xxlarge);
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, xxlarge);
		}

		shortDescriptionView = (DecoratorTextView)view.findViewById(R.id.shortdescription_subscription_detail);
		
		buttonLayout = (SubscriptionButtonLayout)view.findViewById(R.id.detail_button_layout);
		buttonLayout.setVisibility(View.GONE);

		if (!tablet)
		{
			setCoverWidth(buttonLayout, ViewGroup.LayoutParams.MATCH_PARENT);
		}

		descriptionView = (DecoratorTextView)view.findViewById(R.id.description_subscription_detail);
		channelsIncludedView = (DecoratorTextView)view.findViewById(R.id.channels_included_subscription_detail);
	
		recyclerView = (RecyclerView)view.findViewById(R.id.recycler_view);
		SnapHelper snapHelper = new CenterSnapHelper();
		// SnapHelper.attachToRecyclerView throws if a fling listener is already set, so any
		// existing one is cleared first.
		recyclerView.setOnFlingListener(null);
		snapHelper.attachToRecyclerView(recyclerView);
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpaceItemDecoration(paddingDetail));
		
		errorPage = view.findViewById(R.id.widget_detail_error_page);
		errorPage.setVisibility(View.GONE);
		DecoratorTextView linkErrorPage = (DecoratorTextView)view.findViewById(R.id.link_error_page);
		linkErrorPage.setOnClickListener(new ErrorLinkClickListener(this));
		
		relatedContainer = (FrameLayout)view.findViewById(R.id.related_contents);
      	relatedContentFactory = new RelatedContentFactory(getActivity());
      	// The carousel is built and titled now, but its adapter is bound only on the first
      	// showVodContents call.
      	relatedContentView = relatedContentFactory.create(RelatedContentType.RELATED_CONTENT);
      	RelatedContentFactory.setTitle(relatedContentView, getActivity().getString(R.string.subscription_related_content_title));
      	relatedContainer.addView(relatedContentView);
		
		return view;
	}


	final void openExternalUrl()
	{
		// The subscription is dereferenced without a check. Both callers, PurchaseConfirmListener
		// and cancelSubscription, test it for null first.
		String externalUrl = subscription.externalUrl;

		// A null or empty URL is loaded asynchronously instead. A URL that is present still goes
		// through openUrl's validity check.
		if (externalUrl != null && !externalUrl.isEmpty())
		{
			openUrl(subscription.externalUrl);
		}
		else
		{
			// Sin URL en la suscripción: se solicita de forma asíncrona.
			SubscriptionLoader.loadExternalUrl(subscription, new ExternalUrlListener(this));
		}
	}


	void openUrl(String url)
	{
		// AlertHelper shows only a URL that DeviceUtils accepts; any other URL gets the error
		// dialog and an analytics event.
		if (DeviceUtils.isValidUrl(url))
		{
			AlertHelper.showUrl(url);
		}
		else
		{
			showInvalidUrlError();
		}
	}


	final void showInvalidUrlError()
	{
		DialogHelper.showDialogWithMessageRes(getActivity(), R.string.detail_error_dialog_title, R.string.detail_no_external_url_in_subscription);
		// The event reports the subscription's stored externalUrl along with its id, not the url
		// that was passed to openUrl.
		AnalyticsTracker.trackInvalidUrl(getActivity(), subscription.id, CatalogItemType.SUBSCRIPTION, subscription.externalUrl, "Subscription with invalid url");
	}

	
	@Override
	protected final void onPresenterDetach()
	{
		presenter.view = null;
	}

	
	@Override
	protected final void onPresenterAttach()
	{
		presenter.view = this;
		// The view is set before loading so results can reach it. The first load passes false; the
		// cancel path and checkExternalSubscription pass true.
		presenter.loadSubscription(getActivity(), contentId, false);
	}

	
	@Override
	public final void showSubscription(ItaasSubscription subscription)
	{
		this.subscription = subscription;
		AnalyticsTracker.trackSubscription(getActivity(), this.subscription);
		
		coverLayout.setView(subscription, coverWidth, true);
		titleView.setTitleText(subscription);
		shortDescriptionView.setShortDescriptionText(subscription, true);
		descriptionView.setDescriptionText(subscription, true);
	}


	@Override
	public final void showCancelOption(UserRight right)
	{
		// Because resetButtons runs first, a cancel offer never shows a leftover price.
		resetButtons();
		buttonLayout.setText(R.string.cancel_subscription);
		buttonLayout.setPrimaryButton(false);
		buttonLayout.setOnClickListener(new RightClickListener(this, right));
		buttonLayout.setEnabled(true);
		buttonLayout.setVisibility(View.VISIBLE);
	}


	@Override
	public final void showSubscribeOption(PriceItem priceItem)
	{
		resetButtons();
		// The price is set after the reset, so the subscribe offer shows both the price and the
		// primary button.
		showPrice(priceItem);
		buttonLayout.setText(R.string.subscribe);
		buttonLayout.setPrimaryButton(true);
		buttonLayout.setOnClickListener(new PriceItemClickListener(this, priceItem));
		buttonLayout.setEnabled(true);
		buttonLayout.setVisibility(View.VISIBLE);
	}

	
	@Override
	public final void showPurchaseStatus(PurchaseStatusType status, long expirationDate)
	{
		resetButtons();
		
		// This reads the stored subscription. An Amazon subscription gets its own label instead of
		// the cancelling status with its expiry date, and the button stays hidden.
		if (AmazonDelegate.isAmazonSubscription(subscription))
		{
			warningLayout.setAmazonSubscription();
		}
		else
		{
			warningLayout.setSubscriptionCancelling(status, expirationDate);
		}
	}

	
	@Override
	public final void showNotAffordable(PriceItem priceItem)
	{
		resetButtons();
		showPrice(priceItem);
		// The price is shown, but the subscribe button stays hidden after the reset.
		warningLayout.setSubscriptionNotAffordable();
	}
	
	
	@Override
	public final void showJoinNetflix()
	{
		// Unlike the other offer methods, this one does not call resetButtons, so a price or
		// warning already on screen stays.
		buttonLayout.setText(R.string.join_netflix);
		buttonLayout.setPrimaryButton(true);
		buttonLayout.setOnClickListener(new JoinNetflixClickListener(this));
		buttonLayout.setEnabled(true);
		buttonLayout.setVisibility(View.VISIBLE);
	}

	
	private static void setCoverWidth(View view, int width)
	{
		// Existing layout params are changed in place. Only a view without params gets new ones
		// with wrap_content height.
		ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
		
		if (layoutParams != null)
		{
			layoutParams.width = width;
		}
		else
		{
			view.setLayoutParams(new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}

	
	private void resetButtons()
	{
		showPrice(null);
		buttonLayout.setVisibility(View.GONE);
		warningLayout.setVisibility(View.GONE);
	}

	
	static boolean isApiPurchase(ItaasSubscription subscription)
	{
		// A null subscription or a null type both give false, since equals is called on the
		// constant.
		boolean result = false;
		
		if (subscription != null)
		{
			SubscriptionPurchaseType type = subscription.getPurchaseType();
			// BOTH or APIONLY gives true. isProvisioningOnly accepts only PROVISIONINGONLY, so no
			// type makes both helpers true, and the callers' if/else-if chains take at most one
			// branch.
			result = SubscriptionPurchaseType.BOTH.equals(type) || SubscriptionPurchaseType.APIONLY.equals(type);
		}
		
		return result;
	}


	static boolean isProvisioningOnly(ItaasSubscription subscription)
	{
		boolean result = false;
		
		if (subscription != null)
		{
			SubscriptionPurchaseType type = subscription.getPurchaseType();
			// A type outside these three makes both helpers false, and the purchase and cancel
			// paths then do nothing.
			result = SubscriptionPurchaseType.PROVISIONINGONLY.equals(type);
		}
		
		return result;
	}

	
	private void showPrice(PriceItem priceItem)
	{
		SubscriptionDetailCoverLayout cover = coverLayout;

		if (priceItem == null)
		{
			cover.priceText.setVisibility(View.GONE);
			cover.periodText.setVisibility(View.GONE);
			cover.taxesText.setVisibility(View.GONE);
			cover.upsellingIcon.setVisibility(View.GONE);
		}
		else
		{
			String price = PriceFormatter.formatPrice(priceItem);
			cover.priceText.setText(price);

			// Reducir el texto cuando el precio es largo.
			if (cover.priceText != null && !TextUtils.isEmpty(cover.priceText.getText()) && cover.priceText.getText().length() > 6)
			{
				// More than six characters shrinks the text to 90% of priceTextSize. For example,
				// "$149.00" has seven characters, so 20 px becomes 18 px, while "$99.00" keeps its
				// size.
				cover.priceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float)(priceTextSize * 0.9));
			}

			String period = PriceFormatter.formatPeriod(cover.getContext(), priceItem);
			cover.periodText.setText(period);
			cover.taxesText.setText(R.string.taxes);
			cover.upsellingIcon.setUpsellingIcon();
			cover.priceText.setVisibility(View.VISIBLE);
			cover.periodText.setVisibility(View.VISIBLE);
			cover.taxesText.setVisibility(View.VISIBLE);
			cover.upsellingIcon.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public final void showError()
	{
		// errorPage is assigned in onCreateView, so a call before the view exists is ignored.
		if (errorPage != null)
		{
			errorPage.setVisibility(View.VISIBLE);
		}
	}

	
	@Override
	public final void showChannels(List<ItaasLiveChannel> channels)
	{
		// A null or empty list changes nothing, leaving the count text and the strip as the layout
		// set them.
		if (channels != null && !channels.isEmpty())
		{
			// The count is passed as text: 12 channels put "12" into the detail_channels_included
			// string.
			String channelsIncluded = StringFormatter.format(getActivity().getResources().getString(R.string.detail_channels_included), channels.size() + "");
			channelsIncludedView.setText(channelsIncluded);
			channelsIncludedView.setVisibility(View.VISIBLE);
			ChannelsAdapter channelsAdapter = new ChannelsAdapter(getActivity(), itemWidth);
			recyclerView.setAdapter(channelsAdapter);
			channelsAdapter.setChannels(channels);
			recyclerView.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public final void showVodContents(List<ItaasVodCatalogItem> items, String databaseUID)
	{
		// The adapter is built and bound only once and later calls reuse it, so only the first
		// call's databaseUID reaches it.
		if (recommendationAdapter == null)
		{
			recommendationAdapter = new RecommendationAdapter(getActivity(), relatedContentFactory.itemFactory, databaseUID, BrowseEvent.BROWSE_DETAIL_RECOMMENDATION);
			relatedContentFactory.bind(relatedContentView, recommendationAdapter, BrowseEvent.BROWSE_DETAIL_RECOMMENDATION_SWIPE);
		}

		if (items != null && !items.isEmpty())
		{
			relatedContainer.setVisibility(View.VISIBLE);
			recommendationAdapter.setItems(items);

			// When items are shown, the user's rights are requested and handled by
			// SubscriptionRightsListener.
			ResourceCleaner.getUserRights(getActivity(), new SubscriptionRightsListener(this));
		}
		else
		{
			// Null or empty items hide the carousel, even if earlier items were shown.
			relatedContainer.setVisibility(View.GONE);
		}
	}


	void cancelSubscription(UserRight right)
	{
		// Nothing happens until showSubscription has stored a subscription.
		if (subscription != null)
		{
			// Cancellation needs the config flag on and a right whose deviceType is not 0, 402 or
			// 403. Otherwise a not-available dialog is shown.
			if (AppConfig.isSubscriptionCancellationEnabled() && right.deviceType != 0 && right.deviceType != 402
					&& right.deviceType != 403)
			{
				if (isApiPurchase(subscription))
				{
					AnalyticsTracker.trackEvent(getContext(), contentId, CatalogItemType.SUBSCRIPTION, null, BrowseEvent.BROWSE_CANCEL_SUBSCRIPTION_ENTER);

					// The root view is cast to FrameLayout, so the layout's root must be one.
					CancelSubscriptionDialog cancelDialog = new CancelSubscriptionDialog(getActivity(), (FrameLayout)getView());

					cancelDialog.setListener(new SubscriptionCancelListener(this));
					cancelDialog.show(subscription);
				}
				else if (isProvisioningOnly(subscription))
				{
					// A provisioning-only subscription opens the external URL instead of a dialog.
					// Any other type does nothing here.
					openExternalUrl();
				}
			}
			else
			{
				DialogHelper.showDialogWithMessageRes(getActivity(), R.string.detail_error_dialog_title, R.string.subscription_detail_cancellation_not_available);
			}
		}
	}


	void confirmAmazonPurchase(PriceItem priceItem)
	{
		// The positive button runs the purchase through PurchaseConfirmListener; the other button
		// only closes the dialog.
		DialogHelper.showTwoButtonDialog(getContext(), null, getString(R.string.amazon_check_message), R.string.amazon_check_ok_button,
				new PurchaseConfirmListener(this, priceItem), new DismissListener(this), false, null);
	}


	void joinNetflix()
	{
		NetflixLauncher.launch(getActivity());
	}


	/**
	 * Whether the subscription can also be bought at its provider, besides in the app.
	 */
	static boolean isAlternativePurchase(ItaasSubscription subscription)
	{
		// True only for BOTH, so every subscription that passes here also passes isApiPurchase.
		return subscription != null && SubscriptionPurchaseType.BOTH.equals(subscription.getPurchaseType());
	}


	/**
	 * The purchase without the provider's check dialog.
	 */
	void clicItemListenerNoAmazon(PriceItem priceItem)
	{
		// Runs the same purchase path without a dialog. onClick never reads its dialog or button
		// argument, so null is accepted.
		new PurchaseConfirmListener(this, priceItem).onClick(null, DialogInterface.BUTTON_POSITIVE);
	}


	/**
	 * Back from a purchase: the subscription and the user's right to it are loaded again.
	 */
	void checkExternalSubscription()
	{
		presenter.loadSubscription(getActivity(), contentId, true);
	}
}
