/*
 * Supplies one category section of a sectioned RecyclerView as cards: a header with the category
 * name and then one card per trail. The StatelessSection base inflates the item and header layouts
 * given to its builder and takes the row count from getContentItemsTotal. It passes each inflated
 * view to getItemViewHolder or getHeaderViewHolder and the resulting holder to the matching bind
 * method. Each card shows the trail's fields, picks its status background from isOpen and reports
 * taps through listener.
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

class TrailListCardsByCategoryAdapter(
    private val trailsByCategory : TrailsByCategory,
    private val listener : (TrailModel) -> Unit
): StatelessSection(SectionParameters.builder()
    .itemResourceId(R.layout.row_trail_list_card)
    .headerResourceId(R.layout.trail_list_section_header)
    .build()) {
    /**
     * A category with no trails yields zero item rows.
     */
    override fun getContentItemsTotal(): Int {
        return trailsByCategory.trails.size
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return TrailListCardViewHolder(view)
    }

    // The cast relies on the holder coming from getItemViewHolder(view). The position indexes trails directly, so
    // it must stay below trails.size.
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as TrailListCardViewHolder).bind(trailsByCategory.trails[position], listener)
    }

    /**
     * The non-null assertion throws if the library passes a null view.
     */
    class TrailListCardViewHolder(itemView : View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bind(trailModel: TrailModel, listener : (TrailModel) -> Unit) = with(itemView) {

            // The safe calls make a missing view id skip that field instead of crashing.
            findViewById<TextView>(R.id.row_trail_list_card_trail_name)?.text = trailModel.trailName
            findViewById<TextView>(R.id.row_trail_list_card_status)?.text = trailModel.openClose
            findViewById<TextView>(R.id.row_trail_list_card_location)?.text = trailModel.trailCityState
            findViewById<TextView>(R.id.row_trail_list_card_conditions)?.text = trailModel.conditionDesc
            findViewById<TextView>(R.id.row_trail_list_card_last_updated)?.text = trailModel.updateFormatted

            // Open trails get trail_open_background and all others get trail_closed_background.
            findViewById<TextView>(R.id.row_trail_list_card_status)?.background =
                    if (trailModel.isOpen)
                        ContextCompat.getDrawable(itemView.context, R.drawable.trail_open_background)
                    else
                        ContextCompat.getDrawable(itemView.context, R.drawable.trail_closed_background)

            // The listener is set again on every bind, so a recycled card reports the trail it now
            // shows rather than the one it was first bound to.
            setOnClickListener { listener(trailModel) }
        }
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return CardHeaderViewHolder(view)
    }

    class CardHeaderViewHolder(itemView : View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindSectionHeader(sectionName: String) = with(itemView) {
            // Unlike the card fields, this has no safe call, so the header layout must contain
            // this id.
            findViewById<TextView>(R.id.trail_list_section_header_text).text = sectionName
        }
    }

    // Every header shows the single category name; the cast needs the holder made by getHeaderViewHolder(view).
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as CardHeaderViewHolder).bindSectionHeader(trailsByCategory.categoryName)
    }
}
