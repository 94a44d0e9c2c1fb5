package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;

/**
 * Stand-in for MaterialIntroView: shows the info text over the window once per usage id; a tap closes it.
 * Animations, focus and delay are not kept.
 */
public class MaterialIntroView {
    public static class Builder {
        private final Activity activity;
        private String infoText, usageId;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder enableDotAnimation(boolean enable) { return this; }
        public Builder enableIcon(boolean enable) { return this; }
        public Builder setFocusGravity(FocusGravity gravity) { return this; }
        public Builder setFocusType(Focus focus) { return this; }
        public Builder setDelayMillis(int millis) { return this; }
        public Builder enableFadeAnimation(boolean enable) { return this; }
        /**
         * This stub ignores the target view and performClick, so nothing is highlighted and a tap
         * only removes the overlay, unlike MaterialIntroView, which focuses the target and can
         * pass the tap on to it.
         */
        public Builder performClick(boolean perform) { return this; }
        public Builder setTarget(View target) { return this; }

        public Builder setInfoText(String text) {
            infoText = text;
            return this;
        }

        public Builder setUsageId(String id) {
            usageId = id;
            return this;
        }

        public void show() {
            SharedPreferences shown = activity.getSharedPreferences("material_intro", Context.MODE_PRIVATE);
            if (shown.getBoolean(usageId, false)) return;
            shown.edit().putBoolean(usageId, true).apply();
            final ViewGroup window = (ViewGroup) activity.getWindow().getDecorView();
            final TextView intro = new TextView(activity);
            intro.setText(infoText);
            intro.setGravity(android.view.Gravity.CENTER);
            intro.setTextColor(0xFFFFFFFF);
            intro.setBackgroundColor(0xCC000000);
            intro.setOnClickListener(v -> window.removeView(intro));
            window.addView(intro, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
