/*
 * Six download priority levels, declared from LOW to CRITICAL in ordinal order.
 */
package com.zenverel.android.libs.asyncrunners.enums;

public enum DownloadPriority {
    LOW,
    BELOW_NORMAL,
    NORMAL,
    ABOVE_NORMAL,
    HIGH,
    CRITICAL
}
