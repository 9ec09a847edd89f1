/*
 * Stand-in for the cloud drive SDK's device sign-in service (not part of the app; a sign-in
 * service is not rebuilt). b() starts a device sign-in: a device code, the URL of its QR picture
 * (served by the stand-in server's DriveSite) and a poll interval of one second. b(code) is the
 * poll: the stand-in approves a code it issued at the first poll and answers the access and
 * refresh tokens; an unknown code answers a non-zero code. The drive client a accepts only the
 * access tokens approved here, for the life of the process.
 */
package com.baidu.pcs;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class f {
    /** The stand-in host that serves the QR pictures and the drive's files. */
    static final String HOST = "http://pcs.baidu.example";

    static final Set<String> codes = Collections.synchronizedSet(new HashSet<String>());
    static final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());

    public p b() {
        p info = new p();
        info.c = UUID.randomUUID().toString().replace("-", "");
        info.e = HOST + "/device/qrcode/" + info.c + ".png";
        info.f = 1;
        codes.add(info.c);
        return info;
    }

    public p b(String code) {
        p res = new p();
        res.c = code;
        if (code == null || !codes.remove(code)) {
            res.a = 1; // authorization pending or unknown device code
            return res;
        }
        res.h = "at." + UUID.randomUUID().toString().replace("-", "");
        res.g = "rt." + UUID.randomUUID().toString().replace("-", "");
        tokens.add(res.h);
        return res;
    }
}
