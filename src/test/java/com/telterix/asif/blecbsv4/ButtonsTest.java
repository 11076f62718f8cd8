/*
 * Presses the buttons of both pages through Screen and reads back three things. The code a button
 * sent comes from the page's txtBl, the counter from its number view, and the held look from the
 * background's resource id. hold is the shared press pattern: down, wait, check the press code,
 * the held image and the other buttons disabled, then up and check them enabled again. Timing
 * comes only from idling the main looper, so long presses and repeats fire only when a test idles
 * long enough.
 */
package com.telterix.asif.blecbsv4;

import static android.view.MotionEvent.ACTION_DOWN;
import static android.view.MotionEvent.ACTION_MOVE;
import static android.view.MotionEvent.ACTION_UP;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewConfiguration;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The two pages' buttons with no HC module linked, so each code shows in the page's txtBl. */
@RunWith(RobolectricTestRunner.class)
public class ButtonsTest {
    /**
     * The tap timeout plus the long-press timeout: idling this long after ACTION_DOWN makes the
     * button see a long press, not a tap.
     */
    private static final long LONG_PRESS =
            ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout();
    /**
     * Per page, the repeat button and the view that shows its counter.
     */
    private static final int[][] COUNTERS =
            {{R.id.imgRepeatF1, R.id.txtNumber1}, {R.id.imgRepeatF2, R.id.txtNumber2}};
    private final Screen screen = new Screen();

    private String sent(int page) {
        return screen.text(page, R.id.txtBl);
    }

    /** Holds the button, checks what it sent, its held look and the others disabled, then releases it. */
    private void hold(int page, int id, long ms, String shown, int heldImage, int... others) {
        View button = screen.view(page, id);
        screen.touch(button, ACTION_DOWN, 10, 10);
        Screen.idle(ms);
        assertEquals(shown, sent(page));
        // getCreatedFromResId gives the drawable resource the background was made from, which
        // tells the held image from the released one.
        assertEquals(heldImage, shadowOf(button.getBackground()).getCreatedFromResId());
        for (int other : others)
            assertFalse(screen.view(page, other).isEnabled());
        screen.touch(button, ACTION_UP, 10, 10);
        for (int other : others)
            assertTrue(screen.view(page, other).isEnabled());
    }

    @Test
    public void tapsStepTheCounterToFAndBackOnBothPages() {
        for (int page = 0; page < 2; page++) {
            StringBuilder shown = new StringBuilder();
            // Nine taps trace the counter's round trip: 1, 2, 3, then F at the top, back down
            // through 3, 2, 1, 0, and up again to 1.
            for (int tap = 0; tap < 9; tap++) {
                screen.tap(screen.view(page, COUNTERS[page][0]));
                shown.append(screen.text(page, COUNTERS[page][1]));
            }
            assertEquals("123F32101", shown.toString());
        }
    }

    @Test
    public void aLongPressStepsEvery600msUntilReleaseOrADrag() {
        for (int page = 0; page < 2; page++) {
            View button = screen.view(page, COUNTERS[page][0]);
            screen.touch(button, ACTION_DOWN, 10, 10);
            // The long press itself steps once, to 1; each further 600 ms steps again, so the next
            // idle reaches 2.
            Screen.idle(LONG_PRESS);
            assertEquals("1", screen.text(page, COUNTERS[page][1]));
            Screen.idle(600);
            assertEquals("2", screen.text(page, COUNTERS[page][1]));
            screen.touch(button, ACTION_UP, 10, 10);
            // After release no more steps come, even over two repeat periods.
            Screen.idle(1200);
            assertEquals("2", screen.text(page, COUNTERS[page][1]));

            screen.touch(button, ACTION_DOWN, 10, 10);
            Screen.idle(LONG_PRESS);
            // A drag of 101 px, just past the repeat button's 100 px threshold, stops the repeat:
            // the long press stepped to 3, and 1200 ms later it is still 3.
            screen.touch(button, ACTION_MOVE, 10, 10 + 101);
            Screen.idle(1200);
            assertEquals("3", screen.text(page, COUNTERS[page][1]));
            screen.touch(button, ACTION_UP, 10, 10 + 101);
        }
    }

    @Test
    public void pressAndReleaseCodesWhileTheOtherButtonsAreDisabled() {
        // The repeat button sends its press code on ACTION_DOWN and its release code on ACTION_UP:
        // 0001, then 0000 on page 0.
        hold(0, R.id.imgRepeatF1, 0, "0001", R.drawable.sw2, R.id.imgSwF1);
        assertEquals("0000", sent(0));
        hold(1, R.id.imgRepeatF2, 0, "1001", R.drawable.sw2, R.id.imgSwF2, R.id.imgAuxF2);
        assertEquals("1000", sent(1));
        // The aux button runs the other way round: 1100 while held and 1101 on release, after
        // which it shows its aux1 look.
        hold(1, R.id.imgAuxF2, 0, "1100", R.drawable.aux2, R.id.imgRepeatF2, R.id.imgSwF2);
        assertEquals("1101", sent(1));
        assertEquals(R.drawable.aux1,
                shadowOf(screen.view(1, R.id.imgAuxF2).getBackground()).getCreatedFromResId());
    }

    @Test
    public void onlyADragPastTheThresholdCancelsTheReleaseCode() {
        // Each row holds the page, the button, its drag threshold in px, the press code, the
        // release code and the released image. Repeat buttons allow 100 px and aux 30 px.
        Object[][] buttons = {{0, R.id.imgRepeatF1, 100, "0001", "0000", R.drawable.sw1},
                {1, R.id.imgRepeatF2, 100, "1001", "1000", R.drawable.sw1},
                {1, R.id.imgAuxF2, 30, "1100", "1101", R.drawable.aux1}};
        for (Object[] b : buttons) {
            int page = (Integer) b[0];
            View button = screen.view(page, (Integer) b[1]);
            int threshold = (Integer) b[2];
            screen.touch(button, ACTION_DOWN, 10, 10);
            // Ending 5 px short of the threshold still counts as a press, so ACTION_UP sends the
            // release code (0000 for the page 0 repeat button, which moved 95 px).
            screen.touch(button, ACTION_MOVE, 10 + threshold - 5, 10);
            screen.touch(button, ACTION_UP, 10 + threshold - 5, 10);
            assertEquals(b[4], sent(page));

            screen.touch(button, ACTION_DOWN, 10, 10);
            // Going 5 px past the threshold cancels. The button shows its released image at once
            // and ACTION_UP sends nothing, so txtBl keeps the press code (0001 after a 105 px
            // move).
            screen.touch(button, ACTION_MOVE, 10 + threshold + 5, 10);
            assertEquals(b[5], shadowOf(button.getBackground()).getCreatedFromResId());
            screen.touch(button, ACTION_UP, 10 + threshold + 5, 10);
            assertEquals(b[3], sent(page));
        }
    }

    @Test
    public void switchesAlternateTheirCodesOncePerTapOrLongPress() {
        int[][] switches = {{R.id.imgSwF1, R.id.imgRepeatF1}, {R.id.imgSwF2, R.id.imgRepeatF2, R.id.imgAuxF2}};
        String[][] codes = {{"0010", "0011"}, {"1010", "1011"}};
        for (int page = 0; page < 2; page++) {
            // The buttons that must be disabled while the switch is held: every listed button on
            // the page but the switch itself.
            int[] others = Arrays.copyOfRange(switches[page], 1, switches[page].length);
            screen.tap(screen.view(page, switches[page][0]));
            assertEquals(codes[page][0], sent(page));
            // A long press sends only the second code, not a press code and a release code, and
            // the next tap goes back to the first.
            hold(page, switches[page][0], LONG_PRESS, codes[page][1], R.drawable.sw2, others);
            assertEquals(codes[page][1], sent(page));
            screen.tap(screen.view(page, switches[page][0]));
            assertEquals(codes[page][0], sent(page));
        }
    }
}
