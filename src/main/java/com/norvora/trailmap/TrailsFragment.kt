/*
 * Shows trails grouped by category in a RecyclerView that uses a SectionedRecyclerViewAdapter,
 * with one section per category. The section adapter class is chosen by
 * AppPreferences.selectedItemType. In onCreate the fragment observes the MainViewModel shared with
 * the activity. allTrailsByCategory feeds bindTrails, and errorContents feeds showError. Both
 * switch between the list and the no-results view and stop the swipe-refresh spinner. A fetch
 * starts from onCreateView when no trails are cached, and from every pull-to-refresh. The scroll
 * position is written in onSaveInstanceState and read back in bindTrails. Taps on trails reach the
 * host through TrailListener.
 */
package com.norvora.trailmap

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.requireView
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.norvora.R
import com.norvora.adapters.TrailListCardsByCategoryAdapter
import com.norvora.adapters.TrailListCompactByCategoryAdapter
import com.norvora.adapters.TrailListItemsByCategoryAdapter
import com.norvora.models.ErrorInfo
import com.norvora.models.TrailsByCategory
import com.norvora.models.webapi.TrailModel
import com.norvora.prefs.AppPreferences
import com.norvora.viewmodels.MainViewModel
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter
import org.koin.android.viewmodel.ext.android.viewModelByClass

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [TrailsFragment.TrailListener] interface
 * to handle interaction events.
 * Use the [TrailsFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class TrailsFragment : Fragment() {

    // Shared with the hosting activity
    private val mainViewModel by viewModelByClass(true, MainViewModel::class)
    /**
     * Assigned in onAttach and nulled in onDetach. Trail taps arriving while it is null are
     * ignored by notifyTrailSelected.
     */
    private var listener: TrailListener? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The owner is the fragment, not viewLifecycleOwner, so each observer is added once per
        // fragment instance. This savedInstanceState is captured in the lambda and reused on every
        // later emission. bindTrails removes the position key after a restore so that later
        // emissions do not scroll back.
        mainViewModel.allTrailsByCategory.observe(this, Observer {
            bindTrails(it, savedInstanceState)
        })

        mainViewModel.errorContents.observe(this, Observer {
            showError(it)
        })



    }


    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?): View? {


        val view = inflater.inflate(R.layout.fragment_trails_list, container, false)


        // The condition is true when allTrailsList is null or empty. A cached non-empty list skips
        // the fetch, so a recreated view reuses the view model's data.
        if (!(mainViewModel.allTrailsList.value != null && mainViewModel.allTrailsList.value?.isEmpty() != true)) {
            mainViewModel.getTrailsAsync()
        }



        return view

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView()
                .findViewById<SwipeRefreshLayout>(R.id.fragment_trails_list_swipe_container)
                .setOnRefreshListener {
                    // A refresh fetches even when data is cached. The spinner is turned off in the
                    // finally block of bindTrails or showError, whichever the result reaches.
                    mainViewModel.getTrailsAsync()
                }
    }


    private fun bindTrails(trailsByCategory: List<TrailsByCategory>?, savedInstanceState: Bundle?) {
        try {

            // Showing the list also hides the no-results view, so new data replaces an error shown
            // earlier.
            setListVisible(true)

            val currentContext = activity
            // The divider below reuses llm.orientation so the two always match.
            val llm = LinearLayoutManager(
                    currentContext,
                    LinearLayoutManager.VERTICAL,
                    false)


            // A fresh layout manager is installed on every bind, so the list starts at the top
            // unless the saved position below is applied.
            requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                    .layoutManager = llm

            // Decorations left from an earlier bind are removed first. The divider is then added
            // again only when the item type calls for it.
            for (i in 0 until requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                    .itemDecorationCount) {
                requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                        .removeItemDecorationAt(
                                i)

            }
            // Only item type 1 gets row dividers. Cards, compact rows and unknown types get none.
            if (AppPreferences.selectedItemType == 1) {
                requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                        .addItemDecoration(
                                DividerItemDecoration(requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                                        .context, llm.orientation))
            }


            // With a null list, no adapter is built and the one already on the RecyclerView stays,
            // so earlier content remains visible. An empty list gives an adapter with no sections,
            // which empties the list.
            var concatAdapter: SectionedRecyclerViewAdapter? = null
            if (trailsByCategory != null) {
                concatAdapter = SectionedRecyclerViewAdapter()
            }
            trailsByCategory?.forEach {
                concatAdapter?.addSection(
                        when (AppPreferences.selectedItemType) {
                            0 -> {
                                TrailListCardsByCategoryAdapter(it) { trail -> notifyTrailSelected(trail) }
                            }
                            1 -> {
                                TrailListItemsByCategoryAdapter(it) { trail -> notifyTrailSelected(trail) }

                            }
                            2 ->
                                TrailListCompactByCategoryAdapter(it) { trail -> notifyTrailSelected(trail) }
                            else -> TrailListCardsByCategoryAdapter(it) { trail -> notifyTrailSelected(trail) }
                        })
            }


            if (concatAdapter != null) {
                requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                        .adapter = concatAdapter
            }

            if (savedInstanceState != null) {
                val currentViewFirstPos = savedInstanceState.getInt("dorba_bundle_trail_list_current_position", 0)
                // The check uses the new adapter's item count. For example, a saved position of 12
                // with only 10 items does no scroll and keeps the key for a later emission. A
                // saved 3 scrolls there and removes the key.
                if (currentViewFirstPos < llm.itemCount) {
                    llm.scrollToPosition(currentViewFirstPos)
                    savedInstanceState.remove("dorba_bundle_trail_list_current_position")
                }
            }
        } finally {
            // Runs even if binding throws, so the refresh spinner never stays on.
            requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_trails_list_swipe_container).isRefreshing = false

        }
    }


    private fun showError(errorInfo: ErrorInfo?) {

        try {
            // A null ErrorInfo or a blank title counts as no error. For example, an ErrorInfo with
            // title "" reveals the list instead of the error view.
            if (errorInfo?.errorTitle.isNullOrBlank()) {
                setListVisible(true)
            } else {
                setListVisible(false)
                requireView().findViewById<ImageView>(R.id.no_results_view_icon)
                        .setImageResource(errorInfo?.errorIconResourceId ?: 0)
                requireView().findViewById<TextView>(R.id.no_results_view_title)
                        .text = errorInfo?.errorTitle
                requireView().findViewById<TextView>(R.id.no_results_view_description)
                        .text = errorInfo?.errorMessage
            }
        } finally {
            requireView().findViewById<SwipeRefreshLayout>(R.id.fragment_trails_list_swipe_container).isRefreshing = false
        }

    }

    /**
     * Exactly one of the two views is shown. GONE rather than INVISIBLE means the hidden one takes
     * no layout space.
     */
    private fun setListVisible(isVisible: Boolean) {

        if (isVisible) {
            requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.fragment_trails_list_no_results_view).visibility = View.GONE
        } else {
            requireView().findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view).visibility = View.GONE
            requireView().findViewById<View>(R.id.fragment_trails_list_no_results_view).visibility = View.VISIBLE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {

        // A fragment restored but not yet started has no view, and then no position is saved.
        (view?.findViewById<RecyclerView>(R.id.fragment_trails_list_recycler_view)
                ?.layoutManager as LinearLayoutManager?)
                ?.let {
                    // findFirstCompletelyVisibleItemPosition returns a negative value when no item
                    // fits fully on screen, for example a card taller than the list. In that case
                    // the first partly visible item is saved instead.
                    val firstCompletelyVisiblePos = it.findFirstCompletelyVisibleItemPosition()
                    outState.putInt("dorba_bundle_trail_list_current_position",
                            if (firstCompletelyVisiblePos < 0)
                                it.findFirstVisibleItemPosition()
                            else
                                firstCompletelyVisiblePos)
                }

        super.onSaveInstanceState(outState)
    }

    /**
     * Called from every section adapter's click lambda.
     */
    private fun notifyTrailSelected(trail: TrailModel) {
        listener?.onTrailSelected(trail)
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The host activity must implement TrailListener. Otherwise attaching throws.
        if (context is TrailListener) {
            listener = context
        } else {
            throw RuntimeException(context!!.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface TrailListener {
        fun onTrailSelected(trail: TrailModel)
    }

    companion object {
        /**
         * Builds the fragment with no argument bundle. All of its state comes from the shared view
         * model and AppPreferences.
         */
        fun newInstance() =
                TrailsFragment()
    }
}
