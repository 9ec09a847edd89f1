/*
 * Stand-in for the cloud drive SDK (not part of the app; no registry serves it): p is an answer of
 * the device sign-in service f. Only the members the app reads.
 */
package com.baidu.pcs;

public class p {
    /** The error code: 0 once the device code is approved, non-zero before. */
    public int a;
    /** The device code that the sign-in polls with. */
    public String c;
    /** The URL of the QR picture the user scans. */
    public String e;
    /** The poll interval in seconds. */
    public int f;
    /** The refresh token, once approved. */
    public String g;
    /** The access token, once approved. */
    public String h;
}
