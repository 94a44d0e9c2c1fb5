/*
 * Shows a fixed text list of the four levels, with the check-in and reward-video points of each
 * and the completed-task count that reaches it, as a plain TextView with no layout file.
 */
package com.renlaren.earningapp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class LevelsBenfits extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView levels = new TextView(this);
        levels.setText("Level 1 : +10 Daily Check-In, +15 Reward Video\n"
                + "Level 2 (after 10 completed tasks) : +15, +20\n"
                + "Level 3 (after 12 completed tasks) : +20, +25\n"
                + "Level 4 (after 18 completed tasks) : +25, +30");
        setContentView(levels);
    }
}
