/*
 * Shows a map of one mission's places with numbered pins joined by a line, and a list of the same
 * places that moves the camera to whichever one is tapped. onCreate reads the title and the
 * mission id (default 4) from preferences and requests the map asynchronously. onMapReady stores
 * the map, creates the marker list and calls setupMap, which sets the title bar, centres and zooms
 * by mission id and passes that mission's places to addMissionMarkers. The marker list and the
 * adapter list are filled in the same order, and MarkerClickListener relies on that to map a list
 * position to its marker. Going back, low memory and destroy all clear the map.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.MissionAdapter;
import br.com.peldafen.bibliasagrada.catolica.repository.PlaceRepository;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.googleplaces.models.MissionItem;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import coordinates.MissionCoordinates;

public class MissionMapsActivity extends BaseAppCompatActivity implements OnMapReadyCallback {

    public LatLng cameraTarget;

    public int missionIndex;

    public int selectedMissionId = 0;

    public String selectedMissionName = null;

    public LatLng mapCenter;

    public String missionTitle;

    private List<Marker> markers = null;

    private GoogleMap map = null;

    public ListView missionList = null;

    /**
     * Overwritten in setupMap for mission ids 1 to 4.
     */
    private float zoomLevel = 10;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        this.setContentView(R.layout.missions);
        
        missionTitle = getOrCreatePrefs().getString("MISSION_TITLE", "");
        selectedMissionId = getOrCreatePrefs().getInt("MISSION_SELECTED_ID", 4);

        try {
            int availability = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this);
            if (availability == ConnectionResult.SUCCESS) {
                if (map != null) {
                    map.clear();
                }
            }
        } catch (Exception e) {
        }
        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
    }


    /**
     * Does its work only once the map exists, which is why it is called from onMapReady and not
     * from onCreate.
     */
    private void setupMap() {
        if (map != null) {
            final LinearLayout titleLayout = (LinearLayout) this.findViewById(R.id.missionTitleLayout);
            final int color = this.getThemeColor();
            if (color != 0) {
                titleLayout.setBackgroundColor(color);
            }
            final TextView bibleTitle = (TextView) this.findViewById(R.id.gameTitle);
            bibleTitle.setText(missionTitle);
            missionList = (ListView) this.findViewById(R.id.listViewMap);
            
            // Without a network connection there is no camera move and no markers; only a
            // localised attention dialog is shown.
            if (NetworkUtils.isNetworkAvailable(this)) {
                map.setMapType(GoogleMap.MAP_TYPE_NORMAL);

                // Each mission id from 1 to 4 picks its own centre and zoom. A smaller zoom shows
                // a wider area, for example 4.3 for id 4 against 6 for id 1.
                if (selectedMissionId == 1) {
                    zoomLevel = 6;
                    mapCenter = MissionCoordinates.firstJourneyCenter;
                }
                if (selectedMissionId == 2) {
                    zoomLevel = 5;
                    mapCenter = MissionCoordinates.secondJourneyCenter;
                }
                if (selectedMissionId == 3) {
                    zoomLevel = 5;
                    mapCenter = MissionCoordinates.thirdJourneyCenter;
                }
                if (selectedMissionId == 4) {
                    zoomLevel = 4.3f;
                    mapCenter = MissionCoordinates.romeJourneyCenter;
                }

                cameraTarget = new LatLng(mapCenter.latitude, mapCenter.longitude);

                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(cameraTarget, zoomLevel);

                map.animateCamera(center);

                // Markers are added after the camera animation starts, using the places
                // PlaceRepository returns for the selected id.
                if (selectedMissionId == 1) {
                    addMissionMarkers(PlaceRepository.firstJourneyPlaces(this));
                }
                if (selectedMissionId == 2) {
                    addMissionMarkers(PlaceRepository.secondJourneyPlaces(this));
                }
                if (selectedMissionId == 3) {
                    addMissionMarkers(PlaceRepository.thirdJourneyPlaces(this));
                }
                if (selectedMissionId == 4) {
                    addMissionMarkers(PlaceRepository.romePlaces(this));
                }
            } else {
                String message = LocaleStrings.getLocalizedString(MissionMapsActivity.this, R.string.attention, getTranslationLocaleCode());
                DialogUtils.showMessageDialog(MissionMapsActivity.this, getThemeColor(), message, true);
            }
        }
    }

    private boolean shouldShowAds() {
        return getOrCreatePrefs().getBoolean("SHOW_ADS", true);
    }

    @Override
    public void onBackPressed() {
        try {
            if (map != null) {
                map.clear();
            }
        } catch (Exception e) {
        }
        // Back opens the dashboard explicitly instead of returning to whatever activity was shown
        // before.
        IntentUtils.openActivity(this, DashboardActivity.class);
        this.overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();
    }

    /**
     * Keeps the pixel offset of the first visible row, measured from the list's top padding, so
     * the list jumps to the index without a vertical shift; with no rows shown the offset is 0.
     * missionList must already be set by setupMap.
     */
    public void scrollListTo(int index) {
        View v = missionList.getChildAt(0);
        int offset = (v == null) ? 0 : (v.getTop() - missionList.getPaddingTop());
        missionList.setSelectionFromTop(index, offset);
    }

    /**
     * Draws the text in bold black onto a copy of a drawable, centred horizontally and raised
     * above the vertical centre. Returns null if any step throws.
     */
    public Bitmap createMarkerBitmap(Context context, int bitmapId, String nome) {
        Bitmap result = null;
        try {
            Resources resources = context.getResources();
            DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
            float scale = metrics.density;
            Bitmap bitmap = BitmapFactory.decodeResource(resources, bitmapId);
            Bitmap.Config bitmapConfig = bitmap.getConfig();
            // set default bitmap config if none
            if (bitmapConfig == null) {
                bitmapConfig = Bitmap.Config.ARGB_8888;
            }

            // decodeResource can return an immutable bitmap, and a Canvas can only draw on a
            // mutable one, hence the mutable copy.
            bitmap = bitmap.copy(bitmapConfig, true);
            final Canvas canvas = new Canvas(bitmap);
            // new antialised Paint
            final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // text color
            paint.setColor(Color.BLACK);
            // text size
            int fontSize = 14;
            // Converts 14 dp to pixels: at density 2.0 the text is 28 px.
            int fontValue = (int) (fontSize * scale);
            paint.setTextSize(fontValue);
            paint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
            paint.setShadowLayer(1f, 0f, 1f, Color.DKGRAY);
            final Rect bounds = new Rect();
            paint.getTextBounds(nome, 0, nome.length(), bounds);
            // Integer division centres the text: a 60 px wide pin with 20 px of text gives x = 20.
            final float xPos = (bitmap.getWidth() - bounds.width()) / 2;
            // The baseline is the centred position moved up by a fifth of the height: for an 80 px
            // pin and 20 px text, (80 + 20) / 2 - 80 / 5 = 50 - 16 = 34.
            final float yPos = ((bitmap.getHeight() + bounds.height()) / 2) - (bitmap.getHeight() / 5);
            // draw text to the Canvas center
            canvas.drawText(nome, xPos, yPos, paint);
            return bitmap;
        } catch (Exception e) {
        }
        return result;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        // The marker list is created before setupMap adds markers, so it exists before any list
        // item can be clicked.
        markers = new ArrayList<>();
        setupMap();

    }

    /**
     * Numbers the places from 1 in list order, writes that number into each item and onto its pin,
     * and collects the positions for a single polyline in the same order, drawing a route through
     * the places as listed. It needs map and missionList, which setupMap sets first.
     */
    public void addMissionMarkers(List<MissionItem> transportMissions) {

        String[] textos = new String[transportMissions.size()];

        PolylineOptions polylineOptions = new PolylineOptions();

        int cont = 0;
        for (final MissionItem churchItem : transportMissions) {
            int numero = (cont + 1);

            String tit = Integer.toString(numero);

            LatLng churchPosition = new LatLng(churchItem.latitude, churchItem.longitude);

            BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(this, R.drawable.pin, tit));

            Marker marker = map.addMarker(new MarkerOptions()
                    .position(churchPosition)
                    .title(churchItem.title)
                    .icon(icon));

            markers.add(marker);

            churchItem.number = (cont + 1);

            textos[cont] = (churchItem.description);

            cont++;

            polylineOptions.add(churchPosition);
        }

        // Opaque green, 10 px wide.
        polylineOptions.color(0xff00ff00).width(10f);

        map.addPolyline(polylineOptions);

        MissionAdapter adapter = new MissionAdapter(MissionMapsActivity.this,
                                                    R.layout.mission_row,
                                                    R.id.churchName,
                                                    transportMissions);
        missionList.setAdapter(adapter);

        missionList.setVisibility(View.VISIBLE);

        // The listener looks up markers by list position, so it depends on the adapter showing
        // transportMissions in the order the markers were added.
        MarkerClickListener listener = new MarkerClickListener(map, markers);
        missionList.setOnItemClickListener(listener);

    }

    /**
     * Holds the map through a weak reference, so this listener, which the list view owns, does not
     * keep the map alive by itself. A cleared reference or an out-of-range position throws inside
     * the try, and the tap is ignored.
     */
    private static class MarkerClickListener implements AdapterView.OnItemClickListener {
        private WeakReference<GoogleMap> mapRef;

        private List<Marker> markers;

        private MarkerClickListener() {
        }

        protected MarkerClickListener(GoogleMap mapRef, List<Marker> markers) {
            this.mapRef = new WeakReference<>(mapRef);
            this.markers = markers;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                Marker marker = markers.get(position);
                marker.showInfoWindow();
                // Zoom 8 is closer than the overview zoom of any mission.
                CameraUpdate center = CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 8);
                mapRef.get().animateCamera(center);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            if (map != null) {
                // Clearing removes every marker and the polyline from the map.
                map.clear();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (map != null) {
                map.clear();
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        boolean showAds = this.getOrCreatePrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
    }
}
