/*
 * Shows a menu of tappable rows and forwards each tap to the hosting activity as a fixed integer
 * code through Listener, which onAttach requires the host to implement and onDetach clears. The
 * version and OS rows are filled once in onViewCreated. The list-type row starts from
 * AppPreferences and is then kept current by observing newSelectedListTypeName on the
 * MainViewModel shared with the activity.
 */
package com.norvora.trailmap

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.requireView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.norvora.R
import com.norvora.prefs.AppPreferences
import com.norvora.util.getOsInfo
import com.norvora.util.getVersionString
import com.norvora.viewmodels.MainViewModel
import org.koin.android.viewmodel.ext.android.viewModelByClass

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [MoreFragment.Listener] interface
 * to handle interaction events.
 * Use the [MoreFragment.newInstance] factory method to
 * create an instance of this fragment.
 *
 */
class MoreFragment : Fragment() {
    // Shared with the hosting activity
    private val mainViewModel by viewModelByClass(true, MainViewModel::class)
    /**
     * Set in onAttach and cleared in onDetach. While it is null, notifyListener drops taps through
     * its safe call instead of failing.
     */
    private var listener: Listener? = null

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {


        val view = inflater.inflate(R.layout.fragment_more, container, false)


        // The observer is tied to this view, so a recreated view adds no second observer. A list
        // type chosen elsewhere updates this label without recreating the fragment.
        mainViewModel.newSelectedListTypeName.observe(viewLifecycleOwner, Observer {
            // LiveData only delivers once viewLifecycleOwner is started, which is after
            // onCreateView has returned the inflated view, so requireView finds it here.
            requireView()
                    .findViewById<TextView>(R.id.fragment_more_settings_list_item_type).text = it
        })
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView()
                .findViewById<TextView>(R.id.fragment_more_about_dorba)
                .setOnClickListener { notifyListener(0) }
        requireView()
                .findViewById<TextView>(R.id.fragment_more_join_dorba)
                .setOnClickListener { notifyListener(1) }
        requireView()
                .findViewById<TextView>(R.id.fragment_more_dorba_events)
                .setOnClickListener { notifyListener(2) }
        requireView()
                .findViewById<TextView>(R.id.fragment_more_dorba_racing)
                .setOnClickListener { notifyListener(3) }
        requireView()
                .findViewById<TextView>(R.id.fragment_more_about_change_log)
                .setOnClickListener { notifyListener(5) }



        // This is only the starting text. If the view model already holds a value, the observer
        // registered in onCreateView delivers it on start and replaces this text.
        requireView().findViewById<TextView>(R.id.fragment_more_settings_list_item_type).text =
                AppPreferences.selectedItemTypeName

        // The codes do not follow row order: this row sends 4 and the change-log row sends 5. The
        // listener must switch on the value, not on the position.
        requireView()
                .findViewById<TextView>(R.id.fragment_more_settings_list_item_type)
                .setOnClickListener { notifyListener(4) }


        requireView()
                .findViewById<TextView>(R.id.fragment_more_about_version)
                .text = view.context.getVersionString()
        requireView()
                .findViewById<TextView>(R.id.fragment_more_about_os_version)
                .text = view.context.getOsInfo()

    }


    /**
     * Every row funnels through here, so the host sees a bare Int with no view reference.
     */
    private fun notifyListener(
            clickedElement: Int) {
        listener?.onMoreOptionSelected(clickedElement)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Attaching to a host that does not implement Listener throws, so the fragment cannot be
        // added anywhere else.
        if (context is Listener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface Listener {
        fun onMoreOptionSelected(clickedElement: Int)
    }

    companion object {
        /**
         * Takes no arguments and sets no argument bundle.
         */
        fun newInstance() =
                MoreFragment()
    }
}
