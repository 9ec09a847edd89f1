/*
 * Stream and file helpers that move data in chunks of 4096 until read returns -1. The stream
 * methods close the streams they are given, so callers cannot reuse them afterwards.
 */
package com.dorsavo.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;

public class IoUtils {

    public IoUtils()
    {
    }

    /**
     * Returns null when the file is missing or a read fails, and the whole text otherwise.
     * FileReader decodes with the platform default charset.
     */
    public static String readFileToString(String filePath)
    {
        java.io.File file;
        java.io.BufferedReader br;
        String str = null;
        file = new File(filePath);
        if(!file.exists())
            return str;
        StringBuffer x = new StringBuffer(4096);
        try
        {
            br = new BufferedReader(new FileReader(filePath));
            char buffer[] = new char[4096];
            do
            {
                int n = br.read(buffer);
                if(n == -1)
                    break;
                x.append(String.valueOf(buffer, 0, n));
            } while(true);
            br.close();
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
            return str;
        }
        catch(IOException e)
        {
            e.printStackTrace();
            return str;
        }
        return x.toString();
    }

    /**
     * Decompresses a gzip stream into out, then flushes and closes both streams. It returns true
     * or throws, and never returns false.
     */
    public static boolean gunzipTo(InputStream in, OutputStream out)
        throws IOException
    {
        byte b[] = new byte[4096];
        // The GZIPInputStream constructor reads the gzip header at once, so input that is not gzip
        // throws here before anything is written to out.
        GZIPInputStream zin = new GZIPInputStream(new BufferedInputStream(in));
        BufferedOutputStream fos = new BufferedOutputStream(out);
        do
        {
            int count = zin.read(b);
            if(count == -1)
                break;
            fos.write(b, 0, count);
        } while(true);
        zin.close();
        fos.flush();
        fos.close();
        return true;
    }

    /**
     * Copies in to out until end of stream, then flushes and closes both streams. It returns true
     * or throws.
     */
    public static boolean copyTo(InputStream in, OutputStream out, long length)
        throws IOException
    {
        byte b[] = new byte[4096];
        BufferedInputStream bis = new BufferedInputStream(in);
        BufferedOutputStream fos = new BufferedOutputStream(out);
        do
        {
            int count = bis.read(b);
            if(count == -1)
                break;
            fos.write(b, 0, count);
        } while(true);
        bis.close();
        fos.flush();
        fos.close();
        return true;
    }

    /**
     * Holds the whole remaining stream in memory and closes in. An empty stream yields a
     * zero-length array.
     */
    public static byte[] readBytes(InputStream in)
        throws IOException
    {
        byte b[] = new byte[4096];
        BufferedInputStream bis = new BufferedInputStream(in);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        do
        {
            int count = bis.read(b);
            if(count == -1)
                break;
            bos.write(b, 0, count);
        } while(true);
        bis.close();
        bos.flush();
        // Closing a ByteArrayOutputStream has no effect, so toByteArray still returns the
        // collected bytes.
        bos.close();
        return bos.toByteArray();
    }
}
