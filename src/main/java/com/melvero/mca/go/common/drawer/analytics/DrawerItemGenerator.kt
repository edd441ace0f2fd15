/*
 * Builds the MaterialDrawer entries for the app's side menu. Each getter makes a new item and tags
 * it with a Destination identifier, a colour, a target activity and a destination, then names it
 * from string resources. Flags from AppConfig and CiConfig decide which entries and sub-entries
 * appear. getMyTvDrawerItem and getMyAccountDrawerItem build a primary item whose secondary
 * children carry a parentId equal to that primary's identifier. getCatalogDrawerItems instead
 * inserts one primary item per catalog channel straight into an existing Drawer, at positions that
 * depend on which fixed entries it already holds.
 */
package com.melvero.mca.go.common.drawer.analytics

import com.mikepenz.materialdrawer.Drawer
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem
import com.melvero.mca.go.application.PayTVApplication
import com.melvero.mca.go.catchup.activities.CatchupActivity
import com.melvero.mca.go.channelhome.activities.ChannelHomeActivity
import com.melvero.mca.go.common.config.AppConfig
import com.melvero.mca.go.common.drawer.secondary.PrimaryDrawerItem
import com.melvero.mca.go.common.drawer.secondary.SearchDrawerItem
import com.melvero.mca.go.common.drawer.secondary.SecondaryDrawerItem
import com.melvero.mca.go.catalog.CatalogManager
import com.melvero.mca.go.epg.activities.TVGuideActivity
import com.melvero.mca.go.home.activities.HomeActivity
import com.melvero.mca.go.local.settings.store.CiConfig
import com.melvero.mca.go.mycontents.activities.MyTVActivity
import com.melvero.mca.go.mycontents.model.MyContentType
import com.melvero.mca.go.preferences.activities.PayTVPreferenceActivity
import com.melvero.mca.go.search.activities.SearchActivity
import com.melvero.mca.go.subscriptions.activities.SubscriptionsActivity
import com.melvero.mca.go.thematic.activities.ThematicActivity
import com.melvero.mca.gvpclient.model.type.NextLevelType
import com.melvero.mca.gvpclient.model.type.UserType
import mx.movistar.go.R

object DrawerItemGenerator {

	private val TAG = DrawerItemGenerator::class.java.simpleName

	/**
	 * The search entry gets no colour, unlike the primary entries, and takes its title directly
	 * from the search_title string.
	 */
	fun getSearchDrawerItem(): SearchDrawerItem {
		return SearchDrawerItem().withIdentifier(Destination.SEARCH.codeLong)
				.apply {
					targetActivity = SearchActivity::class.java
					destination = Destination.SEARCH
				}
				.withName(PayTVApplication.getContext().getString(R.string.search_title))
	}

	/**
	 * The title is index 0 of whichever menu array getMenuTitles picks, so the live OTT flag
	 * decides the wording.
	 */
	fun getHomeDrawerItem(): PrimaryDrawerItem {
		return PrimaryDrawerItem()
				.withIdentifier(Destination.HOME.codeLong)
				.apply {
					colorRes = R.color.home
					targetActivity = HomeActivity::class.java
					destination = Destination.HOME
				}
				.withName(getMenuTitles()[0])
	}
	
	/**
	 * The title is index 1 of the same array, so the chosen array must hold at least two entries.
	 */
	fun getTvGuideDrawerItem(): PrimaryDrawerItem {
		return PrimaryDrawerItem()
				.withIdentifier(Destination.TV_GUIDE.codeLong)
				.apply {
					colorRes = R.color.tv_guide
					targetActivity = TVGuideActivity::class.java
					destination = Destination.TV_GUIDE
				}
				.withName(getMenuTitles()[1])
	}
	
	fun getMyTvDrawerItem(): PrimaryDrawerItem {
		
		val primary = (PrimaryDrawerItem()
				.withIdentifier(Destination.MY_TV.codeLong)
				.apply {
					colorRes = R.color.my_tv
				}
				.withName(PayTVApplication.getContext().getString(R.string.menu_mytv)) as PrimaryDrawerItem)
				.apply {
					targetActivity = MyTVActivity::class.java
					destination = Destination.MY_TV
				}
		
		// Sub-items are collected here and attached in list order at the end. The position counter
		// holds the next free sub-item slot.
		val secondaries = mutableListOf<IDrawerItem<*, *>>()
		var position = 0
		
		// The downloads entry appears when either DTP or PVR is enabled. getD2pDrawerItem fixes
		// its position at 0, so the counter skips slot 0 for the items that follow.
		if (AppConfig.isDtpEnabled() || CiConfig.isPvrEnabled(PayTVApplication.getContext())) {
			secondaries.add(getD2pDrawerItem())
			position += 1
		}

		val myTvTitles = PayTVApplication.getContext().resources.getStringArray(R.array.menu_array_mytv)
		// Each title's array index is passed to MyContentType.fromCode, so the array order must
		// match the content type codes. Indices with no type, or with a type other than the three
		// below, add nothing. For example, with downloads shown, WATCHED, WISHLIST and FOLLOW take
		// positions 1, 2 and 3.
		myTvTitles?.forEachIndexed { index, title ->
			MyContentType.fromCode(index)?.run {
				when (this) {
					MyContentType.WATCHED -> {
						secondaries.add(SecondaryDrawerItem()
							.withIdentifier(Destination.MY_TV_WATCHED.codeLong)
							.apply {
								colorRes = R.color.my_tv
								targetActivity = MyTVActivity::class.java
								// Inside apply, a bare position resolves to the enclosing local
								// counter rather than the item's property, so this. is needed for
								// the property. The post-increment hands out the current slot and
								// advances the counter.
								this.position = position++
								parentId = Destination.MY_TV.codeLong
							}
							.withContentType(MyContentType.WATCHED.code)
							.apply {
								destination = Destination.MY_TV_WATCHED
							}
							.withName(title))
					}
					MyContentType.WISHLIST -> {
						secondaries.add(SecondaryDrawerItem()
								.withIdentifier(Destination.MY_TV_WISHLIST.codeLong)
								.apply {
									colorRes = R.color.my_tv
									targetActivity = MyTVActivity::class.java
									this.position = position++
									parentId = Destination.MY_TV.codeLong
									destination = Destination.MY_TV_WISHLIST
								}
								.withContentType(MyContentType.WISHLIST.code)
								.withName(title))
					}
					MyContentType.FOLLOW -> {
						secondaries.add(SecondaryDrawerItem()
								.withIdentifier(Destination.MY_TV_FOLLOW.codeLong)
								.apply {
									colorRes = R.color.my_tv
									targetActivity = MyTVActivity::class.java
									this.position = position++
									parentId = Destination.MY_TV.codeLong
									destination = Destination.MY_TV_FOLLOW
								}
								.withContentType(MyContentType.FOLLOW.code)
								.withName(title))
					}
					else -> {
						// NOP
					}
				}
			}
		}

		// Both recording entries appear only when live OTT is on and the catalog reports future
		// recordings. They are added as a pair and take two consecutive slots.
		if (AppConfig.isLiveOttEnabled())
		{
			val catalogManager = CatalogManager.getInstance(PayTVApplication.getContext())
			if (catalogManager.hasFutureRecordings()){
				secondaries.add(SecondaryDrawerItem()
						.withIdentifier(Destination.MY_TV_FUTURE_RECORDINGS.codeLong)
						.apply {
							colorRes = R.color.my_tv
							targetActivity = MyTVActivity::class.java
							this.position = position++
							parentId = Destination.MY_TV.codeLong
						}
						.withContentType(MyContentType.FUTURE_RECORDINGS.code)
						.apply {
							destination = Destination.MY_TV_FUTURE_RECORDINGS
						}
						.withName(PayTVApplication.getContext().getString(R.string.menu_mytv_future_recordings)))

				secondaries.add(SecondaryDrawerItem()
						.withIdentifier(Destination.MY_TV_FINISHED_RECORDINGS.codeLong)
						.apply {
							colorRes = R.color.my_tv
							targetActivity = MyTVActivity::class.java
							this.position = position++
							parentId = Destination.MY_TV.codeLong
						}
						.withContentType(MyContentType.FINISHED_RECORDINGS.code)
						.apply {
							destination = Destination.MY_TV_FINISHED_RECORDINGS
						}
						.withName(PayTVApplication.getContext().getString(R.string.menu_mytv_finished_recordings)))
			}
		}

		// The transactional entry, when TVOD is enabled, comes last and takes whatever slot the
		// counter has reached.
		if (AppConfig.isTvodEnabled())
		{
			secondaries.add(SecondaryDrawerItem()
					.withIdentifier(Destination.MY_TV_TRANSACTIONAL.codeLong)
					.apply {
						colorRes = R.color.my_tv
						targetActivity = MyTVActivity::class.java
						this.position = position++
						parentId = Destination.MY_TV.codeLong
					}
					.withContentType(MyContentType.TRANSACTIONAL.code)
					.apply {
						destination = Destination.MY_TV_TRANSACTIONAL
					}
					.withName(PayTVApplication.getContext().getString(R.string.menu_mytv_transactional)))
		}

		// With every flag off and no matching titles, the list is empty and the primary item gets
		// no children.
		primary.withSubItems(secondaries)

		return primary
	}
	
	/**
	 * The position is fixed at 0 rather than taken from a counter. getMyTvDrawerItem relies on
	 * this when it reserves slot 0 before numbering the other sub-items.
	 */
	fun getD2pDrawerItem(): SecondaryDrawerItem {
		return SecondaryDrawerItem()
				.withIdentifier(Destination.D2P.codeLong)
				.apply {
					colorRes = R.color.my_tv
					targetActivity = MyTVActivity::class.java
					parentId = Destination.MY_TV.codeLong
				}
				.withContentType(MyContentType.D2P.code)
				.apply {
					position = 0
					destination = Destination.D2P
				}
				.withName(PayTVApplication.getContext().getString(R.string.menu_my_downloads))
	}

	fun getMyAccountDrawerItem(): IDrawerItem<*, *> {
		
		// The My Account group is shown only when the stored user type id equals the TELEFONICA
		// value and the subscriptions area is enabled.
		val isTelefonica = UserType.TELEFONICA.intValue == CiConfig.getUserTypeId(PayTVApplication.getContext())
		val isSubscriptionsAreaEnabled = AppConfig.isSubscriptionsAreaEnabled()
		
		return if (isTelefonica && isSubscriptionsAreaEnabled) {
			
			// The group header sets no targetActivity; only its two children name activities to
			// open.
			val primary = (PrimaryDrawerItem()
					.withIdentifier(Destination.MY_ACCOUNT.codeLong)
					.apply {
						colorRes = R.color.my_tv
					}
					.withName(PayTVApplication.getContext().getString(R.string.menu_my_account)) as PrimaryDrawerItem)
					.apply {
						destination = Destination.MY_ACCOUNT
					}
			
			val subscriptions = SecondaryDrawerItem()
					.withIdentifier(Destination.MY_ACCOUNT_SUBSCRIPTIONS.codeLong)
					.apply {
						colorRes = R.color.my_tv
						iconRes = R.drawable.ic_subscriptions
						parentId = Destination.MY_ACCOUNT.codeLong
						targetActivity = SubscriptionsActivity::class.java
						destination = Destination.MY_ACCOUNT_SUBSCRIPTIONS
					}
					.withName(PayTVApplication.getContext().getString(R.string.menu_my_account_subscriptions))
			
			// Preferences sets position 1, while subscriptions sets no position.
			val preferences = SecondaryDrawerItem()
					.withIdentifier(Destination.MY_ACCOUNT_PREFERENCES.codeLong)
					.apply {
						colorRes = R.color.my_tv
						position = 1
						parentId = Destination.MY_ACCOUNT.codeLong
						targetActivity = PayTVPreferenceActivity::class.java
						destination = Destination.MY_ACCOUNT_PREFERENCES
					}
					.withName(PayTVApplication.getContext().getString(R.string.preferences))
			
			primary.withSubItems(subscriptions, preferences)
			
		} else {
			
			// In the fallback case, a single primary preferences entry with the logout colour
			// replaces the whole group, and its destination is PREFERENCES rather than MY_ACCOUNT.
			PrimaryDrawerItem()
					.withIdentifier(Destination.PREFERENCES.codeLong)
					.apply {
						colorRes = R.color.logout
						targetActivity = PayTVPreferenceActivity::class.java
						destination = Destination.PREFERENCES
					}
					.withName(PayTVApplication.getContext().getString(R.string.preferences))
		}
	}
	
	/**
	 * The logout entry sets only a colour and the LOGOUT destination, with no target activity.
	 */
	fun getLogoutDrawerItem(): IDrawerItem<*, *> {
		return PrimaryDrawerItem()
				.withIdentifier(Destination.LOGOUT.codeLong)
				.apply {
					colorRes = R.color.logout
					destination = Destination.LOGOUT
				}
				.withName(PayTVApplication.getContext().getString(R.string.logout))
	}

	/**
	 * Returns nothing and inserts each channel's item into the given drawer. If drawer is null,
	 * the safe calls skip addItemAtPosition and its argument, so no items are built.
	 */
	fun getCatalogDrawerItems(drawer: Drawer?) {

		val catalogManager = CatalogManager.getInstance(PayTVApplication.getContext())
		// Start position depends on whether the TV guide entry is already in the drawer
		var position = if (drawer?.getDrawerItem(Destination.TV_GUIDE.codeLong) != null)
							Destination.SEARCH.code
					   else
					 	    Destination.TV_GUIDE.code
		// The position is incremented before each insert, so the first channel lands one past the
		// starting code and each later channel one further. For example, a start value of k puts
		// channels at k+1, k+2 and so on.
		catalogManager.channels.forEach { channel ->

			position++
			
			if (CatalogManager.getInstance(PayTVApplication.getContext()).vodChannelId == channel.id && AppConfig.isTvodEnabled()) {
				drawer?.addItemAtPosition(PrimaryDrawerItem()
							.withIdentifier(channel.id)
							.apply {
								colorRes = R.color.tvod
								targetActivity = ThematicActivity::class.java
								this.itaasChannel = channel
								destination = Destination.TVOD
							}
							.withName(channel.getTitleMenu()), position)
			} else if (CatalogManager.getInstance(PayTVApplication.getContext()).catchupChannelId == channel.id) {
				// The catch-up channel uses the fixed CATCHUP code as its identifier, not the
				// channel id, so it can be looked up without knowing the id.
				drawer?.addItemAtPosition(PrimaryDrawerItem()
						.withIdentifier(Destination.CATCHUP.codeLong)
						.apply {
							colorRes = R.color.thematic_area
							targetActivity = CatchupActivity::class.java
							this.itaasChannel = channel
							destination = Destination.CATCHUP
						}
						.withName(channel.getTitleMenu()), position)
			} else if (!catalogManager.isChannelSubscribed(channel.id)
					   && channel.nextLevel != NextLevelType.CATEGORIES.value()) {
				drawer?.addItemAtPosition(PrimaryDrawerItem()
							.withIdentifier(channel.id)
							.apply {
								colorRes = R.color.thematic_area
								targetActivity = ThematicActivity::class.java
								itaasChannel = channel
								destination = Destination.THEMATIC
							}
							.withName(channel.getTitleMenu()), position)
			} else {
				// All remaining channels, subscribed ones or those whose nextLevel is CATEGORIES,
				// open the channel home screen.
				drawer?.addItemAtPosition(PrimaryDrawerItem()
							.withIdentifier(channel.id)
							.apply {
								colorRes = R.color.thematic_area
								targetActivity = ChannelHomeActivity::class.java
								itaasChannel = channel
								destination = Destination.CHANNEL_HOME
							}
							.withName(channel.getTitleMenu()), position)
			}
			
		}
	}

	/**
	 * The string array is re-read on every call, so a change to the live OTT flag shows up the
	 * next time an item is built.
	 */
	private fun getMenuTitles(): Array<String> {
		return PayTVApplication.getContext().resources.getStringArray(
				if (AppConfig.isLiveOttEnabled())
					R.array.menu_array_with_live_ott
				else
					R.array.menu_array_without_live_ott
		)
	}
}
