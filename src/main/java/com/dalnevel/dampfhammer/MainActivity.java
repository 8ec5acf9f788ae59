/*
 * Runs a drawing game over a 52-card deck made of thirteen kinds with four cards each, kept as one
 * counter per kind plus a running total. Each tap calls selectCard, which decides whether the kind
 * just shown is barred. getRandomCard then picks a kind, and checkCardDeck either accepts it,
 * lowering both counters and swapping the card image, or loops back to draw again. When the total
 * reaches zero the End screen replaces this one. A help overlay shows the rules for the kind on
 * screen, and the back key either closes that overlay or asks before returning to Start.
 */
package com.dalnevel.dampfhammer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

public class MainActivity extends Activity {

    SharedPreferences DampfhammerData;

    /**
     * Remaining cards per kind, thirteen counters of four each. deck is their sum (13 × 4 = 52)
     * and drops with every accepted draw, so the two must always change together. nextCard holds
     * the kind on screen as 1 to 13, or 0 before the first draw. lastCard is the kind barred from
     * the next draw.
     */
    public int all = 4, buddy = 4, dampfhammer = 4, frauen = 4, links = 4, rechts = 4, maenner = 4, questionmaster = 4,
            regel = 4, themenrunde = 4, zaehlen = 4, nochnie = 4, schonmal = 4, deck = 52, nextCard, lastCard;

    public static String dampfhammerData = "dampfhammerData";

    InterstitialAd interstitial;
    ImageView Karte, Cardinfo;

    public String version;

    /**
     * True while the help overlay is shown; onBackPressed reads it to choose between hiding the
     * overlay and asking to leave.
     */
    public boolean cardinfoboo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The ad is built and its load requested before the first card is drawn; the listener
        // below fires later, once loading completes.
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"); // insert your id here

        // Requests made on the emulator are marked as test requests.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();

        interstitial.loadAd(adRequest);
        // As soon as an ad arrives it is shown over the game.
        interstitial.setAdListener(new AdListener() {
            public void onAdLoaded() {
                displayInterstitial();
            }
        });
        // The help overlay starts hidden and only appears through infos.
        Cardinfo=findViewById(R.id.cardinfo);
        Cardinfo.setVisibility(View.INVISIBLE);
        // Draws the first card; nextCard is still 0 here, so no kind is barred.
        selectCard();
    }

    /**
     * Shows the ad only if loading has finished. It then replaces the load listener with one whose
     * close handler does only the default work, so a later load event no longer calls this method.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }
            });
        }
    }

    /**
     * Takes a View so it can serve as a click handler; the view itself is not used. Each call
     * draws one card.
     */
    public void changeCard(View view){
        selectCard();
    }

    public void selectCard() {
        // This guard keeps checkCardDeck from being entered with an empty deck, where no kind
        // could be accepted and the redraw loop would never end.
        if (deck > 0){
            // the kinds' counts in the order of checkCardDeck's cases; 0 stands for no card yet
            int[] left = {0, all, zaehlen, buddy, themenrunde, dampfhammer, links, rechts, frauen,
                    maenner, questionmaster, regel, nochnie, schonmal};
            // If cards of other kinds remain, the current kind is barred for one draw. Example:
            // after showing kind 5, deck 5 with 3 of kind 5 left gives 5 > 3, so kind 5 is barred.
            // With deck 3 and 3 of kind 5 left, only kind 5 remains, and barring it would make
            // every draw fail.
            if (deck > left[nextCard]){
                lastCard = nextCard;
            }
            else {
                // no card has this value, so when only the kind on screen is left it may repeat
                lastCard = 30;
            }
            getRandomCard();
        }
        else {
            // After the last card the game ends; finish removes this screen so back does not
            // return to a used-up deck.
            Intent intent = new Intent(this, End.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Picks a kind uniformly from 1 to 13 with a fresh Random each time and hands it to
     * checkCardDeck, which may call back here. The two methods form a loop that ends only when a
     * kind comes up that has cards left and is not equal to lastCard.
     */
    public void getRandomCard(){
        Random rnd = new Random();
        nextCard = rnd.nextInt(13) + 1;
        // Prints every drawn kind, rejected ones included, to standard output.
        System.out.println(nextCard);
        checkCardDeck();
    }

    /**
     * Every case follows one pattern: reject the kind if its counter is used up or it equals
     * lastCard, else take one card from that kind and from the deck and show that kind's image.
     * Rejection redraws by recursion, so each rejected pick adds a stack frame. With only one of
     * thirteen kinds available, the expected number of picks is 13.
     */
    public void checkCardDeck(){
        // The card view is looked up again on each check, before any case needs it.
        Karte = findViewById(R.id.karte);
        switch (nextCard){
            case 1:
                // Kinds are numbered here in the same order as the left array in selectCard and
                // the cases in infos, so adding or moving a kind means changing all three places
                // together.
                if (all <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    all--;
                    // The kind counter and deck fall together, keeping deck equal to the sum of
                    // the thirteen counters, which selectCard relies on.
                    deck--;
                    // Starts a fade-out, swaps the image, then starts a fade-in on the same view;
                    // the other twelve cases repeat this with their own image.
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.all);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 2:
                if (zaehlen <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    zaehlen--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.zaehlen);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 3:
                if (buddy <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    buddy--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.buddie);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 4:
                if (themenrunde <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    themenrunde--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.themenrunde);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 5:
                if (dampfhammer <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    dampfhammer--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.dampfhammer);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 6:
                if (links <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    links--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.links);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 7:
                if (rechts <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    rechts--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.rechts);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 8:
                if (frauen <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    frauen--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.frauen);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 9:
                if (maenner <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    maenner--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.maenner);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 10:
                if (questionmaster <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    questionmaster--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.questionmaster);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 11:
                if (regel <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                regel--;
                deck--;
                Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                Karte.startAnimation(fadeout);
                Karte.setBackgroundResource(R.drawable.regel);
                Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                Karte.startAnimation(fadein);
                }
                break;

            case 12:
                if (nochnie <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    nochnie--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.nochnie);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;

            case 13:
                // 13 is the highest value getRandomCard can produce, and nextCard is always set by
                // it before this switch runs, so every value reaching here has a case.
                if (schonmal <= 0 || nextCard == lastCard){
                    getRandomCard();
                }
                else {
                    schonmal--;
                    deck--;
                    Animation fadeout = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadeout);
                    Karte.startAnimation(fadeout);
                    Karte.setBackgroundResource(R.drawable.schonmal);
                    Animation fadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fadein);
                    Karte.startAnimation(fadein);
                }
                break;
        }
    }

    /**
     * Shows the help image for the kind currently on screen and marks the overlay as open. It
     * reads nextCard, which after an accepted draw is the kind displayed.
     */
    public void infos(View view){
        switch (nextCard){
            case 1:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_all);
                break;

            case 2:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_count);
                break;

            case 3:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_buddie);
                break;

            case 4:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_themenrunde);
                break;

            case 5:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_dampfhammer);
                break;

            case 6:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_links);
                break;

            case 7:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_rechts);
                break;

            case 8:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_frauen);
                break;

            case 9:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_men);
                break;

            case 10:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_questionmaster);
                break;

            case 11:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_rule);
                break;

            case 12:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_never);
                break;

            case 13:
                Cardinfo.setBackgroundResource(R.drawable.dinfo_already);
                break;
        }
        // Made visible only after the image is chosen; the flag set next lets the back key close
        // it.
        Cardinfo.setVisibility(View.VISIBLE);
        cardinfoboo = true;
    }

    /**
     * Returns to the Start screen and finishes this one, dropping the game state held in the
     * counters.
     */
    public void start(){
        Intent intent = new Intent(this, Start.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // With no overlay open, back asks for confirmation rather than leaving at once. The German
        // dialog text asks whether to quit the current game and return to the start screen.
        if (!cardinfoboo) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Wollen sie das Spiel verlassen?")
                    .setMessage("Das aktuelle Spiel wird abgebrochen und sie kehren zum Startbildschirm zurück, wollen sie das wirklich?")
                    .setPositiveButton("Ja",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Yes leaves through start.
                                    start();
                                }
                            })
                    .setNegativeButton("Nein",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // No only closes the dialog and keeps the game going.
                                    dialog.dismiss();
                                }
                            });
            builder.show();
        }
        else {
            // With the overlay open, back only hides it and clears the flag, so the next back
            // press asks to leave.
            Cardinfo.setVisibility(View.INVISIBLE);
            cardinfoboo = false;
        }
    }
}
