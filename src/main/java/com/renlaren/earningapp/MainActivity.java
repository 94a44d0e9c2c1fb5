/*
 * Launch screen that hosts the Tasks fragment as its whole content.
 */
package com.renlaren.earningapp;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renlaren.earningapp.fragments.Tasks;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the old one and a second add would stack a copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tasks()).commit();
    }
}
