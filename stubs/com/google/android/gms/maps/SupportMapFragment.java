// Stand-in for Google Maps' SupportMapFragment (com.google.android.gms.maps), not served: a fragment with an empty
// view holding a stand-in GoogleMap, which is ready from onCreateView to onDestroyView.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new FrameLayout(inflater.getContext());
        map.setReady(true);
        return view;
    }

    @Override
    public void onDestroyView() {
        map.setReady(false);
        super.onDestroyView();
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        map.getMapAsync(callback);
    }
}
