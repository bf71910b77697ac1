/*
 * Tests ConfigurationActivity on its own: the label shows the current language, and Up starts
 * ActMain with CLEAR_TOP. A language change is replayed step by step: the change button starts
 * LanguageActivity for a result, that activity is built from the same intent and one of its
 * buttons is clicked, and its result code is handed back with receiveResult. The test then checks
 * the stored preference, the relabelled views and a newly built ActMain.
 */
package br.com.beltatro.android.corticoideconversor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ConfigurationActivityTest {

    private ConfigurationActivity activity;

    @Before
    public void open() {
        // Built with no intent, as Up navigation or a restart would create it.
        activity = Robolectric.buildActivity(ConfigurationActivity.class).setup().get();
    }

    private String label() {
        return ((TextView) activity.findViewById(R.id.current_language)).getText().toString();
    }

    @Test
    public void showsTheLanguageAndGoesUpToActMain() {
        assertEquals("Idioma atual: Português", label());
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActMain.class.getName(), intent.getComponent().getClassName());
        // Checks only that CLEAR_TOP is among the flags; other flags may also be set.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    /** change_language, then a pick in LanguageActivity, whose result ConfigurationActivity applies. */
    private void pick(int language) {
        Button button = activity.findViewById(R.id.change_language);
        button.performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LanguageActivity.class.getName(), started.intent.getComponent().getClassName());
        // Changing the request code ConfigurationActivity uses breaks this check.
        assertEquals(123, started.requestCode);
        LanguageActivity languageActivity = Robolectric.buildActivity(LanguageActivity.class, started.intent).setup().get();
        languageActivity.findViewById(language).performClick();
        // The click must store the choice and finish LanguageActivity before the result is
        // returned.
        assertTrue(languageActivity.isFinishing());
        // Passing the started intent lets Robolectric route the result to ConfigurationActivity's
        // onActivityResult under request code 123; no data intent is sent.
        shadowOf(activity).receiveResult(started.intent, shadowOf(languageActivity).getResultCode(), null);
    }

    @Test
    public void changesTheLanguage() {
        // Lets ActMain's first run store "pt" before any change, as in the ActMainTest first-run
        // test.
        Robolectric.buildActivity(ActMain.class).setup();
        pick(R.id.language_en);
        assertEquals("en", activity.getSharedPreferences(ConfigurationActivity.name, Context.MODE_PRIVATE).getString("language", ""));
        assertEquals("Current language: English", label());
        assertEquals("Change language", ((Button) activity.findViewById(R.id.change_language)).getText().toString());
        pick(R.id.language_es);
        // Expects the Spanish label exactly as it stands in the resources.
        assertEquals("Idioma real: Español", label());
        assertEquals("Cambiar idioma", ((Button) activity.findViewById(R.id.change_language)).getText().toString());
        Activity main = Robolectric.buildActivity(ActMain.class).setup().get();
        // A new ActMain built after the pick must already show the Spanish text.
        assertEquals("Convertir", ((Button) main.findViewById(R.id.btnConverter)).getText().toString());
        // A relaunch starts in the device's language; ActMain applies the stored one again.
        RuntimeEnvironment.setQualifiers("en-rUS");
        main = Robolectric.buildActivity(ActMain.class).setup().get();
        // getString reads the resources directly, so this checks the configuration ActMain
        // applied, not only a view's text.
        assertEquals("Convertir", main.getString(R.string.convert));
    }
}
