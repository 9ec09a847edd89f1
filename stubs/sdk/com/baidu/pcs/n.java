/*
 * Stand-in for the cloud drive SDK (not part of the app; no registry serves it): n is one entry of
 * a folder listing. Only the members the app reads.
 */
package com.baidu.pcs;

public class n {
    /** The entry's full path in the drive, e.g. /apps/MyVideo/a.mp4. */
    public String c;
    /** The size in bytes (0 for a folder). */
    public long h;
    /** Whether the entry is a folder. */
    public boolean i;
}
