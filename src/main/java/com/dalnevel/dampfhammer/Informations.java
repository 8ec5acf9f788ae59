/*
 * Shows a static screen whose content comes entirely from the activity_informations layout, with
 * no logic of its own.
 */
package com.dalnevel.dampfhammer;

import android.app.Activity;
import android.os.Bundle;

public class Informations extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informations);
    }
}
