/*
 * Runs the app's ADS-B path against a local feed server on a free port, which the app finds
 * through the goms.adsb.url property. setUp builds a FlightTrackManager on a fresh MapView and
 * subscribes it through the SocketManager singleton; the tests then poll with planeOf, which idles
 * the main looper before each scan of the tracker's markers, so work posted there reaches the
 * markers. tearDown must destroy the singleton's socket, stop the server and clear the property,
 * or the next test starts on the last one's connection.
 */
package com.zenverio.android.adsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.sun.net.httpserver.HttpServer;
import com.zenverio.android.adsb.map.LabelOverlay;
import com.zenverio.android.adsb.modules.AdsbPlane;
import com.zenverio.android.adsb.modules.LabelModel;
import com.zenverio.android.adsb.modules.SubParameter;
import com.zenverio.android.base.ZenverioApplication;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import adsb.AdsbFeedServer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/**
 * The planes that the feed stand-in sends (stubs/adsb/data/planes.json) reach the map through the
 * app's socket client, its protobuf decoding and FlightTrackManager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ZenverioApplication.class, shadows = ScreenProjectionShadow.class)
public class AdsbFeedTest {

    private AdsbFeedServer feed;
    private FlightTrackManager tracker;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port; feed.url() then carries the real one.
        feed = AdsbFeedServer.start(0, new File("stubs/adsb/data/planes.json"));
        // Set before the tracker subscribes below, so the connection it opens can use this
        // address.
        System.setProperty("goms.adsb.url", feed.url());
        MapView mapView = new MapView(RuntimeEnvironment.getApplication());
        mapView.onCreate(null);
        AMap map = mapView.getMap();
        tracker = new FlightTrackManager(map);
        tracker.show();
        // Subscribing replaces the socket; the token then comes as AdsbTokenLoader gives it.
        tracker.trackFlight(new SubParameter.Builder().build());
        SocketManager.getInstance().setKey("kmg-monitor");
        SocketManager.getInstance().setToken("adsb-sample-token");
    }

    @After
    public void tearDown() {
        SocketManager.getInstance().destroy();
        feed.stop();
        System.clearProperty("goms.adsb.url");
    }

    /**
     * Polls until a marker's plane has that anum, ignoring case, or returns null once timeoutMs
     * has passed; each round drains the main looper, scans, then sleeps 100 ms, so a 20000 ms
     * timeout allows about 200 rounds and the last one may run a little past it.
     */
    private AdsbPlane planeOf(String anum, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Marker marker : tracker.getMarkers()) {
                // Every marker's object is cast to AdsbPlane; a marker holding anything else ends
                // the scan with ClassCastException.
                AdsbPlane plane = (AdsbPlane) marker.getObject();
                if (plane.getAnum().equalsIgnoreCase(anum)) return plane;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void planesFromTheFeedBecomeMarkers() throws Exception {
        assertTrue(planeOf("780A3B", 20000) != null);
        assertTrue(planeOf("7808E1", 2000) != null);
        List<String> flights = new ArrayList<>();
        for (Marker marker : tracker.getMarkers()) {
            flights.add(((AdsbPlane) marker.getObject()).getFnum());
        }
        assertTrue(flights.contains("MU5701"));
        assertTrue(flights.contains("KY8231"));
    }

    @Test
    public void aPositionUpdateMovesItsMarker() throws Exception {
        AdsbPlane first = planeOf("780A3B", 20000);
        // not yet at the last point of its track (25.1300, 102.9230)
        assertTrue(first.getLat() < 25.13);
        long end = System.currentTimeMillis() + 10000;
        AdsbPlane now = first;
        while (now.getLat() < 25.13 && System.currentTimeMillis() < end) {
            Thread.sleep(200);
            now = planeOf("780A3B", 1000);
        }
        // the same marker, now carrying the last point of the plane's track
        assertEquals(1, countMarkers("780A3B"));
        assertEquals(25.1300, now.getLat(), 1e-6);
        assertEquals(102.9230, now.getLng(), 1e-6);
    }

    private int countMarkers(String anum) {
        int n = 0;
        for (Marker marker : tracker.getMarkers()) {
            if (((AdsbPlane) marker.getObject()).getAnum().equalsIgnoreCase(anum)) n++;
        }
        return n;
    }

    @Test
    public void anAirlineLabelIsMadeOnTheMainThread() throws Exception {
        // The logos' host is out of reach here: a stand-in answers for it as the http proxy.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 again, and a backlog of 0 takes the system default; every path gets the same PNG
        // with status 200.
        HttpServer logos = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        logos.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        logos.start();
        // These JVM-wide proxy properties send plain-HTTP requests, such as the logo fetch, to the
        // local server whatever host they name; the finally block clears them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(logos.getAddress().getPort()));
        AdsbPlane plane = planeOf("780A3B", 20000);
        // The label's one-second wait runs on this clock, so the test sees where its work goes.
        TestScheduler clock = new TestScheduler();
        // From here every Schedulers.computation() call returns the TestScheduler, so delays on it
        // fire only when advanceTimeBy moves the clock; the finally block resets the handler to
        // null, restoring the default.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        try {
            MapView mapView = new MapView(RuntimeEnvironment.getApplication());
            mapView.onCreate(null);
            LabelOverlay label = new LabelOverlay(plane.getAnum(), plane, mapView.getMap(), LabelModel.AIRLINE);
            long end = System.currentTimeMillis() + 10000;
            // advanceTimeBy runs due timer tasks right here on the test thread, so the label still
            // hidden straight after it means its work was posted elsewhere; idling the main looper
            // then lets that work run.
            while (!label.isVisible() && System.currentTimeMillis() < end) {
                clock.advanceTimeBy(1, TimeUnit.SECONDS);
                assertFalse("the logo's label was made on the timer's thread", label.isVisible());
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            assertTrue("no label with the airline's logo", label.isVisible());
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            logos.stop(0);
        }
    }
}
