// Stand-in for com.romainpiel.shimmer.Shimmer: the shine animation, which does nothing here.
package com.romainpiel.shimmer;

public class Shimmer {

    public void setDuration(long duration) {
    }

    public void start(ShimmerTextView view) {
    }

    public void cancel() {
    }
}
