/*
 * Stand-in for the cloud drive SDK (not part of the app; no registry serves it): o is the answer
 * to a folder listing. Only the members the app reads.
 */
package com.baidu.pcs;

import java.util.ArrayList;
import java.util.List;

public class o {
    /** The error code: 0 for success, 31066 for a missing folder, another value for a bad token. */
    public int a;
    /** The error message, empty on success. */
    public String b = "";
    /** The folder's entries. */
    public List<n> c = new ArrayList<n>();
}
