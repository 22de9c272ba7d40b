/*
 * An ArrayAdapter that shows each ChurchItem as a row with its name, its address and a routes
 * button, coloured from the theme and screen-mode preferences. A routes tap, given location
 * permission, goes to openDirections. When the network is up, that method takes the map marker at
 * the row's position, sets up the map, and opens a view intent with a driving-directions query
 * from the stored origin to that marker. The adapter also tracks a list of selected row positions,
 * which it sorts when read.
 */
package br.com.peldafen.bibliasagrada.catolica.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.googleplaces.models.ChurchItem;

import androidx.annotation.Nullable;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NearbyChurchAdapter extends ArrayAdapter<ChurchItem> {

    private Context context;
    private PreferenceStore preferences = null;
    private float textSize = 20;
    /**
     * Holds row positions that callers add and remove; values may repeat and are kept in insertion
     * order until a sorted read.
     */
    private List<Integer> selectedPositions = new ArrayList<>();
    public GoogleMap map = null;
    private LatLng origin;
    private ListView listView = null;
    /**
     * Indexed by the same positions as the adapter's items: openDirections takes the marker at the
     * tapped row's position.
     */
    public List<Marker> markers = null;

    public NearbyChurchAdapter(Context context, int resource, int textViewResourceId, List<ChurchItem> items, GoogleMap map, List<Marker> markers, LatLng origin) {
        super(context, resource, textViewResourceId, items);
        this.map = map;
        this.markers = markers;
        this.context = context;
        this.origin = origin;
    }

    private PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(context);
        }
        return preferences;
    }


    @Nullable
    private LatLng getCurrentLocation(Context context) {
        try {
            LocationManager mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Criteria criteria = new Criteria();
            Location location = getLastKnownLocation(mLocationManager, mLocationManager.getBestProvider(criteria, false));
            boolean isGPSEnabled = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled =
                    mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            if (isGPSEnabled || isNetworkEnabled) {
                // The network fix replaces the one read with the best provider's name, and the GPS
                // branch reads again only if that result was still null.
                if (isNetworkEnabled) {
                    location = getLastKnownLocation(mLocationManager, LocationManager.NETWORK_PROVIDER);
                }
                if (isGPSEnabled) {
                    if (location == null)
                        location = getLastKnownLocation(mLocationManager, LocationManager.GPS_PROVIDER);
                }
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                return new LatLng(latitude, longitude);
            } else {
                return new LatLng(0, 0);
            }
        } catch (NullPointerException ex) {
            Log.e("Current Location", "Current Lat Lng is Null");
            return new LatLng(0, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
            return new LatLng(0, 0);
        }
    }

    private void openDirections(String locate, int position) {
        // Does nothing when the network is unavailable, the map is null, or no origin was given.
        if (NetworkUtils.isNetworkAvailable(this.context)) {
            if (map != null) {
                Marker marker = markers.get(position);
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                // Turns on the map's my-location layer only when fine location permission is
                // granted; the rest of the setup runs regardless.
                if (ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED ||
                        ContextCompat.checkSelfPermission(this.context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    map.setMyLocationEnabled(true);
                }
                map.getUiSettings().setZoomControlsEnabled(true);
                if (origin != null) {
                    String sourceLatLong = origin.latitude + ", " + origin.longitude;
                    String destinationLatLong = marker.getPosition().latitude + ", " + marker.getPosition().longitude;
                    // Builds a query with f=d, saddr and daddr as "lat, lng" pairs, and hl as the
                    // locale code. An origin of 1.5, 2.5 gives saddr=1.5, 2.5. A null locale
                    // leaves hl empty.
                    String urlBuilder = "http://maps.google.com/maps?" +
                            "f=" + "d" +
                            "&saddr=" + sourceLatLong +
                            "&daddr=" + destinationLatLong +
                            "&hl=" + (locate != null ? locate : "");
                    Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(urlBuilder));
                    this.context.startActivity(intent);
                }
            }
        }
    }

    // Always reads the network provider, whatever provider is passed
    public Location getLastKnownLocation(LocationManager locationManager, String provider) {
        // From API 23 the call returns null without fine location permission; below that, the
        // lookup is made directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return null;
        }
        return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
    }

    public String getTranslationLocale() {
        // Falls back to "pt" when no translation locale has been stored.
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    public int getLastSelected() {
        // Sorts the list in place and returns its largest value; with no selections, get(-1)
        // throws IndexOutOfBoundsException, so callers need at least one selected position.
        Collections.sort(selectedPositions);
        int lastSelectedIndex = selectedPositions.size() - 1;
        return selectedPositions.get(lastSelectedIndex);
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public int getThemeColor(Context context) {
        int themeColor = getPreferences().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(context, R.color.theme);
        }
        return themeColor;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Missing screen mode defaults to 1, the light scheme in the switch below.
        final int screenMode = getPreferences().getInt("SCREEN_MODE", 1);
        LayoutInflater vi = (LayoutInflater) super.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            // Inflating with a null parent means the row root's layout params are not applied,
            // which is the lint warning suppressed above.
            view = vi.inflate(R.layout.nearby_church_map_row, null);
        }
        final ChurchItem churchItem = getItem(position);
        TextView churchName = view.findViewById(R.id.churchName);
        churchName.setTypeface(null, Typeface.BOLD);
        TextView churchAddress = view.findViewById(R.id.churchAddress);
        int themeColor = getThemeColor(context);
        Button btnWay = view.findViewById(R.id.routes);
        btnWay.setBackgroundColor(themeColor);
        btnWay.setTextColor(Color.WHITE);
        // The locale code is passed as a format argument to the routes string.
        btnWay.setText(context.getString(R.string.routes, getTranslationLocale()));
        btnWay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String locate = getTranslationLocale();
                // On API 23 and later, a tap without fine location permission is ignored; older
                // versions open directions directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {
                        openDirections(locate, position);
                    }
                } else {
                    openDirections(locate, position);
                }
            }
        });
        String churchNameString = churchItem.getName();
        // A name such as "Parish A - Centre" is shown on two lines, "Parish A" and "Centre".
        churchNameString = churchNameString.contains(" - ") ?
                churchNameString.replace(" - ", "\n") :
                churchNameString;
        churchName.setText(churchNameString);
        String churchAddressString = churchItem.getAddress();
        // Every hyphen in the address becomes a line break while the spaces around it stay. A null
        // address passes through unchanged.
        churchAddressString = churchAddressString != null && churchAddressString.contains("-") ?
                churchAddressString.replace("-", "\n") :
                churchAddressString;
        churchAddress.setText(churchAddressString);
        churchName.setTextSize(16);
        churchAddress.setTextSize(16);
        LinearLayout linearLayout = view.findViewById(R.id.nearbyChurchLayout);
        // Mode 0 gives a dark grey row with white text and mode 1 a white row with black text. Any
        // other value leaves the colours the inflated or recycled view already had.
        switch (screenMode) {
            case 0:
                linearLayout.setBackgroundColor(Color.DKGRAY);
                churchName.setTextColor(Color.WHITE);
                churchAddress.setTextColor(Color.WHITE);
                break;
            case 1:
                linearLayout.setBackgroundColor(Color.WHITE);
                churchName.setTextColor(Color.BLACK);
                churchAddress.setTextColor(Color.BLACK);
                break;
            default:
                break;
        }

        return view;
    }

    public void addSelected(int position) {
        // Adds without checking, so the same position can be stored more than once.
        this.selectedPositions.add(position);
    }

    public List<Integer> getSelectedPositions() {
        // Sorts in place and returns the adapter's own list, so changes made by the caller change
        // the stored selection.
        Collections.sort(selectedPositions);
        return selectedPositions;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public void clearSelected() {
        this.selectedPositions.clear();
    }

    public void removeSelected(int position) {
        // Boxing with Integer.valueOf selects remove(Object), which removes the first matching
        // value, rather than remove(int), which would remove by index.
        this.selectedPositions.remove(Integer.valueOf(position));
    }

}
