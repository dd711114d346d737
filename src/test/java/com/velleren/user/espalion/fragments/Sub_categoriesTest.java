/*
 * Starts stubs/backend.py as a real process on a free port and points Config.BASE_URL at it before
 * each test. Each test launches MainActivity with a stored language, cart count and category, then
 * inspects the Sub_categories fragment's fields. Answers are posted to the main looper, which
 * Robolectric runs only when idled by hand, so awaitAnswer sleeps and idles until the progress bar
 * is gone.
 */
package com.velleren.user.espalion.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import com.velleren.user.espalion.MainActivity;
import com.velleren.user.espalion.R;
import com.velleren.user.espalion.network.Config;
import com.velleren.user.espalion.pojos.Parent_Category;
import com.velleren.user.espalion.pojos.Sub_Cat_Response;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/** The screen's jobs, launched from MainActivity against stubs/backend.py. */
@RunWith(RobolectricTestRunner.class)
public class Sub_categoriesTest {
    /**
     * Category id 1, for which the loading tests expect five sub-categories.
     */
    static final Parent_Category MEAT = new Parent_Category("1", "Meat");
    static Process backend;
    static int port;

    @BeforeClass
    public static void startBackend() throws Exception {
        port = freePort();
        // The chosen port is passed as the script's only argument, and its error stream is
        // discarded.
        backend = new ProcessBuilder("python3", "stubs/backend.py", "" + port).redirectError(ProcessBuilder.Redirect.DISCARD).start();
        // Polls every 50 ms until a connection succeeds, so the tests start only once the stub is
        // listening. After 202 refused tries, about ten seconds, the last error is rethrown.
        for (int tries = 0; ; tries++) {
            try (Socket socket = new Socket("localhost", port)) {
                return;
            } catch (IOException e) {
                if (tries > 200) throw e;
                Thread.sleep(50);
            }
        }
    }

    @AfterClass
    public static void stopBackend() {
        backend.destroy();
    }

    @Before
    public void pointAtBackend() {
        // Reset before every test because one test moves BASE_URL to ports where nothing answers.
        Config.BASE_URL = "http://localhost:" + port + "/";
    }

    /**
     * Binding port 0 lets the OS pick an unused port. The socket is closed before the number is
     * returned, which also yields a port with no listener.
     */
    static int freePort() throws IOException {
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    static Sub_categories open(String lang, int cart, Parent_Category group) {
        Context app = RuntimeEnvironment.getApplication();
        // Writes the keys SharedPrefManager reads, committing synchronously so they are stored
        // before the activity is created. Mode 0 is MODE_PRIVATE.
        app.getSharedPreferences("espalion", 0).edit().putString("lang", lang).putInt("cart", cart).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("group", group)).setup().get();
        return (Sub_categories) activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    // Runs the main looper until the answer or the failure has hidden the progress bar.
    static void awaitAnswer(Sub_categories screen) throws InterruptedException {
        // At most 500 rounds of a 20 ms sleep, about ten seconds. The sleep lets the HTTP thread
        // finish, and idling runs the callback it posted.
        for (int tries = 0; screen.progressBar.getVisibility() == View.VISIBLE && tries < 500; tries++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.GONE, screen.progressBar.getVisibility());
    }

    @Test
    public void opensCategoryWithToolbarTitleAndBars() {
        Sub_categories screen = open("en", 0, MEAT);
        assertNotNull(screen.activity.getSupportActionBar());
        assertEquals("Meat", screen.title.getText().toString());
        assertEquals(R.drawable.menu_icon, shadowOf(screen.icon.getDrawable()).getCreatedFromResId());
        for (int id : new int[] {R.id.toolbar, R.id.back, R.id.menu, R.id.bar, R.id.add_plus}) {
            assertEquals(View.VISIBLE, screen.activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void languageChoosesFontAndArrow() {
        Sub_categories english = open("en", 0, MEAT);
        assertEquals("fonts/Roboto-Medium.ttf", shadowOf(english.title.getTypeface()).getFontDescription().familyName);
        assertEquals(180f, english.back.getRotation(), 0f);
        Sub_categories arabic = open("ar", 0, MEAT);
        assertEquals("fonts/GE SS Two Medium.ttf", shadowOf(arabic.title.getTypeface()).getFontDescription().familyName);
        assertEquals(0f, arabic.back.getRotation(), 0f);
    }

    @Test
    public void cartBadgeFollowsStoredCount() {
        Sub_categories full = open("en", 3, MEAT);
        assertEquals(View.VISIBLE, full.fullCart.getVisibility());
        assertEquals(View.INVISIBLE, full.cart.getVisibility());
        assertEquals("3", full.num.getText().toString());
        Sub_categories empty = open("en", 0, MEAT);
        assertEquals(View.INVISIBLE, empty.fullCart.getVisibility());
        assertEquals(View.VISIBLE, empty.cart.getVisibility());
    }

    @Test
    public void cartIconAndBadgeOpenCartAndBackReturns() {
        Sub_categories screen = open("en", 2, MEAT);
        // Each pass opens the cart from one view and backs out, so the second pass starts from the
        // restored sub-category screen. Idling runs the pending fragment transactions.
        for (View opener : new View[] {screen.cart, screen.fullCart}) {
            opener.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.fragmentManager.findFragmentById(R.id.container) instanceof My_Cart);
            screen.activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(screen.fragmentManager.findFragmentById(R.id.container) instanceof Sub_categories);
        }
    }

    @Test
    public void loadsSubCategoriesOfTheCategoryInTheLanguage() throws Exception {
        Sub_categories screen;
        // The backend answers one connection at a time: holding one keeps the answer back.
        try (Socket hold = new Socket("localhost", port)) {
            // Opened while the stub is held by the open socket, so the bar is still visible.
            // Closing hold lets the request through.
            screen = open("ar", 0, MEAT);
            assertEquals(View.VISIBLE, screen.progressBar.getVisibility());
        }
        awaitAnswer(screen);
        GridView grid = screen.gridView;
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("لحم بقري", ((Sub_Cat_Response.Sub_Cat_Model) grid.getAdapter().getItem(0)).getSub_categorey_name());
        // A fresh item view measured without limits gives one row's height.
        View item = grid.getAdapter().getView(0, null, grid);
        item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // Two columns: five items take three rows.
        assertEquals(3 * item.getMeasuredHeight(), grid.getLayoutParams().height);
    }

    @Test
    public void noSubCategoriesOrUnreachableBackendLeaveGridEmpty() throws Exception {
        Sub_categories none = open("en", 0, new Parent_Category("9", "Fish"));
        awaitAnswer(none);
        assertNull(none.gridView.getAdapter());
        // Nothing listens on a port that was just freed, so the connection is refused and the
        // error toast shows.
        Config.BASE_URL = "http://localhost:" + freePort() + "/";
        Sub_categories failed = open("en", 0, MEAT);
        awaitAnswer(failed);
        assertNull(failed.gridView.getAdapter());
        assertEquals(failed.getString(R.string.error), ShadowToast.getTextOfLatestToast());
        Sub_categories left;
        // Never answers: the request fails when it closes, after the screen is gone.
        try (ServerSocket silent = new ServerSocket(0)) {
            Config.BASE_URL = "http://localhost:" + silent.getLocalPort() + "/";
            left = open("en", 0, MEAT);
            // The fragment is removed at once, before the socket closes and the request fails. The
            // last awaitAnswer passes only if that late failure still hides the bar without
            // throwing.
            left.fragmentManager.beginTransaction().remove(left).commitNow();
        }
        awaitAnswer(left);
    }

    @Test
    public void offlineToastsAndSendsNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network, ConnectionDetection reports offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Sub_categories screen = open("en", 0, MEAT);
        assertEquals(screen.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.progressBar.getVisibility());
        assertNull(screen.gridView.getAdapter());
    }

    @Test
    public void loadedListIsSplitIntoPagesOfFour() throws Exception {
        Sub_categories screen = open("en", 0, MEAT);
        awaitAnswer(screen);
        assertEquals(2, screen.vpPager.getAdapter().getCount());
        assertEquals(2, screen.tabLayout.getTabCount());
        // With row height h, the screen's grid is 3h and the first page's 2h, so 2 × 3h equals 3 ×
        // 2h.
        Sub_categories_tab first = (Sub_categories_tab) screen.meat_chick_tab_adapter.getItem(0);
        assertEquals(4, ((GridView) first.view.findViewById(R.id.gridview)).getAdapter().getCount());
        // Four items take two rows, the screen's five three.
        assertEquals(2 * screen.gridView.getLayoutParams().height, 3 * first.view.getLayoutParams().height);
    }
}
