/*
 * Shows a list of images whose items are drawable resource ids, with one partners_item row per id.
 */
package com.drarenex.app.presentation.main.partners

import android.view.LayoutInflater
import android.view.ViewGroup

import com.drarenex.app.R
import com.drarenex.app.presentation.common.adapter.BaseRecyclerAdapter

class PartnersAdapter : BaseRecyclerAdapter<Int, PartnersViewHolder>(false){
    /**
     * Inflates with attachToRoot false because RecyclerView attaches the row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            PartnersViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.partners_item, parent, false))

    override fun onBindViewHolder(holder: PartnersViewHolder?, position: Int) {
        // The item Int goes straight to setImageResource, so each item must be a drawable resource
        // id. A null holder skips binding.
        holder?.image?.setImageResource(getItem(position))
    }
}
