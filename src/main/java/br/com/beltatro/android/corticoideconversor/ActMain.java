/*
 * Converts a corticosteroid dose from one molecule to another on the app's main screen. onCreate
 * fills two spinners from one string array and applies the language saved in the shared
 * preferences file. It also wires the button to onClick, which checks the typed value before
 * converter scales it by the ratio of the two molecules' reference doses and shows the result in a
 * dialog. The menu opens the settings, table and info screens, and onStart/onStop pair an App
 * Indexing view action with connecting and disconnecting the client.
 */
package br.com.beltatro.android.corticoideconversor;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;

import java.util.Locale;

/**
 * Acts as its own click listener, and in this class only btnConverter is registered, so onClick
 * does not need to check which view was pressed.
 */
public class ActMain extends ActionBarActivity implements View.OnClickListener {

    Spinner spinnerFrom;
    Spinner spinnerTo;
    /**
     * Both spinners share this adapter, so they list the same names in the same order, and those
     * names are the strings converter compares.
     */
    ArrayAdapter<CharSequence> adapter;
    private EditText editText;
    private Button btnConverter;

    /**
     * Referencias para a molecula de corticoide, onde o corticoide de referencia e a cortisona
     */
    private double refCortisona                = 25.0;
    /**
     * Each value is a dose in mg treated as equivalent to every other value in this list, so
     * converter only ever uses the ratio between two of them.
     */
    private double refHidrocortisona    = 20;
    private double refPrednisona        = 5;
    private double refPrednisolona      = 5;
    private double refTriancinolona     = 4;
    private double refMetilprednisolona = 4;
    private double refDexametasona      = 0.75;
    private double refBetametasona      = 0.6;
    private double refFludrocortisona   = 2;
    private double refParametasona      = 10;
    private double refDeflazacort       = 7.5;

    private SharedPreferences sp;
    /**
     * Result code that onActivityResult requires, together with the request code 123, before it
     * reapplies the stored language.
     */
    public static int result = 456;
    private Boolean temp = false;
    public static String name = "ChangeLanguagePreferences";


    /**
     * Built in onCreate and connected only between onStart and onStop.
     */
    private GoogleApiClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(getResources().getString(R.string.app_name));
//------------------
        //Spinner

        setContentView(R.layout.act_main);
        spinnerFrom = (Spinner) findViewById(R.id.spinnerFrom);
        spinnerTo = (Spinner) findViewById(R.id.spinnerTo);
        // The display strings from R.array.corticoides are what onClick reads back through
        // getSelectedItem, so they must match the names tested in converter character for
        // character.
        adapter = ArrayAdapter.createFromResource(this, R.array.corticoides, android.R.layout.simple_spinner_dropdown_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        spinnerFrom.setAdapter(adapter);
        // Selection changes do nothing here; the current choice is read only when the button is
        // pressed.
        spinnerFrom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            @Override
            public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        //--------------------
        spinnerTo.setAdapter(adapter);
        // The same preferences file as ConfigurationActivity's, where the chosen language is stored.
        sp = getSharedPreferences(name, MODE_PRIVATE);
        // On first run, the default language "pt" is stored and applied. Later launches apply the
        // stored language.
        if (!sp.getBoolean("hasDefaultLanguage", false)) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("hasDefaultLanguage", true);
            editor.putString("language", "pt");
            // commit writes synchronously, so the flag and the default language are stored before
            // the language is applied.
            editor.commit();
            applyLanguage("pt");
        } else {
            applyLanguage(sp.getString("language", "pt"));
        }

        //--------------------
        // Editbox
        editText = (EditText) findViewById(R.id.editText);

        //------------------
        btnConverter = (Button) findViewById(R.id.btnConverter);
        temp = true;
        btnConverter.setOnClickListener(this);

        //--------------------
        // banner
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // App Indexing API client
        client = new GoogleApiClient.Builder(this).addApi(AppIndex.API).build();
    }

    /**
     * Validates the input before converting. A zero, empty or unreadable value and identical from/to
     * selections each show a dialog, and only the remaining cases reach converter.
     */
    @Override
    public void onClick(View v){
        String valor = editText.getText().toString();

        String corticoideFrom = spinnerFrom.getSelectedItem().toString();
        String corticoideTo = spinnerTo.getSelectedItem().toString();
        if (valor.equals(null)) valor = "0";
        if (valor.equals("")) valor = "0";
        // Text that is not a number, such as a lone ".", gets the same prompt.
        try {
            Double.parseDouble(valor);
        } catch (NumberFormatException e) {
            valor = "0";
        }
        // Only the exact text "0" triggers this prompt, which also covers the empty and
        // unparseable input mapped to "0" above.
        if(valor.equals("0")){
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMessage(getString(R.string.enter_value));
            dlg.setNeutralButton("Ok",null);
            dlg.show();
        } else if(corticoideFrom.equals(corticoideTo)){
            AlertDialog.Builder dlg = new AlertDialog.Builder(this);
            dlg.setMessage(getString(R.string.equals_value));
            dlg.setNeutralButton("Ok",null);
            dlg.show();
        } else {
            converter(corticoideFrom, corticoideTo, valor);
        }
    }

    /**
     * Looks up both reference doses by exact name and computes valor × refTo / refFrom through a
     * percentage of refFrom. For example, 20 mg of Prednisona (5) to Dexametasona (0.75) gives
     * percentCampo = 20 × 100 / 5 = 400, and resultado = 0.75 × 400 / 100 = "3.0".
     */
    private void converter(String corticoideFrom, String corticoideTo, String valor){
        double varReferenciaFrom = 0;
        double varReferenciaTo = 0;
        // Each name is tested on its own, and a name that matches none of these strings leaves the
        // reference at its starting value of 0.
        if(corticoideFrom.equals("Betametasona")){
            varReferenciaFrom = refBetametasona;
        }
        if(corticoideFrom.equals("Cortisona")){
            varReferenciaFrom = refCortisona;
        }
        if(corticoideFrom.equals("Dexametasona")){
            varReferenciaFrom = refDexametasona;
        }
        if(corticoideFrom.equals("Fludrocortisona")){
            varReferenciaFrom = refFludrocortisona;
        }
        if(corticoideFrom.equals("Hidrocortisona")){
            varReferenciaFrom = refHidrocortisona;
        }
        if(corticoideFrom.equals("Metilprednisolona")){
            varReferenciaFrom = refMetilprednisolona;
        }
        if(corticoideFrom.equals("Parametasona")){
            varReferenciaFrom = refParametasona;
        }
        if(corticoideFrom.equals("Prednisona")){
            varReferenciaFrom = refPrednisona;
        }
        if(corticoideFrom.equals("Prednisolona")){
            varReferenciaFrom = refPrednisolona;
        }
        if(corticoideFrom.equals("Triancinolona")){
            varReferenciaFrom = refTriancinolona;
        }
        if(corticoideFrom.equals("Deflazacort")){
            varReferenciaFrom = refDeflazacort;
        }


        if(corticoideTo.equals("Betametasona")){
            varReferenciaTo = refBetametasona;
        }
        if(corticoideTo.equals("Cortisona")){
            varReferenciaTo = refCortisona;
        }
        if(corticoideTo.equals("Dexametasona")){
            varReferenciaTo = refDexametasona;
        }
        if(corticoideTo.equals("Fludrocortisona")){
            varReferenciaTo = refFludrocortisona;
        }
        if(corticoideTo.equals("Hidrocortisona")){
            varReferenciaTo = refHidrocortisona;
        }
        if(corticoideTo.equals("Metilprednisolona")){
            varReferenciaTo = refMetilprednisolona;
        }
        if(corticoideTo.equals("Parametasona")){
            varReferenciaTo = refParametasona;
        }
        if(corticoideTo.equals("Prednisona")){
            varReferenciaTo = refPrednisona;
        }
        if(corticoideTo.equals("Prednisolona")){
            varReferenciaTo = refPrednisolona;
        }
        if(corticoideTo.equals("Triancinolona")){
            varReferenciaTo = refTriancinolona;
        }
        if(corticoideTo.equals("Deflazacort")){
            varReferenciaTo = refDeflazacort;
        }
        // onClick lets only readable numbers through. A value such as "0.0" is not caught by its
        // "0" check and reaches here as a zero dose.
        double valorCorticoideFrom = Double.parseDouble(valor);
        double percentCampo =  (valorCorticoideFrom * 100) / varReferenciaFrom ;
        // String.valueOf prints the raw double, so a result shows as "3.0" or with many decimals
        // rather than rounded.
        String resultado = String.valueOf((varReferenciaTo * percentCampo)/ 100);
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        // Only "of" and "corresponding" come from resources; the "(mg)" units and "de" are fixed
        // text in every language.
        dlg.setMessage(valor + " " + "(mg) " + getString(R.string.of) + " " + corticoideFrom + " " + getString(R.string.corresponding) + " " + resultado + " (mg) " + "de" + " " + corticoideTo + ".");
        dlg.setNeutralButton("Ok",null);
        dlg.show();
    }

    /**
     * Shows a test dialog that cannot be cancelled from outside, and its positive button dismisses
     * it.
     */
    public void teste(){
        AlertDialog.Builder dlg = new AlertDialog.Builder(this);
        dlg.setMessage("teste");
        dlg.setNeutralButton("Ok", null);
        dlg.setPositiveButton("ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });
        dlg.setCancelable(false);
        dlg.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        // Acts only on the request/result pair 123/456; the language is then reread from the
        // preferences file and applied.
        if(requestCode == request && resultCode == result){
            String language = sp.getString("language","");
            applyLanguage(language);
        }

    }

    private void applyLanguage(String language){

        // Sets both the default locale for the process and this activity's resource configuration
        // from a bare language code such as "pt", "es" or "en".
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration con = new Configuration();
        con.locale = locale;
        getResources().updateConfiguration(con, null);
    }


    private int count = 0;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_act_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Tres botoes: Configuracoes, Tabela e Info

        switch (id){
            // Each item starts its screen with plain startActivity, so none of these screens sends
            // a result back here.
            case R.id.action_settings:
                Intent myIntent = new Intent(ActMain.this, ConfigurationActivity.class);
                ActMain.this.startActivity(myIntent);
                break;
            case R.id.action_table:
                Intent myIntent2 = new Intent(ActMain.this, TableActivity.class);
                ActMain.this.startActivity(myIntent2);
                break;
            case R.id.action_info:
                Intent myIntent3 = new Intent(ActMain.this, InfoActivity.class);
                ActMain.this.startActivity(myIntent3);
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
    /**
     * Request code matched in onActivityResult, the same value that ConfigurationActivity uses for
     * its own LanguageActivity request.
     */
    private int request = 123;

    @Override
    public void onStart() {
        super.onStart();

        // The client is connected before the view action is started with it.
        client.connect();
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "ActMain Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://br.com.example.android.corticoideconversor/http/host/path")
        );
        AppIndex.AppIndexApi.start(client, viewAction);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Built with the same values as the action started in onStart, since end reports the end
        // of that same view.
        Action viewAction = Action.newAction(
                Action.TYPE_VIEW,
                "ActMain Page",
                Uri.parse("http://host/path"),
                Uri.parse("android-app://br.com.example.android.corticoideconversor/http/host/path")
        );
        AppIndex.AppIndexApi.end(client, viewAction);
        // Disconnecting comes after end, which still uses the client.
        client.disconnect();
    }



    public AlertDialog myDialog;




}
