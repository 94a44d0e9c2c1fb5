/*
 * Robolectric tests that drive the app from MainActivity through its task cards and play screens,
 * checking what lands in the "Tasks" preferences and in the in-memory Firebase stub. Each test
 * starts with launch(), then taps views by id and reads back screen text, alerts, dialogs and
 * database entries through the helpers below. Robolectric does not start the screens a card opens,
 * so open() builds them from the captured intent, while MainActivity stays live to show the
 * counters that a play screen changes.
 */
package com.renlaren.earningapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.samutech.earningapp.R;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Map<String, Object> data = FirebaseDatabase.getInstance().data;
    /**
     * With the stub sign-in this is "Users/local-user/", the prefix of flat keys such as
     * "Users/local-user/coins" in the stub database map.
     */
    final String user = "Users/" + FirebaseAuth.getInstance().getCurrentUser().getUid() + "/";
    /**
     * The same preference file SpinActivity uses; mode 0 is MODE_PRIVATE, and JUnit makes a new
     * test instance per test, so this is read from that test's application.
     */
    final SharedPreferences tasks = RuntimeEnvironment.getApplication().getSharedPreferences("Tasks", 0);
    Activity activity;

    /**
     * Robolectric gives each test a fresh application and preferences, but statics survive, so the
     * static coins and the singleton database's map are reset here.
     */
    @Before
    public void newUser() {
        SavedUser.coins = "0";
        data.clear();
    }

    void launch() {
        // Each call builds a new MainActivity through create, start and resume with no saved
        // state, so a fresh Tasks fragment reads the current preferences; calling it again
        // replaces the field.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    String text(Activity on, int id) {
        return ((TextView) on.findViewById(id)).getText().toString();
    }

    void tap(Activity on, int id) {
        on.findViewById(id).performClick();
    }

    String alert() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    int history(String title) {
        int count = 0;
        // Counts every map value in the database whose "title" entry equals the given title,
        // whatever its key, so it tallies history records by title.
        for (Object entry : data.values()) if (entry instanceof Map && ((Map<?, ?>) entry).get("title").equals(title)) count++;
        return count;
    }

    /**
     * The card's intent is checked to target the expected screen, then that screen is built from
     * the same intent so it sees any extras.
     */
    Activity open(int card, Class<? extends Activity> screen) {
        tap(activity, card);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    boolean shows(Activity on, String text) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches a TextView whose text contains the search text, ignoring
        // case, so this also finds overlays added straight to the decor view.
        on.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    @Test
    public void startShowsTheTasksScreen() {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        launch();
        assertEquals("Completed Tasks : 0", text(activity, R.id.completedtasks));
        // Level 1 values, matching the first line of LevelsBenfits.
        assertEquals("+10", text(activity, R.id.coints));
        assertEquals("+15", text(activity, R.id.rewardspoints));
        // Launching must install a new default uncaught-exception handler.
        assertNotSame(before, Thread.getDefaultUncaughtExceptionHandler());
    }

    @Test
    public void dailyCheckInGivesPointsOncePerDay() {
        launch();
        tap(activity, R.id.dailycheck);
        Dialog gift = ShadowDialog.getLatestDialog();
        assertEquals("Your earned +10 Points", ((TextView) gift.findViewById(R.id.points)).getText().toString());
        assertEquals("10", data.get(user + "coins"));
        assertEquals(1, history("Daily Check-In"));
        assertEquals("Completed Tasks : 1", text(activity, R.id.completedtasks));
        gift.findViewById(R.id.cool).performClick();
        assertFalse(gift.isShowing());
        tap(activity, R.id.dailycheck);
        // The second tap, on the same day, must show this alert and add no second record.
        assertEquals("You have already collected your daily bonus for today please try again tomorrow.", alert());
        assertEquals(1, history("Daily Check-In"));
    }

    @Test
    public void rewardVideoAddsToEarlierCoinsAndLoadsTheNextAd() {
        launch();
        tap(activity, R.id.dailycheck);
        tap(activity, R.id.video);
        // The check-in's 10 plus the video's 15 gives "25", so coins add to the earlier total
        // rather than replace it.
        assertEquals("25", data.get(user + "coins"));
        // The RewardedAd stub clears its loaded flag on show, so a second record appears only if
        // the screen loaded a new ad after the first.
        tap(activity, R.id.video);
        assertEquals(2, history("Reward Video"));
    }

    @Test
    public void offerWallResultRefreshesTheScreen() {
        launch();
        tap(activity, R.id.adsend);
        IntentForResult wall = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OffersActivity.class.getName(), wall.intent.getComponent().getClassName());
        // When a fragment starts an activity for result, FragmentActivity uses the upper 16 bits
        // of the request code for its own index, so only the low 16 bits hold the fragment's code
        // 5.
        assertEquals(5, wall.requestCode & 0xffff);
        // The stub offer wall joins its ids with " / " and ends with the sub_id2 parameter, so
        // this expects the signed-in uid there.
        assertTrue(wall.intent.getStringExtra("ids").endsWith(" / local-user"));
        tasks.edit().putInt("comptask", 4).commit();
        shadowOf(activity).receiveResult(wall.intent, Activity.RESULT_OK, null);
        assertEquals("Completed Tasks : 4", text(activity, R.id.completedtasks));
    }

    @Test
    public void levelUpRaisesPointsAndShowsEachIntro() {
        // Ten completed tasks reach level 2, whose reward video gives +20 according to
        // LevelsBenfits.
        tasks.edit().putInt("comptask", 10).commit();
        launch();
        assertEquals("Your Level : 2", text(activity, R.id.levelscount));
        assertEquals("20", tasks.getString("rewards", ""));
        assertTrue(shows(activity, "Congrats ! You are now Level 2 User"));
        // Going from 10 to 18 tasks passes level 3 as well as reaching level 4, so both intros
        // must appear and the check-in becomes 25.
        tasks.edit().putInt("comptask", 18).commit();
        launch();
        assertEquals("Your Level : 4", text(activity, R.id.levelscount));
        assertEquals("25", tasks.getString("dailycheck", ""));
        assertTrue(shows(activity, "Congrats ! You are now Level 3 User"));
        assertTrue(shows(activity, "Congrats ! You are now Level 4 User"));
    }

    @Test
    public void newDayGivesBackSpinsAndScratches() {
        // An old stored day with both counters spent; launching must see a new day and give back 3
        // of each.
        tasks.edit().putString("daily", "January 1, 2000 ").putInt("spin", 0).putInt("scratch", 0).commit();
        launch();
        assertEquals(3, tasks.getInt("spin", 0));
        assertEquals(3, tasks.getInt("scratch", 0));
        tap(open(R.id.luckywheel, SpinActivity.class), R.id.play);
        // A second launch on the same day must not refill, so the one spin used leaves 2.
        launch();
        assertEquals(2, tasks.getInt("spin", 0));
    }

    @Test
    public void luckyWheelCreditsThreeSpinsADay() {
        launch();
        Activity spin = open(R.id.luckywheel, SpinActivity.class);
        int coins = 0;
        for (int i = 0; i < 3; i++) {
            tap(spin, R.id.play);
            // Strips everything but digits from "You won +N Points" to add up N; three wins of 1
            // to 20 give a total of 3 to 60.
            coins += Integer.parseInt(text(spin, R.id.result).replaceAll("\\D", ""));
        }
        assertEquals(String.valueOf(coins), data.get(user + "coins"));
        // The still-open MainActivity must show a count raised by the plays on the other screen.
        assertEquals("Completed Tasks : 3", text(activity, R.id.completedtasks));
        tap(spin, R.id.play);
        assertEquals("Sorry you have 0 remaining, please try again tomorrow.", text(spin, R.id.result));
        assertEquals(3, history("Lucky Wheel"));
        // With no plays left the card itself refuses, showing an alert instead of opening the
        // screen.
        tap(activity, R.id.luckywheel);
        assertEquals("Sorry you have 0 remaining lucky wheels please try again tomorrow.", alert());
    }

    @Test
    public void scratchAndWinUsesItsOwnAllowance() {
        launch();
        tap(open(R.id.scratchcard, ScratchActivity.class), R.id.play);
        assertEquals(1, history("Scratch & Win"));
        assertEquals(2, tasks.getInt("scratch", 0));
        // Spin stays at the 3 the first launch wrote, because scratch spends only its own key.
        assertEquals(3, tasks.getInt("spin", 0));
    }

    @Test
    public void levelsListsTheFourLevels() {
        launch();
        assertTrue(shows(open(R.id.levels, LevelsBenfits.class), "Level 4 (after 18 completed tasks) : +25, +30"));
    }
}
