package com.google.android.gms.location.places;

/**
 * Stand-in for Play services' AutocompleteFilter (play-services-places' GeoDataClient API is not
 * served): the kind of places predictions are restricted to.
 */
public final class AutocompleteFilter {
    private static final int TYPE_FILTER_NONE = 0;
    private static final int TYPE_FILTER_ADDRESS = 2;
    private static final int TYPE_FILTER_GEOCODE = 1007;

    private final int typeFilter;

    private AutocompleteFilter(int typeFilter) {
        this.typeFilter = typeFilter;
    }

    /** Street addresses pass no filter, the address filter and the geocode filter. */
    boolean allowsAddresses() {
        return typeFilter == TYPE_FILTER_NONE || typeFilter == TYPE_FILTER_ADDRESS || typeFilter == TYPE_FILTER_GEOCODE;
    }

    public static final class Builder {
        private int typeFilter = TYPE_FILTER_NONE;

        public Builder setTypeFilter(int typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        public AutocompleteFilter build() {
            return new AutocompleteFilter(typeFilter);
        }
    }
}
