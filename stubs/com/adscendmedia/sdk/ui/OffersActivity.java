package com.adscendmedia.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import java.util.Hashtable;

/** Stand-in for the Adscend Media offer wall (an ad service): a screen that shows the ids it was opened with. */
public class OffersActivity extends Activity {
    public static final String SUB_ID2 = "sub_id2";

    public static Intent getIntentForOfferWall(Context context, String publisherId, String adwallId, String subId1, Hashtable<?, ?> optionalParams) {
        return new Intent(context, OffersActivity.class).putExtra("ids", publisherId + " / " + adwallId + " / " + subId1 + " / " + optionalParams.get(SUB_ID2));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView offers = new TextView(this);
        offers.setText("Offer wall " + getIntent().getStringExtra("ids"));
        setContentView(offers);
    }
}
