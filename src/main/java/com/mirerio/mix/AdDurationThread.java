/*
 * Reports, off the UI thread, how long an ad stayed open by appending the elapsed time to the
 * shared duration URL.
 */
package com.mirerio.mix;

final class AdDurationThread extends Thread {
    private final long startTime;

    AdDurationThread(long time) {
        super();
        this.startTime = time;
    }

    @Override
    public final void run() {
        // Float division keeps fractions, so a start time of 5500 with openTime 3000 gives 2.5.
        float openedDuration = (this.startTime - MIXViewActivity.openTime) / 1000.0F;
        MixLog.debug("the ad opened duration is :" + openedDuration);
        MixUtil.sendRequest(MIXViewActivity.durationUrl + "&time=" + openedDuration);
    }

}
