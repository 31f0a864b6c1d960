/*
 * Checks that AbsTimer calls onTime repeatedly on the main thread, and that pause, resume, stop
 * and a fresh start each take effect.
 */
package com.calnorix.templateproject.timer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ems.jbairport.AppRun;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AbsTimerTest {
    private int ticks;

    /**
     * Waits out the full time, since the condition is never true, then reports the tick count. Two
     * equal readings in a row mean no ticks happened in between.
     */
    private int ticksAfterAWhile() throws InterruptedException {
        AppRun.idleUntil(1, () -> false);
        return ticks;
    }

    @Test
    public void repeatsOnTheMainThreadUntilPausedOrStopped() throws Exception {
        final Thread main = Thread.currentThread();
        AbsTimer timer = new AbsTimer() {
            @Override
            public void onTime() {
                // Only ticks on the test's own thread count, so ticks delivered on any other
                // thread would make the waits time out.
                if (Thread.currentThread() == main) ticks++;
            }
        };
        timer.start(0, 50);
        assertTrue(AppRun.idleUntil(5, () -> ticks >= 3));
        timer.pause();
        int paused = ticksAfterAWhile();
        assertEquals(paused, ticksAfterAWhile());
        timer.resume();
        assertTrue(AppRun.idleUntil(5, () -> ticks >= paused + 3));
        timer.stop();
        int stopped = ticksAfterAWhile();
        assertEquals(stopped, ticksAfterAWhile());
        // A stopped timer can be started again.
        timer.start(0, 50);
        assertTrue(AppRun.idleUntil(5, () -> ticks >= stopped + 3));
        timer.stop();
    }
}
