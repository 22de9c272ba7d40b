/*
 * Checks the mission maps screen and the nearby-churches search started from the maps tile. For
 * the first journey, the map the screen draws on is built over dynamic proxies made by fake, and
 * each proxy records every object passed to an add method in drawn. The library's camera and
 * descriptor factories are set up with such proxies too, and onMapReady is then called by hand.
 * The test reads back the stop list, the recorded markers and route, and the reader intent a stop
 * starts. The churches test seeds a GPS fix and checks the search URL of the chosen item.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.MissionMapsActivity;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paul's journeys and nearby churches. Google's map cannot start under Robolectric (no Google Play services), so
 * the test hands the screen a GoogleMap over a delegate that records what it is asked to draw, as the maps library
 * does once its map is ready; the screen then fills its list of stops.
 */
public class MissionMapsTest extends DashboardJobs {

    /**
     * Every object handed to an add call on any fake delegate, in call order, shared by all
     * proxies made in one test.
     */
    private final List<Object> drawn = new ArrayList<>();

    @Test
    public void firstJourneyListsItsStopsMarksThemAndReadsTheirVerse() throws Exception {
        MissionMapsActivity maps = (MissionMapsActivity) chooseFromMapsDialog(0);
        // Both factories need a delegate before use, so each of their static methods that takes
        // one interface parameter is called with a fake of that interface.
        for (Class<?> factory : new Class<?>[]{CameraUpdateFactory.class, BitmapDescriptorFactory.class}) {
            for (Method init : factory.getMethods()) { // the library's static set-up with its remote delegate
                if (Modifier.isStatic(init.getModifiers()) && init.getParameterCount() == 1
                        && init.getParameterTypes()[0].isInterface()) {
                    init.invoke(null, fake(init.getParameterTypes()[0]));
                }
            }
        }
        // onMapReady is called directly with a GoogleMap over a fake delegate, so the markers and
        // the route land in drawn.
        maps.onMapReady(new GoogleMap(fake(IGoogleMapDelegate.class)));

        ListView stops = maps.findViewById(R.id.listViewMap);
        assertEquals(View.VISIBLE, stops.getVisibility());
        assertEquals(15, stops.getAdapter().getCount());
        View antioch = stops.getAdapter().getView(0, null, stops);
        assertEquals("Antioquia da Síria - Atos 13:1", ((TextView) antioch.findViewById(R.id.title)).getText().toString());
        // Fifteen markers take indexes 0 to 14 and the polyline takes 15, so index 13 is the
        // fourteenth stop.
        assertEquals(16, drawn.size()); // a marker a stop, then the route
        assertEquals("Atália", ((MarkerOptions) drawn.get(13)).getTitle());
        assertEquals(15, ((PolylineOptions) drawn.get(15)).getPoints().size());

        antioch.findViewById(R.id.readVerse).performClick();
        Intent reader = shadowOf(maps).getNextStartedActivity();
        // The stop's button starts MainActivity with book, chapter and verse passed as string
        // extras.
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        assertEquals("51", reader.getStringExtra("BOOK_ID")); // Acts in the 73-book numbering
        assertEquals("13", reader.getStringExtra("CHAPTER_NUMBER"));
        assertEquals("1", reader.getStringExtra("VERSE_NUMBER"));
    }

    @Test
    public void nearbyChurchesOpenTheMapsSearchAtTheCurrentPlace() {
        // Granting fine location and enabling GPS with a last known fix at -22.9, -43.2 gives the
        // screen a current place without a real provider.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) dashboard.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(-22.9);
        here.setLongitude(-43.2);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        // Item 4 of the maps dialog is the church search; its intent is read rather than opened.
        Intent search = chooseIntentFromMapsDialog(4);
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The URL ends with the localized word for church, followed by the coordinates after @.
        assertTrue(search.getDataString().endsWith("/maps/search/" + dashboard.getString(R.string.church) + "/@-22.9,-43.2"));
    }

    private Activity chooseFromMapsDialog(int item) {
        // Opens the captured intent as the next screen.
        return TileSteps.open(chooseIntentFromMapsDialog(item));
    }

    private Intent chooseIntentFromMapsDialog(int item) {
        TileSteps.tap(dashboard, R.drawable.maps);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView)).performItemClick(null, item, item);
        // Idling the looper lets the dialog's click start its activity before the next started
        // intent is read.
        ShadowLooper.idleMainLooper();
        return shadowOf(dashboard).getNextStartedActivity();
    }

    /** A delegate of the maps library: keeps what it is asked to add, answers with further delegates. */
    private <T> T fake(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Class<?> result = method.getReturnType();
            // Any method whose name begins with add records its first argument, whatever it goes
            // on to return.
            if (method.getName().startsWith("add")) {
                drawn.add(args[0]);
            }
            // Object methods get identity equals and hashCode, and toString returns the interface
            // name.
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : type.getName();
            }
            // Methods that return IObjectWrapper get a real wrapper around the first argument, or
            // around the interface class when there are no arguments.
            if (result == com.google.android.gms.dynamic.IObjectWrapper.class) {
                return ObjectWrapper.wrap(args == null ? type : args[0]);
            }
            // Interface results become new fakes, so chains of delegates keep working. Primitive
            // results get their default, such as 0 or false, read from a fresh one-element array.
            // Void and class results give null.
            return result.isInterface() ? fake(result)
                    : result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
        }));
    }
}
