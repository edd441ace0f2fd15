package com.melvero.mca.go.common.drawer.secondary

import android.support.v7.widget.RecyclerView
import com.mikepenz.materialdrawer.model.BaseDrawerItem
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
	var target: Destination = Destination.HOME

	var clazz: Class<out Any>? = null

	var channel: ItaasChannel? = null

	/**
	 * Null until withTvType is called.
	 */
	var tvType: Int? = null

	/**
	 * Set the tv type of the item
	 */
	fun withTvType(tvType: Int): DrawerItem<T, VH>
	{
		// Returns this so calls can be chained.
		this.tvType = tvType

		return this
	}

	/**
	 * The parent id of the item
	 */
	var parentId: Long = 0

	/**
	 * The sub-item index of the item
	 */
	var subItemIndex: Int = 0

	var expanded: Boolean = false

	var selected = false

	/**
	 * Zero by default; PrimaryDrawerItem resolves it as a color, so it must be set before binding.
	 */
	var mColorResource: Int = 0

	var mIconResource: Int = 0

	protected val VIEW_TYPE_PRIMARY_ITEM = 0

	protected val VIEW_TYPE_SEARCH = 1

	protected val VIEW_TYPE_SECONDARY_ITEM = 2

	private var viewType: Int = VIEW_TYPE_PRIMARY_ITEM

	//endregion
}
