/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry here serves and
 * whose places client needs the Play services app and Google's places server: only the members
 * MeetingSetupActivity, PlaceResultCallback and PlaceSuggestionAdapter call. Places come from the
 * small list in location/places/Places.java, matched on the typed text.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.Locale;

public final class Places {

    public static final Api GEO_DATA_API = new Api("Places.GEO_DATA_API");
    public static final Api PLACE_DETECTION_API = new Api("Places.PLACE_DETECTION_API");
    public static final GeoDataApi GeoDataApi = new GeoDataApi();

    /** The places the stand-in knows: id, then the full text. */
    static final String[][] PLACES = {
            {"place-main-hall", "Main Hall, Congress Centre"},
            {"place-room-a", "Room A, Congress Centre"},
            {"place-room-b", "Room B, Congress Centre"},
            {"place-cafe", "Central Cafe, Market Square"},
            {"place-hotel", "Grand Hotel Lobby, Station Road"},
            {"place-park", "City Park Entrance, Park Lane"},
    };

    private Places() {
    }

    public static final class GeoDataApi {

        private GeoDataApi() {
        }

        /** Places whose text holds the query, ignoring case. */
        public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query) {
            AutocompletePredictionBuffer buffer = new AutocompletePredictionBuffer();
            String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
            for (String[] place : PLACES) {
                if (client.isConnected() && place[1].toLowerCase(Locale.ROOT).contains(needle)) {
                    buffer.add(new AutocompletePrediction(place[0], place[1]));
                }
            }
            return new PendingResult<>(buffer);
        }

        public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String placeId) {
            for (String[] place : PLACES) {
                if (client.isConnected() && place[0].equals(placeId)) {
                    return new PendingResult<>(new PlaceBuffer(new Status(true), null));
                }
            }
            return new PendingResult<>(new PlaceBuffer(new Status(false), null));
        }
    }
}
