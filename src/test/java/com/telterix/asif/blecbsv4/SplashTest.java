/*
 * Starts the launcher activity, PowerByActivity, and steps its splash frame by frame on a paused
 * choreographer. Once the reveal is over it checks the title's text and colour and the logo, and
 * that no activity has been started yet. It then idles on until MainActivity has been started.
 */
package com.telterix.asif.blecbsv4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    @Test
    public void launcherShowsTitleAndLogoThenOpensMainActivity() {
        ShadowChoreographer.setPaused(true);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The manifest's launcher must be the splash, not MainActivity.
        assertEquals(PowerByActivity.class.getName(), launch.getComponent().getClassName());
        Activity splash = Robolectric.buildActivity(PowerByActivity.class, launch).setup().get();

        // Paused, the choreographer draws one animation frame per idle: the reveal ends at 1 s.
        for (int frame = 0; frame < 15; frame++)
            Screen.idle(100);
        // Fifteen 100 ms idles, 1.5 s, run past the reveal, so the logo has been made visible by
        // now.
        View content = splash.findViewById(android.R.id.content);
        ArrayList<View> found = new ArrayList<>();
        content.findViewsWithText(found, "SampleWorks", View.FIND_VIEWS_WITH_TEXT);
        // The title is found by its text rather than by an id; found.get(0) fails if no view holds
        // that text.
        TextView title = (TextView) found.get(0);
        assertEquals(splash.getColor(R.color.textColor), title.getCurrentTextColor());
        // The logo is taken as the first child of the title's parent, which matches a column that
        // holds the logo, then the title.
        ImageView logo = (ImageView) ((ViewGroup) title.getParent()).getChildAt(0);
        assertEquals(View.VISIBLE, logo.getVisibility());
        assertEquals(R.drawable.color_thumb, shadowOf(logo.getDrawable()).getCreatedFromResId());
        // Nothing has been started while the animations are still running.
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Sixty more idles, 6 s, let the remaining animations end, after which MainActivity has
        // been started.
        for (int frame = 0; frame < 60; frame++)
            Screen.idle(100);
        assertEquals(MainActivity.class.getName(),
                shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }
}
