package com.drarenex.app.presentation.common.adapter

import android.support.v7.widget.RecyclerView

/**
 * Adapter over a list of items. With stable ids, an item's id is its hashCode, so equal items
 * share an id.
 */
abstract class BaseRecyclerAdapter<T, VH : RecyclerView.ViewHolder>(stableIds: Boolean) : RecyclerView.Adapter<VH>() {

    private val items = mutableListOf<T>()

    init {
        setHasStableIds(stableIds)
    }

    /**
     * Replaces all items and redraws the list.
     */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun getItem(position: Int): T = items[position]

    override fun getItemCount(): Int = items.size

    override fun getItemId(position: Int): Long =
            if (hasStableIds()) getItem(position).hashCode().toLong() else RecyclerView.NO_ID
}
