package com.telterix.asif.blecbsv4;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;

/** Starts MainActivity as the app does and touches its views with real motion events. */
final class Screen {
    final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private long downTime;

    /** The view with this id on page 0 or 1 (both pages hold a txtBl). */
    <T extends View> T view(int page, int id) {
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(id);
    }

    String text(int page, int id) {
        return this.<TextView>view(page, id).getText().toString();
    }

    void touch(View target, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        if (action == MotionEvent.ACTION_DOWN)
            downTime = now;
        MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
        target.dispatchTouchEvent(event);
        event.recycle();
        idle(10);
    }

    void tap(View button) {
        touch(button, MotionEvent.ACTION_DOWN, 10, 10);
        touch(button, MotionEvent.ACTION_UP, 10, 10);
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
