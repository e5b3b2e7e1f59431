/*
 * Small file helpers: they read a text file into an Appendable or a String, copy bytes between
 * files or streams through a fixed buffer, and delete files or directory trees.
 */
package jp.pelvofen.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Files {

	public static void read(File src, Appendable stream) throws IOException {
		try (FileReader reader = new FileReader(src)) {
			// 空のバッファでは read が 0 を返し続けるため、最低 1 文字分確保する
			final char[] chars = new char[Math.max(1, Math.min(1024, Long.valueOf(src.length()).intValue()))];
			for (int read = reader.read(chars); read != -1; read = reader.read(chars)) {
				stream.append(new String(chars, 0, read));
			}
		}
	}

	public static String readString(File src) throws IOException {
		// The builder starts at half the byte length and grows if the text is longer.
		StringBuilder builder = new StringBuilder((int) (src.length() / 2));
		read(src, builder);
		return new String(builder);
	}

	public static void copy(File src, File dest) throws IOException {
		copy(src, dest, 1024);
	}

	/**
	 * Streams opened here are also closed by try-with-resources.
	 */
	public static void copy(File src, File dest, int buffSize) throws IOException {
		try (FileInputStream in = new FileInputStream(src); FileOutputStream out = new FileOutputStream(dest)) {
			copy(in, out, buffSize);
		}
	}

	public static void copy(InputStream in, OutputStream out) throws IOException {
		copy(in, out, 1024);
	}

	/**
	 * Closes both streams when copying ends, so callers hand over ownership of them.
	 */
	public static void copy(InputStream in, OutputStream out, int buffSize) throws IOException {
		byte[] buff = new byte[buffSize];
		for (int read = in.read(buff); read != -1; read = in.read(buff)) {
			out.write(buff, 0, read);
		}
		in.close();
		out.close();
	}

	public static void delete(File file) { delete(file, true); }

	/**
	 * Directory contents are deleted inside the listFiles filter, with subdirectories emptied
	 * first by recursion. The flag only decides whether the emptied directory itself is removed.
	 */
	public static void delete(File file, boolean isDeleteSelfWhenDirectory) {
		if (file.isDirectory()) {
			file.listFiles(new FileFilter() {
				@Override
				public boolean accept(File pathname) {
					if (pathname.isDirectory()) delete(pathname);
					return pathname.delete();
				}
			});
			if (!isDeleteSelfWhenDirectory) return;
		}
		file.delete();
	}

}
