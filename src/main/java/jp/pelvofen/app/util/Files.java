/*
 * Static file helpers for three jobs: reading a text file into an Appendable or a String, copying
 * bytes between files or streams, and deleting files or directory trees. readString builds on
 * read. The file copy opens both streams and hands them to the stream copy, which closes them
 * itself.
 */
package jp.pelvofen.app.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Files {

    /**
     * テキストファイルを appendable に読み込む。
     * @param file テキストファイル
     * @param appendable 読み取られた内容
     * @throws IOException
     */
    public static void read(File file, Appendable appendable) throws IOException {
        try (FileReader in = new FileReader(file)) {
            // 空ファイルでも read が 0 を返し続けないよう最低 1 文字確保する
            int length = Math.max(1, Math.min(1024, java.lang.Long.valueOf(file.length()).intValue()));
            // The buffer size comes from the byte length, capped at 1024 chars, so larger files
            // are read in chunks of up to 1024 chars.
            char[] buffer = new char[length];
            int read = in.read(buffer);
            while (read != -1) {
                appendable.append(new String(buffer, 0, read));
                read = in.read(buffer);
            }
        }
    }

    /**
     * テキストファイルを文字列として読み込む。
     * @param file テキストファイル
     * @return 読み取られた内容
     * @throws IOException
     */
    public static String readString(File file) throws IOException {
        // The initial capacity of half the byte length is only a sizing hint; the builder grows as
        // needed.
        StringBuilder stringBuilder = new StringBuilder((int) (file.length() / 2));
        read(file, stringBuilder);
        return new String(stringBuilder);
    }

    public static void copy(File source, File target) throws IOException {
        copy(source, target, 1024);
    }

    public static void copy(File source, File target, int bufferSize) throws IOException {
        try (FileInputStream in = new FileInputStream(source);
             FileOutputStream out = new FileOutputStream(target)) {

            copy(in, out, bufferSize);
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        copy(in, out, 1024);
    }

    /**
     * Takes ownership of both streams and closes them when copying ends or fails. The output
     * stream is closed even if closing the input throws.
     */
    public static void copy(InputStream in, OutputStream out, int bufferSize) throws IOException {
        int read;
        byte[] buffer = new byte[bufferSize];
        try {
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            try {
                in.close();
            } finally {
                out.close();
            }
        }
    }

    public static void delete(File file) {
        delete(file, true);
    }

    /**
     * @param file
     * @param mySelf 自身も消す場合は true
     */
    public static void delete(File file, boolean mySelf) {
        // listFiles is called only for its filter side effect: each child is deleted inside
        // accept, with subdirectories emptied and removed first. The returned array is discarded
        // and delete results are ignored.
        if (file.isDirectory()) {
            file.listFiles(new FileFilter() {
                @Override
                public boolean accept(File child) {
                    if (child.isDirectory()) {
                        delete(child);
                    }
                    return child.delete();
                }
            });
            // With mySelf false a directory is emptied but kept; a plain file is deleted whatever
            // mySelf is.
            if (!mySelf) return;
        }
        file.delete();
    }

}
