/*
 * Stand-in for Google Maps for Android (com.google.android.gms:play-services-maps), which is not
 * served here. The real library downloads map tiles and draws an interactive map. This one draws
 * no map: SupportMapFragment shows a plain empty view, and GoogleMap only keeps its state (the
 * markers added, where the camera points), which a test can read. Only the members that the app
 * calls, plus GoogleMap.getMarkers() for tests.
 */
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A fragment whose view is a plain empty FrameLayout standing for the map. getMapAsync answers
 * with this fragment's GoogleMap once the view exists: at once when it already does, otherwise
 * when it has been created.
 */
public class SupportMapFragment extends Fragment {
    private final List<OnMapReadyCallback> pending = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (map == null) {
            map = new GoogleMap();
        }
        List<OnMapReadyCallback> callbacks = new ArrayList<>(pending);
        pending.clear();
        for (OnMapReadyCallback callback : callbacks) {
            callback.onMapReady(map);
        }
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // There is no main-thread check here, while the real getMapAsync throws
        // IllegalStateException when called off the main thread.
        if (map != null && getView() != null) {
            callback.onMapReady(map);
        } else {
            pending.add(callback);
        }
    }
}
