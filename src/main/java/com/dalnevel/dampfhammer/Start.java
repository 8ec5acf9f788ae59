/*
 * First screen, whose two buttons open either a new game or the information screen.
 */
package com.dalnevel.dampfhammer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * The start screen: starts a new game or opens the information screen.
 */
public class Start extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
    }

    /**
     * MainActivity opens a fresh Start when the game is left, so this one finishes instead of
     * staying beneath the game.
     */
    public void newGame(View view){
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    public void informations(View view){
        Intent intent = new Intent(this, Informations.class);
        // Start is not finished here, so it stays beneath Informations and pressing back there
        // returns to it.
        startActivity(intent);
    }
}
