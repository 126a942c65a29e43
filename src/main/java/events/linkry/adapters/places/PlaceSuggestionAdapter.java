/*
 * Feeds an autocomplete dropdown with place predictions. The Filter fetches predictions for the
 * typed text from the Places GeoDataApi. publishResults then swaps them into the adapter's own
 * list, which getCount, getItem and getView read instead of ArrayAdapter's storage. Each row shows
 * the prediction's full text, styled with matchStyle.
 */
package events.linkry.adapters.places;

import android.content.Context;
import android.text.style.CharacterStyle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggests places for the typed text from the places API; matchStyle, when given, styles the
 * suggestions.
 */
public class PlaceSuggestionAdapter extends ArrayAdapter<AutocompletePrediction> {

    private final GoogleApiClient apiClient;
    private final CharacterStyle matchStyle;
    /**
     * Replaced as a whole by each published filter result; it is empty until the first one.
     */
    private List<AutocompletePrediction> predictions = new ArrayList<>();

    public PlaceSuggestionAdapter(Context context, GoogleApiClient apiClient, CharacterStyle matchStyle) {
        super(context, android.R.layout.simple_dropdown_item_1line, android.R.id.text1);
        this.apiClient = apiClient;
        this.matchStyle = matchStyle;
    }

    @Override
    public int getCount() {
        // Overridden because the items live in predictions, not in ArrayAdapter's own list, which
        // stays empty.
        return predictions.size();
    }

    @Override
    public AutocompletePrediction getItem(int position) {
        return predictions.get(position);
    }

    public AutocompletePrediction getPrediction(int position) {
        return getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super inflates or reuses the one-line row; its text is then overwritten with the styled
        // prediction.
        View row = super.getView(position, convertView, parent);
        ((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getFullText(matchStyle));
        return row;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            // Filter calls this on a worker thread, so the blocking await does not stall the UI.
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // A null constraint leaves values null, which publishResults treats as keeping the
                // current list.
                if (constraint != null) {
                    AutocompletePredictionBuffer buffer = Places.GeoDataApi
                            .getAutocompletePredictions(apiClient, constraint.toString()).await();
                    List<AutocompletePrediction> found = new ArrayList<>(buffer);
                    buffer.release();
                    results.values = found;
                    results.count = found.size();
                }
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.values != null) {
                    predictions = (List<AutocompletePrediction>) results.values;
                }
                // Notifies even when the list was kept, as after a null constraint.
                notifyDataSetChanged();
            }

            @Override
            public CharSequence convertResultToString(Object resultValue) {
                // The plain, unstyled text that the dropdown writes into the field when a
                // suggestion is picked.
                return ((AutocompletePrediction) resultValue).getFullText(null).toString();
            }
        };
    }
}
