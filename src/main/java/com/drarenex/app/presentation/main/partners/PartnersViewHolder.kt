/*
 * Row holder for PartnersAdapter. image is filled through ButterKnife from R.id.image, and reading
 * it before binding throws UninitializedPropertyAccessException.
 */
package com.drarenex.app.presentation.main.partners

import android.view.View
import android.widget.ImageView

import butterknife.BindView

import com.drarenex.app.R
import com.drarenex.app.presentation.common.adapter.BaseViewHolder

class PartnersViewHolder(itemView: View) : BaseViewHolder(itemView) {
    @BindView(R.id.image)
    lateinit var image: ImageView
}
