/*
 * Supplies one category section of a sectioned RecyclerView as compact rows: a header with the
 * category name and then one short row per trail. The StatelessSection base inflates the compact
 * item and header layouts, takes the row count from getContentItemsTotal, and hands each inflated
 * view to getItemViewHolder or getHeaderViewHolder. It then passes the resulting holder to the
 * matching bind method. Each row combines the condition and update time in one line, colours the
 * status text by isOpen and reports taps through listener.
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

class TrailListCompactByCategoryAdapter(
    private val trailsByCategory : TrailsByCategory,
    private val listener : (TrailModel) -> Unit
) : StatelessSection(SectionParameters.builder()
            .itemResourceId(R.layout.row_trail_list_compact)
            .headerResourceId(R.layout.trail_list_compact_section_header)
            .build()) {
    /**
     * A category with no trails yields zero item rows.
     */
    override fun getContentItemsTotal(): Int {
        return trailsByCategory.trails.size
    }

    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder {
        return TrailListCompactViewHolder(view)
    }

    /**
     * The cast relies on the holder coming from getItemViewHolder(view). The position indexes trails directly, so
     * it must stay below trails.size.
     */
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        (holder as TrailListCompactViewHolder)
            .bind(trailsByCategory.trails[position], listener)
    }

    /**
     * The non-null assertion throws if the library passes a null view.
     */
    class TrailListCompactViewHolder(itemView: View?): RecyclerView.ViewHolder(itemView!!) {
        fun bind(trailModel: TrailModel, listener: (TrailModel) -> Unit) = with(itemView) {
            // None of these lookups use safe calls, so row_trail_list_compact must contain every
            // id or binding throws.
            findViewById<TextView>(R.id.row_trail_list_compact_trail_name).text = trailModel.trailName
            // Both values fill the placeholders of the dorba_compat_condition_update string
            // resource in the order condition, then update time.
            findViewById<TextView>(R.id.row_trail_list_compact_condition).text = context.getString(R.string.dorba_compat_condition_update, trailModel.conditionDesc, trailModel.updateFormatted)
            findViewById<TextView>(R.id.row_trail_list_compact_status).text = trailModel.openClose

            // Here the status text colour changes rather than its background, using
            // dorba_trail_open for open trails and dorba_trail_closed otherwise.
            if (trailModel.isOpen) {
                findViewById<TextView>(R.id.row_trail_list_compact_status)
                    .setTextColor(ContextCompat.getColor(context, R.color.dorba_trail_open))
            } else {
                findViewById<TextView>(R.id.row_trail_list_compact_status)
                    .setTextColor(ContextCompat.getColor(context, R.color.dorba_trail_closed))
            }

            // The listener is set again on every bind, so a recycled row reports the trail it now
            // shows.
            setOnClickListener{ listener(trailModel) }
        }
    }

    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder {
        return CompactHeaderViewHolder(view)
    }

    /**
     * This holder reads its own header id from the compact header layout, not the id used by the
     * card and item sections.
     */
    class CompactHeaderViewHolder(itemView : View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bindSectionHeader(sectionName: String) = with(itemView) {
            findViewById<TextView>(R.id.trail_list_compact_section_header_text).text = sectionName
        }
    }

    /**
     * Every header shows the single category name; the cast needs the holder made by getHeaderViewHolder(view).
     */
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) {
        (holder as CompactHeaderViewHolder).bindSectionHeader(trailsByCategory.categoryName)
    }
}
