package com.norvora.adapters

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.norvora.R
import com.norvora.ResourceIds
import com.norvora.models.WhatsNew
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters
import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection

/**
 * One section: a single header built from headerTitle and releaseDate, followed by one row per
 * entry of whatsNewList. The two layout resources handed to StatelessSection are the row layout and the section
 * header layout.
 */
class WhatsNewAdapter(private val headerTitle: String,
                      private val releaseDate: String,
                      private val whatsNewList: List<WhatsNew>) : StatelessSection(
        SectionParameters.builder()
                .itemResourceId(R.layout.row_whats_new_item)
                .headerResourceId(R.layout.whats_new_section_header)
                .build()) {

    // Number of items in this section.
    override fun getContentItemsTotal() = whatsNewList.size

    // Creates the view holder for a single item.
    override fun getItemViewHolder(view: View?): RecyclerView.ViewHolder = WhatsNewItemViewHolder(view)

    // Binds the item at the given position.
    override fun onBindItemViewHolder(holder: RecyclerView.ViewHolder?, position: Int) =
            (holder as WhatsNewItemViewHolder).bind(whatsNewList[position])

    // Creates the view holder for the section header.
    override fun getHeaderViewHolder(view: View?): RecyclerView.ViewHolder = WhatsNewHeaderViewHolder(view)

    // Binds the section header.
    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?) =
            (holder as WhatsNewHeaderViewHolder).bind(headerTitle, releaseDate)

    class WhatsNewHeaderViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bind(sectionName: String, sectionDate: String) {
            // The safe calls mean a header layout lacking either TextView is skipped silently, not
            // a crash.
            itemView.findViewById<TextView>(ResourceIds.Id.whats_new_section_header_title)?.text = sectionName
            itemView.findViewById<TextView>(ResourceIds.Id.whats_new_section_header_date)?.text = sectionDate
        }
    }

    class WhatsNewItemViewHolder(itemView: View?) : RecyclerView.ViewHolder(itemView!!) {
        fun bind(whatsNewItem: WhatsNew) {

            // Title and description are set independently, so a row layout with only one of the
            // two views still binds that one.
            itemView.findViewById<TextView>(ResourceIds.Id.row_whats_new_item_update_title)?.text = whatsNewItem.title
            itemView.findViewById<TextView>(ResourceIds.Id.row_whats_new_item_description)?.text = whatsNewItem.description
        }
    }
}
