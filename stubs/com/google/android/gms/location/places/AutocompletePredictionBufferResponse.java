package com.google.android.gms.location.places;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for Play services' AutocompletePredictionBufferResponse (play-services-places'
 * GeoDataClient API is not served): the predictions of one autocomplete request, best first.
 */
public final class AutocompletePredictionBufferResponse implements Iterable<AutocompletePrediction> {
    private final List<AutocompletePrediction> predictions;

    AutocompletePredictionBufferResponse(List<AutocompletePrediction> predictions) {
        this.predictions = predictions;
    }

    /** Frees Play services' buffer; the stand-in's predictions are a plain list, with nothing to free. */
    public void release() {
    }

    @Override
    public Iterator<AutocompletePrediction> iterator() {
        return predictions.iterator();
    }
}
