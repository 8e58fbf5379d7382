/*
 * Copies one file to another path in 8 KB chunks, optionally removing the source afterwards.
 */
package com.example.xnkd.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {

    /**
     * Copies src over dest (replacing it); with deleteSrc the source is removed afterwards.
     */
    public static void copyFile(String src, String dest, boolean deleteSrc) throws IOException {
        // Both streams close before the delete runs; an exception during the copy leaves the
        // method before deleteSrc is checked, so the source stays.
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dest)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        }
        if (deleteSrc) {
            new File(src).delete();
        }
    }
}
