// Stand-in for com.trhura.android.zbar.scanner.ZBarScanner: what a scanning screen offers.
package com.trhura.android.zbar.scanner;

public interface ZBarScanner {

    void startScanning();

    void stopScanning();

    boolean isScanning();

    void setModes(int[] modes);
}
