/*
 * One play screen for a limited daily game: each tap on play spends one use from a per-game
 * counter in the "Tasks" preferences, draws random points and hands them to the Tasks fragment
 * together with the screen title. The counter and title come from the key and title fields, so a
 * subclass changes both games' behaviour only through those two fields. When the counter reaches 0
 * the tap only shows a message and credits nothing.
 */
package com.renlaren.earningapp;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renlaren.earningapp.fragments.Tasks;
import com.samutech.earningapp.R;

import java.util.Random;

public class SpinActivity extends Activity {
    /**
     * key names the preference holding today's remaining plays and title is both the window title
     * and the title passed on with each win; subclasses set them in an instance initializer, which
     * runs before onCreate reads them.
     */
    String key = "spin", title = "Lucky Wheel";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        setTitle(title);
        final TextView result = findViewById(R.id.result);
        findViewById(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferences sharedPreferences = getSharedPreferences("Tasks", Context.MODE_PRIVATE);
                // With no stored count a game starts with 3 plays, so the first tap leaves 2.
                int left = sharedPreferences.getInt(key, 3);
                if (left == 0) {
                    result.setText("Sorry you have 0 remaining, please try again tomorrow.");
                    return;
                }
                sharedPreferences.edit().putInt(key, left - 1).commit();
                // nextInt(20) gives 0 to 19, so a win is 1 to 20 points, passed on as a string.
                String won = String.valueOf(1 + new Random().nextInt(20));
                Tasks.settasksc();
                Tasks.credit(won, title);
                result.setText("You won +" + won + " Points");
            }
        });
    }
}
