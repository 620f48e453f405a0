/*
 * Feeds a ViewPager one inflated page per photo Uri and loads each image with Glide. Each page's
 * key is its own root view, so isViewFromObject compares identity and destroyItem removes that
 * view. setItems replaces the list while keeping the pager's current page.
 */
package com.drarenex.app.presentation.main.defibrillatorphoto

import android.content.Context
import android.net.Uri
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import butterknife.ButterKnife

import com.bumptech.glide.Glide
import com.drarenex.app.R

class DefibrillatorPhotoAdapter(val context: Context, private val items: MutableList<Uri>) : PagerAdapter() {
    private var currentItem = -1

    override fun getCount(): Int =
            items.size

    override fun isViewFromObject(view: View?, `object`: Any?): Boolean =
            view == `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val view = layoutInflater.inflate(R.layout.defibrillator_photo_item, container, false)
        val imageView = ButterKnife.findById<ImageView>(view, R.id.image)
        Glide.with(context)
                .load(items[position])
                .into(imageView)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any?) {
        // Assumes the item layout's root is a FrameLayout; any other root type throws
        // ClassCastException.
        container.removeView(`object` as FrameLayout)
    }

    fun setItems(pager: ViewPager, items: List<Uri>) {
        currentItem = pager.currentItem
        // Detaching before the list changes and reattaching afterwards makes the pager rebuild
        // every page; the saved index is then restored.
        pager.adapter = null
        this.items.clear()
        this.items.addAll(items)
        pager.adapter = this
        pager.currentItem = currentItem
    }
}
