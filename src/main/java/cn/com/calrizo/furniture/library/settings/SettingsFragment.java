/*
 * Builds the settings screen from an XML preference resource, removes the entries the current
 * configuration does not offer, and wires the rest to the services that hold their state. onCreate
 * does all lookup and pruning once, and the checkbox listeners pass each toggle straight to the
 * analytics tracker or the push service. The storage location summary is filled by refreshUi,
 * which runs when the activity is created and again whenever the storage utility's change signal
 * fires. A tap on the storage row opens a StorageSelectorFragment dialog under a fixed tag, and
 * the tag check keeps a second tap from stacking another dialog.
 */
package cn.com.calrizo.furniture.library.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.widget.Toast;

import cn.com.calrizo.furniture.MainApplication;
import cn.com.calrizo.furniture.R;
import cn.com.calrizo.furniture.analytics.AnalyticsTracker;
import cn.com.calrizo.furniture.configuration.SettingsService;
import cn.com.calrizo.furniture.push.PushService;
import cn.com.calrizo.furniture.signal.Signal;
import cn.com.calrizo.furniture.utils.AlertUtils;
import cn.com.calrizo.furniture.utils.BackdoorUtils;
import cn.com.calrizo.furniture.utils.DeviceUtils;
import cn.com.calrizo.furniture.utils.FileUtils;
import cn.com.calrizo.furniture.utils.StorageLocation;
import cn.com.calrizo.furniture.utils.StorageUtils;

import com.google.common.base.Strings;

import java.io.File;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class SettingsFragment extends PreferenceFragment
{
    @Inject
    SettingsService _settingsService;
    @Inject
    AlertUtils _alertUtils;
    @Inject
    StorageUtils _storageUtils;
    @Inject
    FileUtils _fileUtils;
    @Inject
    BackdoorUtils _backdoorUtils;
    @Inject
    AnalyticsTracker _analyticsTracker;
    @Inject
    DeviceUtils _deviceUtils;
    @Inject
    PushService _pushService;

    /**
     * These references are all looked up by key in onCreate and stay null until then; refreshUi
     * and onPreferenceTreeClick rely on them being set first.
     */
    private PreferenceScreen _mainPreferenceScreen = null;

    private PreferenceGroup _generalPreferenceGroup = null;
    private Preference _analyticsEnabledPreference = null;
    private Preference _pushEnabledPreference = null;
    private Preference _meteredDownloadPreference = null;
    private Preference _storageLocationPreference = null;
    private Preference _privacyPolicyPreference = null;

    private PreferenceGroup _aboutPreferenceGroup = null;
    private Preference _versionPreference = null;
    private Preference _buildPreference = null;

    private ListPreference _configServiceListPreference = null;
    private ListPreference _publicationIdListPreference = null;

    // Alert dialogs and toasts
    private AlertDialog _clearDataDialog = null;
    private Toast _clearDataToastReminder = null;

    public SettingsFragment()
    {
        MainApplication.getApplication().getApplicationGraph().inject(this);
    }

    /**
     * Dispatched by the storage utility's change signal after the subscription made in onCreate;
     * it only re-reads the selected location, so extra dispatches are harmless.
     */
    private final Signal.Handler<Void> _storageChangedHandler = new Signal.Handler<Void>()
    {
        @Override
        public void onDispatch(Void data)
        {
            refreshUi();
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Subscribing first means storage changes from here on refresh the summary; refreshUi
        // checks isAdded, so a dispatch while the fragment is detached does nothing.
        _storageUtils.getStorageChangedSignal().add(_storageChangedHandler);

        // Inflating the XML must come before the lookups below, since findPreference resolves keys
        // only against this loaded hierarchy and returns null for anything not yet added.
        addPreferencesFromResource(R.xml.preferences);

        // Load the backdoor features file before any preferences are evaluated
        _backdoorUtils.loadBackdoorFile();

        // Instantiate all preferences and properties

        _mainPreferenceScreen = (PreferenceScreen) findPreference(getResources().getString(R.string.pref_key_main_screen));

        // Keys come from string resources so they match the keys used in the preferences XML.
        _generalPreferenceGroup = (PreferenceGroup) findPreference(getResources().getString(R.string.pref_key_general));
        _meteredDownloadPreference = findPreference(getResources().getString(R.string.pref_key_metered_download));
        _analyticsEnabledPreference = findPreference(getResources().getString(R.string.pref_key_analytics_enabled));
        _pushEnabledPreference = findPreference(getResources().getString(R.string.pref_key_push_enabled));
        _storageLocationPreference = findPreference(getResources().getString(R.string.pref_key_storage_location));
        _privacyPolicyPreference = findPreference(getResources().getString(R.string.pref_key_privacy_policy));

        _aboutPreferenceGroup = (PreferenceGroup) findPreference(getResources().getString(R.string.pref_key_about));
        _versionPreference = findPreference(getResources().getString(R.string.pref_key_version));
        _buildPreference = findPreference(getResources().getString(R.string.pref_key_build));

        // Determine visibility and state of all preferences and properties

        if (Strings.isNullOrEmpty(_settingsService.getString("PrivacyPolicyUrl")))
        {
            // A null or empty URL removes the privacy policy row entirely rather than leaving a
            // link that opens nothing.
            _generalPreferenceGroup.removePreference(_privacyPolicyPreference);
        }
        else
        {
            _privacyPolicyPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
            {
                @Override
                public boolean onPreferenceClick(Preference preference)
                {
                    // The URL is read again at click time instead of being captured in onCreate,
                    // so the value current in the settings service is opened; the click is tracked
                    // before the browser is started.
                    final Uri url = Uri.parse(_settingsService.getString("PrivacyPolicyUrl"));
                    final Intent requestBrowserIntent = new Intent(Intent.ACTION_VIEW, url);
                    _analyticsTracker.trackURLClick(url.toString(), AnalyticsTracker.UrlDestination.IN_DEVICE_BROWSER, null);
                    startActivity(requestBrowserIntent);
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }

        // In preview mode the analytics opt-in row is removed; otherwise the checkbox starts from
        // the tracker's opt-in state and writes changes back.
        if (_settingsService.isPreview())
        {
            _generalPreferenceGroup.removePreference(_analyticsEnabledPreference);
        }
        else
        {
            // Set the initial check box state based on the current analytics service opt-in state
            ((CheckBoxPreference) _analyticsEnabledPreference).setChecked(_analyticsTracker.isOptedIn());

            // Add a preference change listener to enable/disable Analytics on the fly
            _analyticsEnabledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    // Only Boolean values are passed to the tracker; returning true in every case
                    // lets the checkbox keep the new state.
                    if (newValue instanceof java.lang.Boolean)
                    {
                        _analyticsTracker.setPrivacyStatus((Boolean) newValue);
                    }
                    return true;
                }
            });
        }

        // The push toggle survives only outside preview and when push is enabled in settings;
        // either condition failing removes it.
        if (_settingsService.isPreview() || !_settingsService.isPushEnabled())
        {
            _generalPreferenceGroup.removePreference(_pushEnabledPreference);
        }
        else
        {
            // Set initial checked state of push notifications based on user's opt-in state
            ((CheckBoxPreference) _pushEnabledPreference).setChecked(_pushService.isUserOptedIn());

            // Add a preference change listener to enable/disable push notifications on the fly
            _pushEnabledPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
            {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue)
                {
                    if (newValue instanceof java.lang.Boolean)
                    {
                        _pushService.setUserPushOptIn((Boolean) newValue);
                    }
                    return true;
                }
            });
        }

        // The storage location row is removed from the general group in every configuration.
        _generalPreferenceGroup.removePreference(_storageLocationPreference);

        // The metered-download preference is not offered
        _generalPreferenceGroup.removePreference(_meteredDownloadPreference);

        // The marketing version and the client build fill the About rows as their summaries.
        final String version = _deviceUtils.getMarketingVersion();
        final String build = _deviceUtils.getClientVersion();
        _versionPreference.setSummary(version);
        _buildPreference.setSummary(build);

        // Advanced preferences domain

        _configServiceListPreference = (ListPreference) findPreference(getResources().getString(R.string.pref_key_config_service));
        // These two rows are looked up only so they can be removed from the general group just
        // below.
        _publicationIdListPreference = (ListPreference) findPreference(getResources().getString(R.string.pref_key_publication_id));

        // Determination of inclusion and possible removal of extra sections
        _generalPreferenceGroup.removePreference(_configServiceListPreference);
        _generalPreferenceGroup.removePreference(_publicationIdListPreference);

        // The emptiness check must follow every removal above; for example, if the group held only
        // rows removed here, its count is 0 and the whole header is dropped from the main screen.
        if (_generalPreferenceGroup.getPreferenceCount() == 0)
        {
            _mainPreferenceScreen.removePreference(_generalPreferenceGroup);
        }
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The first storage summary fill waits until the activity exists, so isAdded is true and
        // getResources works inside refreshUi.
        refreshUi();
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference)
    {
        if (preference == _storageLocationPreference)
        {
            // The tag lookup stops a second dialog while one is showing;
            // executePendingTransactions commits the show at once, so a quick second tap already
            // finds the tag.
            if (getFragmentManager().findFragmentByTag("storageSelectorFragmentTag") == null)
            {
                final StorageSelectorFragment newFragment = new StorageSelectorFragment();
                newFragment.show(getFragmentManager(), "storageSelectorFragmentTag");
                getFragmentManager().executePendingTransactions();
            }
        }

        // Returning false lets the default preference click handling run as well.
        return false;
    }

    // Refresh the storage location preference
    private void refreshUi()
    {
        // Storage signals can arrive while the fragment is detached, when getResources and the
        // preference would not be usable.
        if (isAdded())
        {
            // The stored volume id is resolved to a location; a null result leaves the summary and
            // enabled state as they were.
            final StorageLocation location = _storageUtils.getLocation(_storageUtils.getSelectedLocationVolumeId());

            if (location != null)
            {
                // Set the selected location's summary text to reflect its name
                if (location.isInternal())
                {
                    _storageLocationPreference.setSummary(R.string.storage_location_internal_summary);
                }
                else if (location.canWrite())
                {
                    // Writable external storage shows its total size: getReadableFileSize returns
                    // a pair whose first and second values fill the format's two arguments.
                    _storageLocationPreference.setSummary(String.format(getResources().getString(R.string.storage_location_external_format),
                                                                        _fileUtils.getReadableFileSize(location.getTotalBytes()).first,
                                                                        _fileUtils.getReadableFileSize(location.getTotalBytes()).second));
                }
                else
                {
                    _storageLocationPreference.setSummary(R.string.storage_location_unavailable_summary);
                }

                // Set the preference as enabled based on the presence of additional external storage locations
                final List<File> allDirs = _storageUtils.getExternalStorageDirs(null);
                // Null entries are stripped so they don't count toward the size check below.
                allDirs.removeAll(Collections.singleton(null));    // Remove any nulls from the files list
                // The row is enabled when any external directory exists or when the current choice
                // is not internal; for example, no external directories with internal selected
                // gives false || false, so the row is disabled.
                _storageLocationPreference.setEnabled(allDirs.size() > 0 || !location.isInternal());
            }
        }
    }

}
