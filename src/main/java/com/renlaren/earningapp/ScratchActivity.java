/*
 * Reuses SpinActivity's play screen with its own allowance key and title.
 */
package com.renlaren.earningapp;

public class ScratchActivity extends SpinActivity {
    {
        key = "scratch";
        title = "Scratch & Win";
    }
}
