package br.com.beltatro.android.corticoideconversor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_language);
        // Each button's tag holds its language code, and onClick stores that code.
        findViewById(R.id.language_pt).setOnClickListener(this);
        findViewById(R.id.language_es).setOnClickListener(this);
        findViewById(R.id.language_en).setOnClickListener(this);
    }

    /**
     * Stores the chosen language ("pt", "es" or "en", the button's tag) in the preferences that
     * ConfigurationActivity reads, and returns its result code so that it applies the language.
     */
    @Override
    public void onClick(View view) {
        SharedPreferences.Editor editor = getSharedPreferences(ConfigurationActivity.name, MODE_PRIVATE).edit();
        editor.putString("language", (String) view.getTag());
        // commit writes synchronously, so the language is already stored when
        // ConfigurationActivity handles the result.
        editor.commit();
        setResult(ConfigurationActivity.result);
        finish();
    }
}
