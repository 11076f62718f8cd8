/*
 * Runs on the fragment's Handler and reads and writes the fragment's counter fields directly. Each
 * run repeats the short-click step and posts a fresh instance, so the chain stops at the first run
 * that finds autoIncrement false.
 */
package com.telterix.asif.blecbsv4;

// Steps the displayed number while a long press is held, rescheduling itself every 600 ms.
class RepetitiveUpdater implements Runnable {


    final Second_Fragment fragment;

    RepetitiveUpdater(Second_Fragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        if (fragment.autoIncrement) {

            if (fragment.init_number_flag == 1) {
                fragment.init_number++;
                fragment.show_num(fragment.init_number);
                // The count bounces between 0 and 4: from 3 it reaches 4 (shown as F), and the
                // direction flips to counting down.
                if (fragment.init_number == 4) {
                    fragment.init_number_flag = 2;
                }
            } else if (fragment.init_number_flag == 2) {
                fragment.init_number--;
                fragment.show_num(fragment.init_number);
                if (fragment.init_number == 0) {
                    fragment.init_number_flag = 1;
                }
            }

            fragment.repeatUpdateHandler.postDelayed(
                    new RepetitiveUpdater(fragment), fragment.REPEAT_DELAY);
        }
    }
}
