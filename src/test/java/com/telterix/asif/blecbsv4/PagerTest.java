/*
 * Checks the pager's pages and that a held button blocks swiping. swipeLeft sends its drag to the
 * window's decor view, so the pager and the button under the finger receive it as a real swipe. It
 * then idles, so the page can settle before getCurrentItem is read.
 */
package com.telterix.asif.blecbsv4;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerTest {
    private final Screen screen = new Screen();
    private final View window = screen.activity.getWindow().getDecorView();

    /** One finger, down at (x, y), dragged 250 px to the left and lifted. */
    private void swipeLeft(float x, float y) {
        screen.touch(window, ACTION_DOWN, x, y);
        // Five 50 px moves make up the 250 px drag in steps rather than one jump.
        for (int step = 1; step <= 5; step++)
            screen.touch(window, ACTION_MOVE, x - 50 * step, y);
        screen.touch(window, ACTION_UP, x - 250, y);
        Screen.idle(1000);
    }

    @Test
    public void pagesAreBothFragmentsAndAButtonHeldKeepsThePage() {
        List<Fragment> pages = screen.activity.getSupportFragmentManager().getFragments();
        assertTrue(pages.get(0) instanceof First_Fragment);
        assertTrue(pages.get(1) instanceof Second_Fragment);
        assertEquals(2, MainActivity.viewPager.getAdapter().getCount());

        int[] button = new int[2];
        // The swipe starts inside imgRepeatF1, 150 px right of and 40 px below its corner. That
        // holds the button, which turns paging off, so page 0 stays.
        screen.view(0, R.id.imgRepeatF1).getLocationInWindow(button);
        swipeLeft(button[0] + 150, button[1] + 40);
        assertEquals(0, MainActivity.viewPager.getCurrentItem());

        // Released, the button turned paging back on.
        swipeLeft(300, 400);
        assertEquals(1, MainActivity.viewPager.getCurrentItem());
    }
}
