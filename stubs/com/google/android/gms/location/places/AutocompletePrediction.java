/*
 * Stand-in for Google Play services (com.google.android.gms), which no registry here serves and
 * whose places client needs the Play services app and Google's places server: only the members
 * MeetingSetupActivity, PlaceResultCallback and PlaceSuggestionAdapter call. Places come from the
 * small list in location/places/Places.java, matched on the typed text.
 */
package com.google.android.gms.location.places;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public final class AutocompletePrediction {

    private final String placeId;
    private final String fullText;

    AutocompletePrediction(String placeId, String fullText) {
        this.placeId = placeId;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    /** The place's text, with the style on all of it when one is given. */
    public CharSequence getFullText(CharacterStyle matchStyle) {
        SpannableString text = new SpannableString(fullText);
        if (matchStyle != null) {
            text.setSpan(matchStyle, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }
}
