/*
 * Shows the earning-task screen and grants points for its tasks: daily check-in, rewarded video,
 * scratch card, lucky wheel and an offer wall. setdata reads the "Tasks" preferences to set the
 * labels, the per-level reward amounts, the greyed-out tiles and the click handlers. It must run
 * before settasksc, because it fills the static preferences, editor and counter button that
 * settasksc uses. Rewards go through gift, which bumps the completed-task count, calls credit to
 * add the points to the user's Firebase balance and history, then shows a dialog followed by
 * confetti. A rewarded ad is loaded when the view is created and reloaded each time it closes.
 */
package com.renlaren.earningapp.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.adscendmedia.sdk.ui.OffersActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renlaren.earningapp.LevelsBenfits;
import com.renlaren.earningapp.SavedUser;
import com.renlaren.earningapp.ScratchActivity;
import com.renlaren.earningapp.SpinActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.rohitss.uceh.UCEHandler;
import com.samutech.earningapp.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;

import nl.dionsegijn.konfetti.KonfettiView;

public class Tasks extends Fragment {
    View view;
    /**
     * Static so that settasksc can update the counter text without an instance; it holds the
     * button from the most recently created view.
     */
    public static Button completedtasks;
    String publisherId = "YOUR_PUBLISHER_ID",   // Adscend Media publisher id
    adwallId = "YOUR_ADWALL_ID",   // Adscend Media adwall id
    subId1 = "demo_subid1";   // Adscend Media tracking sub id
    DatabaseReference mRef = FirebaseDatabase.getInstance().getReference();
    TextView coints,rewardspoints;
    Button levelscount;
    /**
     * Static handles to the "Tasks" preferences, assigned in setdata; the keys used are comptask,
     * dailycheck, rewards, daily, reset, scratch and spin.
     */
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editor;
    /**
     * Replaced by a new, freshly loaded instance after each close, so the video button has an ad
     * to show next time.
     */
    private RewardedAd rewardedAd;
    RewardedAdCallback adCallback;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Builds a UCEHandler bound to the host activity before any view exists.
        new UCEHandler.Builder(getActivity()).build();}
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_tasks,container,false);
        // The initialization result is ignored, and the ad load below does not wait for it.
        MobileAds.initialize(view.getContext(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        levelscount = view.findViewById(R.id.levelscount);
        completedtasks = view.findViewById(R.id.completedtasks);
        // Runs before the ad is set up, so the tiles and the static preference handles are ready
        // for the first tap.
        setdata();
        rewardedAd = new RewardedAd(view.getContext(),
                "ca-app-pub-3940256099942544/5224354917");
        // Both load outcomes are ignored; the video button checks isLoaded at tap time instead.
        RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
            @Override
            public void onRewardedAdLoaded() {
            }

            @Override
            public void onRewardedAdFailedToLoad(int errorCode) {
            }
        };
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
adCallback = new RewardedAdCallback() {
    @Override
    public void onRewardedAdOpened() {
        // Ad opened.
    }

    @Override
    public void onRewardedAdClosed() {
        // Reuses the same load callback, which also ignores the result.
        rewardedAd = new RewardedAd(view.getContext(), "ca-app-pub-3940256099942544/5224354917");
        rewardedAd.loadAd(new AdRequest.Builder().build(), adLoadCallback);
        // Ad closed.
    }

    @Override
    public void onUserEarnedReward(@NonNull RewardItem reward) {
   // Reads the level-dependent reward amount, defaulting to 15 when none is stored; setdata raises
   // it to 20, 25 or 30 at higher levels.
   SharedPreferences sharedPreferences = getActivity().getSharedPreferences("Tasks", Context.MODE_PRIVATE);
        gift(sharedPreferences.getString("rewards","15"),"Reward Video");
        // User earned reward.
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        // Ad failed to display
    }
};
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes the counters and tiles for any result; the offer wall, started with request
        // code 5, is the only activity launched for a result here.
        setdata();
    }
/**
 * Order matters: settasksc bumps the completed-task count and credit writes the points before the
 * dialog appears, so the reward is kept even if the dialog is never closed. num must be a decimal
 * integer string, or credit throws.
 */
void gift(String num,String reason){
    settasksc();
    final Dialog dialog = new Dialog(view.getContext());
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // Not cancelable, so only the cool button dismisses it and triggers the confetti.
    dialog.setCancelable(false);
    dialog.setContentView(R.layout.dailycheckindialog);
    ImageView gift = dialog.findViewById(R.id.gift);
    Glide.with(dialog.getContext()).load("https://thebitcoinpub-91d3.kxcdn.com/uploads/default/original/3X/7/9/7942b7492c783e9c94d06c553dc89a2934425fd5.gif").diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(false).into(gift);
    TextView points = dialog.findViewById(R.id.points);
    points.setText("Your earned +"+num+" Points");
    credit(num,reason);
    dialog.findViewById(R.id.cool).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the daily check-in greys out its own tile here; setForeground on a plain View
            // needs API 23, so older devices keep the tile unchanged.
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M&&reason.equals("Daily Check-In")){
                Drawable drawable = new ColorDrawable(ContextCompat.getColor(Tasks.this.view.getContext(),R.color.trans));
                Tasks.this.view.findViewById(R.id.dailycheck).setForeground(drawable);}
            dialog.dismiss();
            celebrate();
        }
    });
    dialog.show();
}
/**
 * Adds num to the cached SavedUser.coins and writes the total as a string to Users/<uid>/coins,
 * for example cached "100" plus "15" stores "115". It then appends a History child under a push
 * key with the title, amount and formatted date. Both strings go through Integer.parseInt, so
 * non-numeric text throws NumberFormatException. Requires a signed-in Firebase user.
 */
public static void credit(String num,String reason){
Integer coins = Integer.parseInt(SavedUser.coins)+Integer.parseInt(num);
    DatabaseReference databaseReference = FirebaseDatabase.getInstance().getReference();
    HashMap upt = new HashMap();
    upt.put("coins",String.valueOf(coins));
    databaseReference.child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).updateChildren(upt);
    // The local cache is updated right away, without waiting for the database write to finish.
    SavedUser.coins = String.valueOf(coins);
    // Uses the same pattern, trailing space included, as the date text that setdata compares
    // against.
    CharSequence date= DateFormat.format("MMMM d, yyyy ", new Date().getTime());
    HashMap history = new HashMap();
    history.put("title",reason);
    history.put("coins",num);
    history.put("date",date.toString());
    String key=databaseReference.child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("History").push().getKey();
    databaseReference.child("Users").child(FirebaseAuth.getInstance().getCurrentUser().getUid()).child("History").child(key).setValue(history);
}
/**
 * Streams 300 particles per second for one second from a line just above the view, reaching 50 px
 * past each side; each particle lives 2 seconds and fades out.
 */
void celebrate(){
    KonfettiView konfettiView = view.findViewById(R.id.viewKonfetti);
    konfettiView.build()
            .addColors(Color.YELLOW, Color.GREEN, Color.MAGENTA)
            .setDirection(0.0, 359.0)
            .setSpeed(1f, 5f)
            .setFadeOutEnabled(true)
            .setTimeToLive(2000L)
            .setPosition(-50f, konfettiView.getWidth() + 50f, -50f, -50f)
            .streamFor(300, 1000L);
}
    /**
     * Plain dialog with a Close button, used for the "already used" and "not loaded" messages.
     */
    void alert(String text1,String text2){
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(view.getContext());
        builder.setTitle(text1);
        builder.setMessage(text2);
        builder.setPositiveButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }
    /**
     * Called from onCreateView and after an activity result; it reassigns the static preference
     * handles, recomputes the level and tile states, and reattaches every click handler.
     */
    void setdata(){
        coints = view.findViewById(R.id.coints);
rewardspoints = view.findViewById(R.id.rewardspoints);
        sharedPreferences = getActivity().getSharedPreferences("Tasks", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        Date date =new Date();
        completedtasks.setText("Completed Tasks : "+String.valueOf(sharedPreferences.getInt("comptask",0)));
        coints.setText("+"+sharedPreferences.getString("dailycheck","10"));
        rewardspoints.setText("+"+sharedPreferences.getString("rewards","15"));
        // The three level checks are not exclusive. A count of 18 passes all three, and each later
        // block overwrites the earlier amounts and label, ending at level 4 with 25 and 30. A
        // count of 10 or 11 stops at level 2 with 15 and 20. Below 10, the stored amounts stay as
        // they were and the label keeps its layout text.
        if(sharedPreferences.getInt("comptask",0)>9){
            new MaterialIntroView.Builder(getActivity())
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Congrats ! You are now Level 2 User")
                    .setTarget(view)
                    .setUsageId("level2")
                    .show();
            editor.putString("dailycheck","15");
            editor.putString("rewards","20");
            editor.commit();
            levelscount.setText("Your Level : 2");
        }if(sharedPreferences.getInt("comptask",0)>11){
            new MaterialIntroView.Builder(getActivity())
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Congrats ! You are now Level 3 User")
                    .setTarget(view)
                    .setUsageId("level3")
                    .show();
            editor.putString("dailycheck","20");
            editor.putString("rewards","25");
            editor.commit();
            levelscount.setText("Your Level : 3");
        }if(sharedPreferences.getInt("comptask",0)>17){
            new MaterialIntroView.Builder(getActivity())
                    .enableDotAnimation(true)
                    .enableIcon(false)
                    .setFocusGravity(FocusGravity.CENTER)
                    .setFocusType(Focus.MINIMUM)
                    .setDelayMillis(500)
                    .enableFadeAnimation(true)
                    .performClick(true)
                    .setInfoText("Congrats ! You are now Level 4 User")
                    .setTarget(view)
                    .setUsageId("level4")
                    .show();
            editor.putString("dailycheck","25");
            editor.putString("rewards","30");
            editor.commit();
            levelscount.setText("Your Level : 4");
        }
        // Same pattern as credit, so the "daily" string written on check-in compares equal for the
        // rest of that calendar day.
        CharSequence date2= DateFormat.format("MMMM d, yyyy ", date.getTime());
        // Once today's check-in is done, its tile is greyed out, and the scratch and wheel tiles
        // are greyed out when their counts reach zero; these two checks run only inside this
        // branch.
        if(sharedPreferences.getString("daily","").equals(date2.toString())){
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
             Drawable drawable = new ColorDrawable(ContextCompat.getColor(view.getContext(),R.color.trans));
                view.findViewById(R.id.dailycheck).setForeground(drawable);}
       if(sharedPreferences.getInt("scratch",3)==0){
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
             Drawable drawable = new ColorDrawable(ContextCompat.getColor(view.getContext(),R.color.trans));
                view.findViewById(R.id.scratchcard).setForeground(drawable);}
}if(sharedPreferences.getInt("spin",3)==0){
         if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
             Drawable drawable = new ColorDrawable(ContextCompat.getColor(view.getContext(),R.color.trans));
                view.findViewById(R.id.luckywheel).setForeground(drawable);}
}
}else if(!sharedPreferences.getString("reset","").equals(date2.toString())){
    // new day: reset the daily scratch and spin allowances
    editor.putString("reset",date2.toString());
    editor.putInt("scratch",3);
    editor.putInt("spin",3);
    editor.commit();
}
        view.findViewById(R.id.luckywheel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A count of 0 blocks the wheel; the default of 3 applies when no value has been
                // stored yet.
                if(sharedPreferences.getInt("spin",3)==0){
                  alert("Lucky Wheel","Sorry you have 0 remaining lucky wheels please try again tomorrow.");
                }else{
                Intent intent = new Intent(Tasks.this.view.getContext(), SpinActivity.class);
                startActivity(intent);
            } }
        });
        view.findViewById(R.id.dailycheck).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // date2 is captured when setdata ran, so the comparison uses that day rather than
                // the time of the tap.
                if(sharedPreferences.getString("daily","").equals(date2.toString())){
                    alert("Daily Check-In","You have already collected your daily bonus for today please try again tomorrow.");
                }else{
                    // The check-in day is recorded after gift has already credited the points.
                    gift(sharedPreferences.getString("dailycheck","10"),"Daily Check-In");
                    editor.putString("daily",date2.toString());
                    editor.commit();
                }
            }
        });
        view.findViewById(R.id.levels).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), LevelsBenfits.class);
                startActivity(intent);
            }
        });
        view.findViewById(R.id.scratchcard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(sharedPreferences.getInt("scratch",3)==0){
                    alert("Scratch & Win","Sorry you have 0 scratches please try again tomorrow.");
                }else{
                Intent intent = new Intent(Tasks.this.view.getContext(), ScratchActivity.class);
                startActivity(intent); }
            }
        });
        view.findViewById(R.id.adsend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hashtable optionalParams = new Hashtable();
                // Passes the Firebase user id as the offer wall's second sub id; requires a
                // signed-in user.
                optionalParams.put(OffersActivity.SUB_ID2, FirebaseAuth.getInstance().getCurrentUser().getUid());
                Intent adwall = OffersActivity.getIntentForOfferWall(view.getContext(), publisherId, adwallId, subId1, optionalParams);
                // Request code 5 routes the return to onActivityResult, which refreshes the
                // screen.
                startActivityForResult(adwall, 5);
            }
        });
        view.findViewById(R.id.video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the ad only once it has loaded; the reward itself arrives through
                // adCallback.onUserEarnedReward.
                if (rewardedAd.isLoaded()) {
                    rewardedAd.show(getActivity(), adCallback);
                }else{
                    alert("Reward Video","Sorry Reward Video is not loaded yet try again in 15 mins.");
                }
            }
        });

    }
    /**
     * Increments comptask by one, commits it and shows the new value. It depends on the static
     * fields that setdata assigns, so calling it before setdata throws a NullPointerException.
     */
    public static void settasksc(){
        editor.putInt("comptask",(sharedPreferences.getInt("comptask",0)+1));
        editor.commit();
        completedtasks.setText("Completed Tasks : "+String.valueOf(sharedPreferences.getInt("comptask",0)));
    }
}
