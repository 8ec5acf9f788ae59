/*
 * Robolectric tests that drive the app the way a player would. Each test builds an activity,
 * clicks its views, and then follows the intent that activity started, using next. Card counts are
 * read straight from MainActivity's fields, and the images on screen are compared by resource id.
 * The tests expect MainActivity to deal one card in onCreate, which leaves 51 in the deck. Tests
 * that use dialogs or the ad idle the main looper, because the dialog's work and the stub ad's
 * callbacks are posted there.
 */
package com.dalnevel.dampfhammer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DampfhammerTest {

    // Each kind's card and rule image, in the order of MainActivity's cases 1 to 13.
    private static final int[] CARDS = {R.drawable.all, R.drawable.zaehlen, R.drawable.buddie,
            R.drawable.themenrunde, R.drawable.dampfhammer, R.drawable.links, R.drawable.rechts,
            R.drawable.frauen, R.drawable.maenner, R.drawable.questionmaster, R.drawable.regel,
            R.drawable.nochnie, R.drawable.schonmal};
    /**
     * RULES runs parallel to CARDS, so both are indexed by kind - 1; kind 5, for example, gives
     * dampfhammer and dinfo_dampfhammer.
     */
    private static final int[] RULES = {R.drawable.dinfo_all, R.drawable.dinfo_count,
            R.drawable.dinfo_buddie, R.drawable.dinfo_themenrunde, R.drawable.dinfo_dampfhammer,
            R.drawable.dinfo_links, R.drawable.dinfo_rechts, R.drawable.dinfo_frauen,
            R.drawable.dinfo_men, R.drawable.dinfo_questionmaster, R.drawable.dinfo_rule,
            R.drawable.dinfo_never, R.drawable.dinfo_already};

    /** Opens the activity that from has just started, with its intent, as Android would. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns from the queue, so each call checks
        // exactly one start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built with the started intent so it sees what the app sent; setup runs
        // it through create, start and resume.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static MainActivity newGame() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.new_game).performClick();
        // Pressing new game must finish Start, as Start.newGame does.
        assertTrue(start.isFinishing());
        return next(start, MainActivity.class);
    }

    private static int left(MainActivity game, int kind) {
        // The order matches CARDS. Kind must lie in 1..13; any other value throws
        // ArrayIndexOutOfBoundsException.
        return new int[] {game.all, game.zaehlen, game.buddy, game.themenrunde, game.dampfhammer,
                game.links, game.rechts, game.frauen, game.maenner, game.questionmaster, game.regel,
                game.nochnie, game.schonmal}[kind - 1];
    }

    private static int imageOf(View view) {
        // The background is compared by the resource it was created from, not by its pixels.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensStart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher is resolved from the manifest, so this test fails if another activity
        // becomes the launcher.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity start = Robolectric.buildActivity(type, launch).setup().get();
        assertTrue(start instanceof Start);
        assertTrue(start.findViewById(R.id.new_game).isShown());
    }

    @Test
    public void newGameDealsTheFirstCard() {
        MainActivity game = newGame();
        // 52 cards minus the one dealt at start leaves 51, and 3 of that card's kind remain.
        assertEquals(51, game.deck);
        assertEquals(3, left(game, game.nextCard));
        assertEquals(CARDS[game.nextCard - 1], imageOf(game.findViewById(R.id.karte)));
        assertEquals(View.INVISIBLE, game.findViewById(R.id.cardinfo).getVisibility());
    }

    @Test
    public void informationsShowsItsLayout() {
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        start.findViewById(R.id.informations).performClick();
        assertFalse(start.isFinishing());
        Informations informations = next(start, Informations.class);
        ViewGroup content = informations.findViewById(android.R.id.content);
        // This assumes the text is the first child of the layout's root group; reordering the
        // layout breaks the cast or the match.
        TextView text = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(informations.getString(R.string.informations_text), text.getText().toString());
    }

    @Test
    public void tapDealsAnotherKind() {
        MainActivity game = newGame();
        int shown = game.nextCard;
        game.findViewById(R.id.karte).performClick();
        // A tap must deal a different kind from the one on screen while other kinds remain.
        assertNotEquals(shown, game.nextCard);
        assertEquals(50, game.deck);
        assertEquals(3, left(game, game.nextCard));
    }

    @Test
    public void wholeDeckDealsFourOfEachKindWithItsImagesThenEnds() {
        MainActivity game = newGame();
        View karte = game.findViewById(R.id.karte), cardinfo = game.findViewById(R.id.cardinfo);
        int[] dealt = new int[13];
        for (int card = 1; card <= 52; card++) {
            if (card > 1) {
                int shown = game.nextCard;
                // A repeat is an error only if the deck holds more cards than the shown kind has
                // left. With 2 cards left, both regel, and regel shown, otherLeft is false and the
                // repeat is allowed.
                boolean otherLeft = game.deck > left(game, shown);
                karte.performClick();
                assertTrue("repeated while another kind was left", !otherLeft || game.nextCard != shown);
            }
            int kind = game.nextCard;
            dealt[kind - 1]++;
            assertEquals(52 - card, game.deck);
            assertEquals(CARDS[kind - 1], imageOf(karte));
            game.findViewById(R.id.info).performClick();
            assertEquals(RULES[kind - 1], imageOf(cardinfo));
            // With the rule showing, back only hides it, as backFirstHidesTheCardRule checks, so
            // no leave dialog opens between cards.
            game.onBackPressed();
        }
        // 13 kinds times 4 cards accounts for all 52 dealt.
        for (int count : dealt) {
            assertEquals(4, count);
        }
        // A tap with the deck at 0 ends the game and opens End.
        karte.performClick();
        assertTrue(game.isFinishing());
        next(game, End.class);
    }

    @Test
    public void onlyTheKindOnScreenLeftIsDealtToTheEnd() {
        MainActivity game = newGame();
        // two "regel" left right after a "regel"
        game.all = game.zaehlen = game.buddy = game.themenrunde = game.dampfhammer = game.links = 0;
        game.rechts = game.frauen = game.maenner = game.questionmaster = game.nochnie = game.schonmal = 0;
        game.regel = 2;
        game.deck = 2;
        game.nextCard = 11;
        View karte = game.findViewById(R.id.karte);
        karte.performClick();
        // Both taps deal regel even though it is the kind on screen, because no other kind is
        // left.
        karte.performClick();
        assertEquals(0, game.regel);
        assertEquals(0, game.deck);
        karte.performClick();
        assertTrue(game.isFinishing());
        next(game, End.class);
    }

    @Test
    public void backFirstHidesTheCardRule() {
        MainActivity game = newGame();
        View cardinfo = game.findViewById(R.id.cardinfo);
        game.findViewById(R.id.info).performClick();
        assertEquals(View.VISIBLE, cardinfo.getVisibility());
        assertEquals(RULES[game.nextCard - 1], imageOf(cardinfo));
        game.onBackPressed();
        assertEquals(View.INVISIBLE, cardinfo.getVisibility());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(game.isFinishing());
    }

    @Test
    public void backAsksBeforeLeavingTheGame() {
        MainActivity game = newGame();
        game.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title is compared as literal text, so changing MainActivity's wording breaks this
        // test.
        assertEquals("Wollen sie das Spiel verlassen?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the posted dismissal before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
        next(game, Start.class);
    }

    @Test
    public void interstitialIsShownOverTheGame() {
        MainActivity game = newGame();
        // The stub ad posts its load to the main looper; idling delivers onAdLoaded, and
        // MainActivity's listener then has to call show for isShown to be true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.interstitial.isShown());
    }

    @Test
    public void endLeadsBackToStart() {
        End end = Robolectric.buildActivity(End.class).setup().get();
        end.findViewById(R.id.back_to_start).performClick();
        assertTrue(end.isFinishing());
        next(end, Start.class);
    }
}
