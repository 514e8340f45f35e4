/*
 * Holds typed references to the settings screen's views, taken from the view array a concrete
 * binding passes to the constructor, plus the view model and version name that binding stores. The
 * constructor reads fixed slots 1 through 16, so each slot must hold the view that
 * FragmentSettingsBindingImpl maps to that index. Slot 0 is never read here. The getters return
 * whatever the abstract setters last stored, and they return null until a setter has run.
 */
package yb;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.r_2;

import com.branelor.media.settings.ui.SettingsViewModel;
import com.google.android.material.appbar.MaterialToolbar;

/** Binding of settings_fragment: its rows and labels, with the view model and the app's version name. */
public abstract class FragmentSettingsBinding extends r_2 {
    public final MaterialToolbar settingsToolbar;
    public final TextView myProfile;
    public final View schoolsLayout;
    public final TextView selectSchool;
    public final TextView defaultSchoolText;
    public final TextView schoolsCountText;
    public final View organizationLayout;
    public final TextView selectNotifications;
    public final TextView defaultLanguageText;
    public final TextView languageValue;
    public final TextView selectFeedback;
    public final TextView contactSupport;
    public final TextView termsOfUse;
    public final TextView privacyPolicy;
    public final TextView versionNameText;
    public final TextView notificationsSettings;
    /**
     * Protected so the concrete binding's setters can store into these fields; the getters below
     * read them back.
     */
    protected SettingsViewModel mViewModel;
    protected String mVersionName;

    protected FragmentSettingsBinding(View view, Object[] v) {
        super(0, view, null);
        // Each cast expects the view type declared for its field at that slot; a view of another
        // type throws ClassCastException while the binding is being built.
        settingsToolbar = (MaterialToolbar) v[1];
        myProfile = (TextView) v[2];
        schoolsLayout = (View) v[3];
        selectSchool = (TextView) v[4];
        defaultSchoolText = (TextView) v[5];
        schoolsCountText = (TextView) v[6];
        organizationLayout = (View) v[7];
        selectNotifications = (TextView) v[8];
        defaultLanguageText = (TextView) v[9];
        languageValue = (TextView) v[10];
        selectFeedback = (TextView) v[11];
        contactSupport = (TextView) v[12];
        termsOfUse = (TextView) v[13];
        privacyPolicy = (TextView) v[14];
        versionNameText = (TextView) v[15];
        notificationsSettings = (TextView) v[16];
    }

    public SettingsViewModel getViewModel() {
        return mViewModel;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public abstract void setViewModel(SettingsViewModel viewModel);

    public abstract void setVersionName(String versionName);
}
