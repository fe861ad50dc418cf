// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Maps SDK): shows a stand-in MapView;
// getMapAsync answers at once (on the main looper) with the fragment's stand-in GoogleMap.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;

    public static SupportMapFragment newInstance() {
        return new SupportMapFragment();
    }

    private GoogleMap map() {
        if (map == null) {
            map = new GoogleMap(getContext());
        }
        return map;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new MapView(inflater.getContext(), map());
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        MapView.deliver(map(), callback);
    }
}
