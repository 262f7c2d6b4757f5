/*
 * Supplies one category section of a sectioned RecyclerView as list items: a header with the
 * category name and then one row per trail. The StatelessSection base inflates row_trail_list_item
 * and the same header layout that the card section uses. It takes the row count from
 * getContentItemsTotal and passes inflated views to getItemViewHolder or getHeaderViewHolder, then
 * passes each resulting holder to the matching bind method. Rows show name, condition, status and
 * update time, set the status background from isOpen and report taps through listener.
 */
package com.norvora.adapters

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norvora.R
import com.norvora.models.TrailsByCategory
import com.norvora.models.webapi.TrailModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

class TrailListItemsByCategoryAdapter (
    private val trailsByCategory : TrailsByCategory,
    private val listener : (TrailModel) -> Unit
) : StatelessSection(SectionParameters.builder()
        .itemResourceId(R.layout.row_trail_list_item)
        .headerResourceId(R.layout.trail_list_section_header)
        .build()) {

    /**
     * A category with no trails yields zero item rows.
     */
    override fun getContentItemsTotal(): Int = trailsByCategory.trails.size

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return TrailListItemViewHolder(view)
    }

    /**
     * The cast relies on the holder coming from getItemViewHolder(view). The position indexes trails directly, so
     * it must stay below trails.size.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as TrailListItemViewHolder).bind(trailsByCategory.trails[position], listener)
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return ItemHeaderViewHolder(view)
    }

    /**
     * The non-null assertion throws if the library passes a null view; the header text id matches
     * the one in trail_list_section_header.
     */
    class ItemHeaderViewHolder(itemView : View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindSectionHeader(sectionName: String) = with(itemView) {
            findViewById<TextView>(R.id.trail_list_section_header_text).text = sectionName
        }
    }

    /**
     * Every header shows the single category name; the cast needs the holder made by getHeaderViewHolder(view).
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as ItemHeaderViewHolder).bindSectionHeader(trailsByCategory.categoryName)
    }

    /**
     * The non-null assertion throws if the library passes a null view.
     */
    class TrailListItemViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView!!) {
        fun bind(trailModel : TrailModel, listener: (TrailModel) -> Unit) = with(itemView) {

            // None of these lookups use safe calls, so the row layout must contain every id or
            // binding throws.
            findViewById<TextView>(R.id.row_trail_list_item_trail_name).text = trailModel.trailName
            findViewById<TextView>(R.id.row_trail_list_item_condition).text = trailModel.conditionDesc
            findViewById<TextView>(R.id.row_trail_list_item_status).text = trailModel.openClose
            findViewById<TextView>(R.id.row_trail_list_item_last_updated).text = trailModel.updateFormatted

            // Open trails get trail_open_background and all others get trail_closed_background,
            // the same rule the card rows use.
            if (trailModel.isOpen) {
                findViewById<TextView>(R.id.row_trail_list_item_status).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.trail_open_background)
            }
            else {
                findViewById<TextView>(R.id.row_trail_list_item_status).background =
                    ContextCompat.getDrawable(itemView.context, R.drawable.trail_closed_background)
            }

            // The listener is set again on every bind, so a recycled row reports the trail it now
            // shows rather than one bound earlier.
            setOnClickListener{ listener(trailModel) }
        }
    }
}
