/*
 * Final screen after the deck is used up; start opens a new Start and finishes this one, so
 * pressing back on that Start does not return here.
 */
package com.dalnevel.dampfhammer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Shown after the last card; its one control leads back to the start screen.
 */
public class End extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end);
    }

    public void start(View view){
        Intent intent = new Intent(this, Start.class);
        startActivity(intent);
        finish();
    }
}
