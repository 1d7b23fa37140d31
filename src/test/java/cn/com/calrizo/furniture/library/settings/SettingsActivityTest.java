/*
 * Exercises the settings screen under Robolectric: which preferences appear for the app's
 * settings, the analytics and push opt-in check boxes, the privacy-policy link, and the
 * storage-location selector dialog. Each test calls launch() to build SettingsActivity and take
 * its SettingsFragment from the content container. Any settings, service or shadow-storage changes
 * the test relies on are made before launch(). Services are looked up in the application's object
 * graph through get(), both to prepare them and to check what clicks changed. The storage tests
 * wait for the selector's background load by polling its adapter while idling the main looper.
 */
package cn.com.calrizo.furniture.library.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.configuration.TestServices;
import cn.com.calrizo.furniture.push.PushService;
import cn.com.calrizo.furniture.utils.PreferencesService;
import cn.com.calrizo.furniture.utils.StorageUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private SettingsActivity _activity;
    private SettingsFragment _fragment;

    /**
     * Looks up a type in the application's object graph; used both to prepare services before
     * launch and to check them after clicks.
     */
    private static <T> T get(Class<T> type) {
        return ((MainApplication) RuntimeEnvironment.getApplication()).getApplicationGraph().get(type);
    }

    /**
     * Settings that decide which entries appear must be changed before this call, as the preview
     * test does.
     */
    private void launch() {
        _activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        _fragment = (SettingsFragment) _activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private Preference pref(int keyId) {
        return _fragment.findPreference(_activity.getString(keyId));
    }

    /**
     * Clicks through Preference.performClick with the fragment's preference screen, as a tap on
     * the row would.
     */
    private void click(int keyId) {
        pref(keyId).performClick(_fragment.getPreferenceScreen());
    }

    @Test
    public void showsVersionAndBuildAndOnlyTheEntriesThatApply() {
        launch();

        assertEquals("1.0", pref(R.string.pref_key_version).getSummary());
        assertEquals("1", pref(R.string.pref_key_build).getSummary());
        assertNotNull(pref(R.string.pref_key_analytics_enabled));
        assertNotNull(pref(R.string.pref_key_push_enabled));
        assertNotNull(pref(R.string.pref_key_privacy_policy));
        // These entries are expected to be removed for the default test settings, so
        // findPreference returns null for them.
        assertNull(pref(R.string.pref_key_metered_download));
        assertNull(pref(R.string.pref_key_storage_location));
        assertNull(pref(R.string.pref_key_config_service));
        assertNull(pref(R.string.pref_key_publication_id));
    }

    @Test
    public void previewWithoutPrivacyPolicyDropsTheEmptiedGeneralGroup() {
        // Turning preview on and removing the privacy-policy URL should empty the general group,
        // which must then disappear entirely while the version entry remains.
        TestServices.settings().setProperty("Preview", "true");
        TestServices.settings().remove("PrivacyPolicyUrl");
        launch();

        assertNull(pref(R.string.pref_key_general));
        assertNotNull(pref(R.string.pref_key_version));
    }

    @Test
    public void optInCheckBoxesFollowAndSetTheirServices() {
        final AnalyticsTracker tracker = get(AnalyticsTracker.class);
        final PushService push = get(PushService.class);
        // Analytics starts opted out and push starts opted in, so a single click on each is
        // checked to flip both the box and its service.
        tracker.setPrivacyStatus(false);
        launch();
        final CheckBoxPreference analytics = (CheckBoxPreference) pref(R.string.pref_key_analytics_enabled);
        final CheckBoxPreference pushBox = (CheckBoxPreference) pref(R.string.pref_key_push_enabled);
        assertFalse(analytics.isChecked());
        assertTrue(pushBox.isChecked());

        click(R.string.pref_key_analytics_enabled);
        click(R.string.pref_key_push_enabled);

        assertTrue(tracker.isOptedIn());
        assertFalse(push.isUserOptedIn());
        assertTrue(analytics.isChecked());
        assertFalse(pushBox.isChecked());
    }

    @Test
    public void privacyPolicyOpensTheBrowserAndIsTracked() {
        launch();
        click(R.string.pref_key_privacy_policy);

        final Intent intent = shadowOf(_activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The tracked URLClick event must carry the same URL that the browser intent opened, under
        // the "url" key.
        assertEquals("http://localhost:8765/privacy.html", intent.getDataString());
        final AnalyticsTracker.TrackedEvent event = get(AnalyticsTracker.class).getTrackedEvents().get(0);
        assertEquals("URLClick", event.getName());
        assertEquals(intent.getDataString(), event.getData().get("url"));
    }

    /**
     * Shows the selector as a dialog fragment, then waits until its adapter has entries: up to
     * 3000 polls of 10 ms, about 30 seconds. The main looper is idled on each poll so results
     * posted back to it are delivered.
     */
    private StorageSelectorFragment showSelector() throws InterruptedException {
        final StorageSelectorFragment selector = new StorageSelectorFragment();
        selector.show(_activity.getFragmentManager(), "storageSelectorFragmentTag");
        _activity.getFragmentManager().executePendingTransactions();
        // The locations are read on the background executor.
        for (int i = 0; i < 3000 && selector._storageAdapter.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return selector;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void storageDialogListsLocationsAndStoresTheChosenOne() throws Exception {
        launch();
        final StorageSelectorFragment selector = showSelector();
        final ListView list = (ListView) shadowOf((AlertDialog) selector.getDialog()).getView();
        // Two rows are expected: internal storage, checked by default, and the SD card, unchecked.
        assertEquals(2, list.getAdapter().getCount());
        final View internal = list.getAdapter().getView(0, null, list);
        final View external = list.getAdapter().getView(1, null, list);

        assertEquals("Internal storage", text(internal, R.id.storage_location_title));
        assertTrue(((RadioButton) internal.findViewById(R.id.radio)).isChecked());
        final String card = text(external, R.id.storage_location_title);
        // Sizes are formatted as an integer with at most one decimal, a space, an optional K/M/G/T
        // prefix and B, such as "12.5 GB SD card" or "512 B free".
        assertTrue(card, card.matches("\\d+(\\.\\d)? [KMGT]?B SD card"));
        assertTrue(text(external, R.id.text2).matches("\\d+(\\.\\d)? [KMGT]?B free"));
        assertFalse(((RadioButton) external.findViewById(R.id.radio)).isChecked());

        // Choosing the card row stores its directory path as the selected volume id and its total
        // space as the stored capacity. It also dismisses the dialog and sets the storage
        // preference's summary to the card's title.
        list.performItemClick(external, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        final File dir = _activity.getExternalFilesDirs(null)[0];
        assertEquals(dir.getAbsolutePath(), get(StorageUtils.class).getSelectedLocationVolumeId());
        assertEquals(String.valueOf(dir.getTotalSpace()),
                get(PreferencesService.class).getString("StorageSelectedCapacity"));
        assertFalse(selector.isAdded());
        // Read by reflection from SettingsFragment's field to check the summary the selection set.
        final Field field = SettingsFragment.class.getDeclaredField("_storageLocationPreference");
        field.setAccessible(true);
        assertEquals(card, ((Preference) field.get(_fragment)).getSummary());

        // The card goes away while the list shows: its rows change together with the list's notice.
        final ListView again = (ListView) shadowOf((AlertDialog) showSelector().getDialog()).getView();
        ShadowEnvironment.setExternalStorageState("unknown");
        get(StorageUtils.class).setSelectedLocationVolumeId(null);
        // Polls until the list no longer shows two rows, asserting on every pass that the
        // ListView's count equals its adapter's count.
        for (int i = 0; i < 3000 && again.getCount() == 2; i++) {
            Thread.sleep(10);
            assertEquals(again.getCount(), again.getAdapter().getCount());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only internal storage remains.
        assertEquals(1, again.getAdapter().getCount());
    }

    @Test
    public void unwritableLocationIsDisabled() throws Exception {
        // External storage under a plain file cannot be created, as with a card that is not mounted.
        final File blocker = Files.createTempFile("storage", "").toFile();
        ShadowEnvironment.setExternalStoragePublicDirectory(new File(blocker, "card").toPath());
        launch();
        final ListView list = (ListView) shadowOf((AlertDialog) showSelector().getDialog()).getView();
        final View external = list.getAdapter().getView(1, null, list);

        // The card row is still listed but shown as not writable and disabled, while internal
        // storage stays enabled.
        assertEquals("Not available for writing", text(external, R.id.text2));
        assertFalse(list.getAdapter().isEnabled(1));
        assertTrue(list.getAdapter().isEnabled(0));
    }
}
