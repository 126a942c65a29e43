/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry here serves and
 * whose places client needs the Play services app and Google's places server: only the members
 * MeetingSetupActivity, PlaceResultCallback and PlaceSuggestionAdapter call. Places come from the
 * small list in location/places/Places.java, matched on the typed text.
 */
package com.google.android.gms.location.places;

import com.google.android.gms.common.api.Status;

public final class PlaceBuffer {

    private final Status status;
    private final CharSequence attributions;

    PlaceBuffer(Status status, CharSequence attributions) {
        this.status = status;
        this.attributions = attributions;
    }

    public Status getStatus() {
        return status;
    }

    public CharSequence getAttributions() {
        return attributions;
    }

    public void release() {
    }
}
