/*
 * Stand-in for the cloud drive SDK's client (not part of the app; no registry serves it). The
 * user's cloud drive is a local folder named by the system property pcs.drive.dir (drive path
 * /apps/MyVideo is <folder>/apps/MyVideo). a(path, by, order) lists a folder for real: code 0,
 * 31066 for a missing folder, 110 for a missing or revoked token (one the sign-in service f did
 * not approve, or any token while the system property pcs.revoked is true, as when the user
 * withdraws the app's access). a(path) gives the URL that plays the file, served by the stand-in
 * server's DriveSite.
 */
package com.baidu.pcs;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

public class a {
    private String token;

    public void b(String token) {
        this.token = token;
    }

    public o a(String path, String by, String order) {
        o res = new o();
        if (token == null || !f.tokens.contains(token) || Boolean.getBoolean("pcs.revoked")) {
            res.a = 110;
            res.b = "Access token invalid or no longer valid";
            return res;
        }
        String[] names = new File(System.getProperty("pcs.drive.dir", ""), path).list();
        if (names == null) {
            res.a = 31066;
            res.b = "file does not exist";
            return res;
        }
        Arrays.sort(names);
        for (String name : names) {
            File file = new File(System.getProperty("pcs.drive.dir", ""), path + "/" + name);
            n entry = new n();
            entry.c = path + "/" + name;
            entry.i = file.isDirectory();
            entry.h = entry.i ? 0 : file.length();
            res.c.add(entry);
        }
        return res;
    }

    public String a(String path) {
        try {
            return f.HOST + "/file?path=" + URLEncoder.encode(path, "UTF-8") + "&access_token=" + token;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
