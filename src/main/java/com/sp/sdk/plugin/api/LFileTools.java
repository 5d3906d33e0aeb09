/*
 * Copies files and writes streams or byte arrays to files. Both writeToFile overloads end in the
 * stream version, which copies in 1024-byte chunks. copyFile opens the source stream and closes it
 * itself.
 */
package com.sp.sdk.plugin.api;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LFileTools {
    /**
     * Copies src over dst, creating dst's folder; failures are only printed.
     */
    public static void copyFile(File src, File dst) {
        try {
            dst.getParentFile().mkdirs();
            InputStream input = new FileInputStream(src);
            try {
                writeToFile(input, dst);
            } finally {
                input.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Overwrites the file. It reads until read returns -1 and closes only the output, so the
     * caller keeps ownership of input.
     */
    public static void writeToFile(InputStream input, File file) throws IOException {
            BufferedOutputStream output=new BufferedOutputStream(new FileOutputStream(file));
            int bufferSize=1024;
            byte[] buffer=new byte[bufferSize];
            int length=0;
            try {
                while((length=input.read(buffer,0,bufferSize))!=-1){
                        output.write(buffer,0,length);
                }
            } finally {
                output.close();
            }
    }
    /**
     * Wraps the array so it goes through the same chunked stream copy.
     */
    public static void writeToFile(byte[] input, File file) throws IOException {
            writeToFile(new ByteArrayInputStream(input), file);
    }
}
