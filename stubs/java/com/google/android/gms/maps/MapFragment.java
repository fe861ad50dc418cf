// Stand-in for com.google.android.gms.maps.MapFragment (Google Maps SDK, platform android.app.Fragment):
// shows a stand-in MapView; getMapAsync answers at once (on the main looper) with its stand-in GoogleMap.
package com.google.android.gms.maps;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class MapFragment extends Fragment {
    private GoogleMap map;

    public static MapFragment newInstance() {
        return new MapFragment();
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
