package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for Play services location, handing on to android.location.LocationManager: the
 * requests whose settings SettingsClient checks.
 */
public class LocationSettingsRequest {
    public final List<LocationRequest> locationRequests;

    public LocationSettingsRequest(List<LocationRequest> locationRequests) {
        this.locationRequests = locationRequests;
    }

    /**
     * Only addAllLocationRequests is offered here; the Play services Builder also has
     * addLocationRequest, setAlwaysShow and setNeedBle.
     */
    public static class Builder {
        public final ArrayList<LocationRequest> locationRequests = new ArrayList<>();

        public Builder addAllLocationRequests(Collection<LocationRequest> requests) {
            locationRequests.addAll(requests);
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest(locationRequests);
        }
    }
}
