/*
 * Feeds address suggestions to an autocomplete list, one text row per PlaceAutocomplete showing
 * its description. The suggestions are pushed in from outside through setItems rather than
 * produced by the filter. performFiltering returns a new FilterResults whose count is 0, so
 * publishResults always takes the notifyDataSetInvalidated branch.
 */
package com.drarenex.app.presentation.main.adddefibrillator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import com.drarenex.app.data.model.view_model.PlaceAutocomplete

class AutocompleteAdapter(val context: Context, val resource: Int, private val items: ArrayList<PlaceAutocomplete> = ArrayList())
    : BaseAdapter(), Filterable {

    /**
     * Replaces the contents in place and then notifies observers so the list redraws. Because the
     * entries are copied into the adapter's own list, later changes to the passed list are not
     * seen.
     */
    fun setItems(items: List<PlaceAutocomplete>) {
        this.items.clear()
        this.items.addAll(items)
        this.notifyDataSetChanged()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Reuses convertView when the list hands one back, and inflates the platform's one-line
        // row only when there is none.
        val view = convertView ?: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false)
        val result = view.findViewById<TextView>(android.R.id.text1)
        result.text = getItem(position).description

        return view
    }

    override fun getItem(position: Int): PlaceAutocomplete {
        // Throws for any position outside 0 until getCount().
        return items.get(position)
    }

    /**
     * Ids are positions, so they do not stay tied to a place across setItems calls.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults()
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
                if (results != null && results.count > 0) {
                    notifyDataSetChanged()
                } else {
                    notifyDataSetInvalidated()
                }
            }
        }
    }
}
