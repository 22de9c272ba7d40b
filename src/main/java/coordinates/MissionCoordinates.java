package coordinates;

import com.google.android.gms.maps.model.LatLng;

/**
 * Map centre of each missionary journey of Paul.
 */
public final class MissionCoordinates {

    // Antioch, Cyprus, Pamphylia and Galatia
    public static final LatLng firstJourneyCenter = new LatLng(36.6, 33.3);
    // Antioch to Macedonia, Athens and Corinth
    public static final LatLng secondJourneyCenter = new LatLng(38.5, 29.5);
    // Galatia, Ephesus, Macedonia, Greece and back to Jerusalem
    public static final LatLng thirdJourneyCenter = new LatLng(36.5, 29.5);
    // Caesarea, Crete and Malta to Rome
    public static final LatLng romeJourneyCenter = new LatLng(37.0, 23.5);

    private MissionCoordinates() {
    }
}
