/*
 * Stores one string in fensarex.txt at the root of external storage and reads it back. writeSDcard
 * replaces the whole file each time, and readSDcard returns what was last written. Both only log
 * when storage is not mounted, and swallow exceptions.
 */
package com.fensarex.game.mobile.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class FileUtils {
    private static final String FILENAME = "/fensarex.txt";

    public FileUtils() {
    }

    public static void writeSDcard(String content) {
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File storageDir = Environment.getExternalStorageDirectory();
                FileOutputStream fos = new FileOutputStream(storageDir.getCanonicalPath() + FILENAME);
                // Encodes with the platform default charset, which readSDcard also uses when
                // decoding.
                fos.write(content.getBytes());
                fos.close();
            } else {
                Log.e("TAG", "SD卡不存在！！");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static String readSDcard() {
        try {
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File file = new File(Environment.getExternalStorageDirectory().getCanonicalPath() + FILENAME);
                String line;
                if(file.exists()) {
                    FileInputStream fis = new FileInputStream(file);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                    StringBuffer sb = new StringBuffer();

                    // Line breaks are dropped, so "a\nb" written is read back as "ab".
                    while((line = reader.readLine()) != null) {
                        sb.append(line);
                    }

                    fis.close();
                    reader.close();
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Null means storage is unmounted, the file is missing, or reading failed.
        return null;
    }
}
