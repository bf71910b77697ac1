/*
 * Shows the activity_table layout; the equivalence table is fixed text in that layout, not
 * computed here.
 */
package br.com.beltatro.android.corticoideconversor;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class TableActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_table);
    }
}
