/*
 * Shows the current app language and lets the user change it. On first run onCreate stores
 * Portuguese as the default, then labels the language found in the shared preferences file and
 * wires the button to open LanguageActivity for a result. When that screen returns result code 456
 * for request 123, the stored language is applied and the button text and label are refreshed. The
 * up button returns to ActMain, and onStart/onStop bracket an App Indexing view with the client's
 * connection.
 */
package br.com.beltatro.android.corticoideconversor;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Locale;

public class ConfigurationActivity extends AppCompatActivity implements View.OnClickListener {

    private SharedPreferences sp;
    /**
     * Passed to startActivityForResult and matched again in onActivityResult.
     */
    private int request = 123;
    /**
     * Result code a returning screen must set for the newly stored language to be applied.
     */
    public static int result = 456;

    private Button button;

    private GoogleApiClient client;

    /**
     * The same file name as ActMain's, so the language stored here is the one ActMain applies.
     */
    public static String name = "ChangeLanguagePreferences";
    private TextView textview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // Enables the up arrow, which onOptionsItemSelected handles as android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setTitle(getResources().getString(R.string.app_name));


        setContentView(R.layout.activity_configuration);
        // Na primeira execucao, grava o portugues como idioma padrao
        sp = getSharedPreferences(name, MODE_PRIVATE);
        if (!sp.getBoolean("hasDefaultLanguage", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("hasDefaultLanguage", true);
            editor.putString("language", "pt");
            editor.commit();
            applyLanguage("pt");
        }


        textview = (TextView) findViewById(R.id.current_language);
        textview.setText("");
        // Any code other than pt, es or en, including a missing setting, leaves the label blank.
        String lang = sp.getString("language", "");
        if (lang.equals("pt")) {
            textview.setText("Idioma atual: Português");
        } else if (lang.equals("es")) {
            textview.setText("Idioma real: Español");
        } else if (lang.equals("en")) {
            textview.setText("Current language: English");
        } else {
            textview.setText("");
        }
        button = (Button) findViewById(R.id.change_language);
        button.setOnClickListener(this);

        // banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    @Override
    public void onClick(View view) {

        // The outcome comes back through onActivityResult with this request code.
        Intent i = new Intent(ConfigurationActivity.this, LanguageActivity.class);
        startActivityForResult(i, request);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == request && resultCode == result) {
            // The language is reread from the preferences file rather than taken from data, so
            // only a stored setting takes effect.
            String language = sp.getString("language", "");
            applyLanguage(language);
            // Reloaded from resources after applyLanguage, so the button shows the string for the
            // new locale.
            button.setText(getResources().getString(R.string.change_language));

            // Unlike onCreate, this branch labels every code other than pt or es as English.
            if (language.equals("pt")) {
                textview.setText("Idioma atual: Português");
            } else if (language.equals("es")) {
                textview.setText("Idioma real: Español");
            } else {
                textview.setText("Current language: English");
            }


        }
    }

    private void applyLanguage(String language) {

        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration con = new Configuration();
        con.locale = locale;
        getResources().updateConfiguration(con, null);
    }

    /**
     * This works like applyLanguage but goes through the base context and passes the current
     * display metrics explicitly.
     */
    public void setLocale(String lang) {

        Locale locale = new Locale(lang);

        Locale.setDefault(locale);

        Configuration config = new Configuration();

        config.locale = locale;

        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, ActMain.class);
                // If ActMain is already in the task, the screens above it are closed rather than a
                // second ActMain being stacked on top.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        // Connects first because the view action below is started with this client.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Configuration Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://br.com.example.android.corticoideconversor/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "Configuration Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://br.com.example.android.corticoideconversor/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        // Disconnects only after end has reported the view through the client.
        client.disconnect();
    }

}
