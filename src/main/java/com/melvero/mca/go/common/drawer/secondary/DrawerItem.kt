package com.melvero.mca.go.common.drawer.secondary

import android.support.v7.widget.RecyclerView
import com.mikepenz.materialdrawer.model.BaseDrawerItem
import com.melvero.mca.go.common.drawer.NavigationExtras
import com.melvero.mca.go.common.drawer.analytics.Destination
import com.melvero.mca.gvpclient.model.itaas.ItaasChannel

/**
 * Base for drawer rows; these fields are mutable state that subclasses read when binding.
 */
abstract class DrawerItem<T, VH : RecyclerView.ViewHolder> : BaseDrawerItem<T, VH>()
{
	//region HELPERS

	/**
	 * Determine to which [Destination] the item belongs
	 */
	@JvmField
	var destination: Destination = Destination.HOME

	var targetActivity: Class<out Any>? = null

	var itaasChannel: ItaasChannel? = null

	/**
	 * Null until withContentType is called.
	 */
	var subItemId: Int? = null

	/**
	 * Set the content type of the item
	 */
	fun withContentType(subItemId: Int): DrawerItem<T, VH>
	{
		// Returns this so calls can be chained.
		this.subItemId = subItemId

		return this
	}

	/**
	 * The parent id of the item
	 */
	var parentId: Long = 0

	/**
	 * The sub-item index of the item
	 */
	var position: Int = 0

	var expanded: Boolean = false

	/** Set on a parent while one of its sub-items is the page shown. */
	var hasSelectedChild = false

	var selected: Boolean
		get() = isSelected
		set(value) { withSetSelected(value) }

	/**
	 * Zero by default; PrimaryDrawerItem resolves it as a color, so it must be set before binding.
	 */
	var colorRes: Int = 0

	var iconRes: Int = 0

	protected val VIEW_TYPE_PRIMARY_ITEM = 0

	protected val VIEW_TYPE_SEARCH = 1

	protected val VIEW_TYPE_SECONDARY_ITEM = 2

	private var viewType: Int = VIEW_TYPE_PRIMARY_ITEM

	/**
	 * What the screens opened from this item read: the destination, the name and the item's place
	 * among its siblings.
	 */
	fun getDescriptor(): NavigationExtras = NavigationExtras.create(destination, name?.text?.toString(), position, parentId != 0L)

	//endregion
}
