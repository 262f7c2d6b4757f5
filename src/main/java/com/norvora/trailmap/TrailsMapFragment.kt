/*
 * Shows each trail that has GPS coordinates as a map marker, coloured by whether it is open, and
 * passes the trail name to the host when a marker's info window is tapped. Trail data comes from
 * MainViewModel's LiveData; creating the view requests a fetch when the list is missing or empty,
 * and each change redraws all markers. The map arrives asynchronously, so an early redraw is
 * skipped and initMap draws once the map is ready, then restores the saved camera or a default
 * view. The fragment forwards the lifecycle calls it overrides to the MapView.
 */
package com.norvora.trailmap

import android.arch.lifecycle.Observer
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.norvora.R
import com.norvora.models.webapi.TrailModel
import com.norvora.prefs.getTrailColorHue
import com.norvora.viewmodels.MainViewModel
import org.koin.android.viewmodel.ext.android.viewModelByClass
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

/**
 * A simple [Fragment] subclass.
 * Use the [TrailsMapFragment.create] factory method to
 * create an instance of this fragment.
 *
 */
class TrailsMapFragment : Fragment() {
    /**
     * Set in onAttach and cleared in onDetach, so a marker tap after detach notifies no one.
     */
    private var listener: OnFragmentInteractionListener? = null

    private var mapView: MapView? = null
    /**
     * Null until getMapAsync calls back; drawTrailMarkers uses it as its ready check.
     */
    private var map: GoogleMap? = null
    private val mainViewModel: MainViewModel by viewModelByClass(true, MainViewModel::class)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        val view = inflater.inflate(R.layout.fragment_trails_map, container, false)

        // Fires on every change to the trail list, including the first delivered value; before the
        // map is ready the redraw returns early and initMap draws once it is. Tied to this view, so
        // a recreated view adds no second observer.
        mainViewModel.allTrailsList.observe(viewLifecycleOwner, Observer { _ ->
            drawTrailMarkers()
        })


        // Fetches only when there is nothing to show: a null list or an empty list calls
        // getTrailsAsync, while a list of, say, 40 trails is reused with no new request.
        if (mainViewModel.allTrailsList.value != null) {
            if (mainViewModel.allTrailsList.value?.isEmpty() == true) {
                mainViewModel.getTrailsAsync()
            }
        } else {
            mainViewModel.getTrailsAsync()
        }

        mapView = view.findViewById<MapView>(R.id.fragment_trails_map_mapview)

        // The MapView must get onCreate with the saved state before getMapAsync is called.
        mapView?.onCreate(savedInstanceState)
        mapView?.getMapAsync(OnMapReadyCallback { googleMap ->
            initMap(googleMap, savedInstanceState)
        })

        return view
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement the listener, otherwise attaching throws at once.
        if (context is OnFragmentInteractionListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Saves the camera centre and zoom alongside the MapView's own state; if the map is not ready
     * yet, zeros are written, which initMap treats as no saved position.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        mapView?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
        outState.putDouble("dorba_bundle_trail_list_map_lat", map?.cameraPosition?.target?.latitude ?: 0.0)
        outState.putDouble("dorba_bundle_trail_list_map_lng", map?.cameraPosition?.target?.longitude ?: 0.0)
        outState.putFloat("dorba_bundle_trail_list_map_zoom", map?.cameraPosition?.zoom ?: 0.0f)
    }

    private fun initMap(googleMap: GoogleMap, savedInstanceState: Bundle?) {

        map = googleMap
        // Only a tap on a marker's info window, not on the marker itself, reaches the listener.
        map?.setOnInfoWindowClickListener(GoogleMap.OnInfoWindowClickListener { marker ->
            notifyMarkerSelected(marker)
        })

        //Add trail markers
        drawTrailMarkers()
        // Fallback centre, shown at zoom 8 whenever there is no usable saved camera.
        val defaultPosition = LatLng(32.898004, -97.040015)

        if (savedInstanceState == null) {
            map?.moveCamera( CameraUpdateFactory.newLatLngZoom(defaultPosition, 8f))
        } else {
            val savedLat = savedInstanceState.getDouble("dorba_bundle_trail_list_map_lat")
            val savedLng = savedInstanceState.getDouble("dorba_bundle_trail_list_map_lng")
            val savedZoom = savedInstanceState.getFloat("dorba_bundle_trail_list_map_zoom")
            // A zero latitude or zero longitude counts as unset, for example state saved before
            // the map was ready, so the default view is used instead of the saved one.
            if (savedLat != 0.0 && savedLng != 0.0) {
                map?.moveCamera( CameraUpdateFactory.newLatLngZoom(LatLng(savedLat, savedLng),savedZoom))
            } else {
                map?.moveCamera( CameraUpdateFactory.newLatLngZoom(defaultPosition,8f))
            }

        }
    }

    /**
     * Rebuilds all markers from scratch: clear removes every existing marker first, so repeated
     * calls never leave duplicates.
     */
    private fun drawTrailMarkers() {
        if (map == null) return
        map?.clear()

        val trails: List<TrailModel>? = mainViewModel.allTrailsList.value

        if (trails != null) {
            for (trail in trails) {
                // Trails without coordinates are skipped; the !! on geoLat and geoLang depends on
                // this check passing first.
                if (trail.hasGpsCoordinates()) {
                    val markerOptions = MarkerOptions()
                    markerOptions.position(LatLng(trail.geoLat!!, trail.geoLang!!))
                    markerOptions.title(trail.trailName)
                    markerOptions.snippet(trail.openClose)
                    // context!! requires the fragment to still be attached whenever this redraw
                    // runs.
                    markerOptions.icon(
                            BitmapDescriptorFactory.defaultMarker(getTrailColorHue(context!!,
                                    trail.isOpen)))

                    map?.addMarker(markerOptions)
                }

            }
        }

        mapView?.invalidate()
    }

    private fun notifyMarkerSelected(marker: Marker) {
        // marker.title holds the trailName set in drawTrailMarkers, so the host receives the
        // trail's name.
        listener?.onMarkerSelected(marker.title)
    }

    interface OnFragmentInteractionListener {
        fun onMarkerSelected(trailName: String)
    }

    override fun onResume() {
        // Forwards resume to the MapView before the fragment's own onResume.
        mapView?.onResume()
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the MapView release its map resources when the fragment is destroyed.
        mapView?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapView?.onLowMemory()
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment.
         *
         * @return A new instance of fragment TrailsMapFragment.
         */
        fun create() = TrailsMapFragment()
    }
}
