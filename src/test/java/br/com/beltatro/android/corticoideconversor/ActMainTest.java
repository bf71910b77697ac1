/*
 * Robolectric tests that start ActMain from its manifest launch intent and run it through its
 * lifecycle. They convert a dose by filling the dose field and both spinners, clicking the convert
 * button and reading the message of the dialog that appears. Other tests check the stored and
 * applied first-run language, the banner size, and that each menu item starts the expected
 * activity. Each test gets a fresh ActMain from launch().
 */
package br.com.beltatro.android.corticoideconversor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class ActMainTest {

    /**
     * Kept so a test can drive later lifecycle steps (pause, stop, destroy) on the same instance
     * that activity holds.
     */
    private ActivityController<ActMain> controller;
    private ActMain activity;

    /** Starts the app as a user does: the manifest's launcher, then the whole lifecycle. */
    @Before
    public void launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Fails every test if the manifest's launcher activity is not ActMain.
        assertEquals(ActMain.class.getName(), launcher.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and makes the activity visible, as a
        // real launch would.
        controller = Robolectric.buildActivity(ActMain.class, launcher).setup();
        activity = controller.get();
    }

    /**
     * Spinner names must be entries of activity.adapter, since the selection is that adapter's
     * position for the name.
     */
    private String convert(String dose, String from, String to) {
        ((EditText) activity.findViewById(R.id.editText)).setText(dose);
        ((Spinner) activity.findViewById(R.id.spinnerFrom)).setSelection(activity.adapter.getPosition(from));
        ((Spinner) activity.findViewById(R.id.spinnerTo)).setSelection(activity.adapter.getPosition(to));
        activity.findViewById(R.id.btnConverter).performClick();
        // Takes the most recently shown dialog, so the click must show a new one or an earlier
        // message is returned.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    @Test
    public void convertsADose() {
        // Fixes the exact message format: dose, unit in brackets and both names, with a dot as
        // decimal separator even though the locale is pt.
        assertEquals("10 (mg) de Prednisona corresponde a 1.5 (mg) de Dexametasona.",
                convert("10", "Prednisona", "Dexametasona"));
    }

    @Test
    public void asksForADoseAndForTwoDifferentCorticoides() {
        // An empty dose, a lone "." and the same corticoide on both sides are each rejected, the
        // last even with a valid dose.
        assertEquals(activity.getString(R.string.enter_value), convert("", "Prednisona", "Cortisona"));
        assertEquals(activity.getString(R.string.equals_value), convert("5", "Cortisona", "Cortisona"));
        assertEquals(activity.getString(R.string.enter_value), convert(".", "Prednisona", "Cortisona"));
    }

    /** The first run stores and applies "pt"; the banner and app indexing go through onStart and onStop. */
    @Test
    public void firstRunAppliesPortugueseAndTheLifecycleRuns() {
        // The empty default makes the check fail if the first run stored nothing.
        assertEquals("pt", activity.getSharedPreferences(ActMain.name, Context.MODE_PRIVATE).getString("language", ""));
        assertEquals("pt", Locale.getDefault().getLanguage());
        assertEquals(AdSize.BANNER, ((AdView) activity.findViewById(R.id.adView)).getAdSize());
        // Passes only if onPause, onStop and onDestroy run without throwing.
        controller.pause().stop().destroy();
    }

    /**
     * Builds the started activity from the intent that ActMain sent, so it receives the same
     * extras.
     */
    private Activity open(int item, Class<? extends Activity> expected) {
        shadowOf(activity).clickMenuItem(item);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static String text(Activity activity) {
        // The first child of the content view is the layout root, which must be a TextView for the
        // cast below.
        ViewGroup content = activity.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void menuOpensSettingsTableAndInfo() {
        // Settings is only checked for the class it starts; its own behaviour is tested
        // separately.
        open(R.id.action_settings, ConfigurationActivity.class);
        assertTrue(text(open(R.id.action_table, TableActivity.class)).contains("Dexametasona: 0.75 mg"));
        assertEquals(activity.getString(R.string.info_text), text(open(R.id.action_info, InfoActivity.class)));
    }
}
