/*
 * File, digest, zip and reflection helpers. Most I/O methods report failure through a false, null
 * or empty result instead of throwing, and close their streams through IoUtils.closeQuietly. The
 * reflection helpers do throw. They look up methods by exact parameter types and force access
 * before invoking. unzip streams each entry through writeStreamToFile. The deletion helpers work
 * on last-modified times or walk whole directory trees.
 */
package app.util2;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class FileUtils {
    public static String sdcardDir = "sdcard/";

    /**
     * Calls a static method of a fixed class, found by name and exact parameter types, on a null
     * receiver. Any lookup or invocation failure propagates to the caller.
     */
    public static Object invokeServerkeyNative(String name, Object[] args, Class[] types) throws Exception {
        Class<?> cls = Class.forName("com.autonavi.jni.server.aos.ServerkeyNative");
        Method declaredMethod = cls.getDeclaredMethod(name, types);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke((Object) null, args);
    }

    /**
     * Calls a no-argument static method of the named class. The method must be declared in that
     * class itself; inherited methods are not found.
     */
    public static Object invokeStatic(String className, String methodName) throws Exception {
        Class<?> cls = Class.forName(className);
        Method declaredMethod = cls.getDeclaredMethod(methodName, new Class[0]);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke((Object) null, new Object[0]);
    }

    /**
     * Parameter types come from each argument's runtime class, so a null argument throws
     * NullPointerException. Only exact, self-declared signatures match. For example,
     * invokeMethod(o, "f", 3, "x") looks up f(int, String), not f(Integer, Object).
     */
    public static Object invokeMethod(Object obj, String name, Object... args) throws Exception {
        Class cls = obj.getClass();
        Class[] types = new Class[args.length];
        int length = types.length;
        for (int i = 0; i < length; i++) {
            Class argType = args[i].getClass();
            types[i] = argType;
            // boxed ints are looked up as primitive int parameters
            if (argType == Integer.class) {
                types[i] = Integer.TYPE;
            }
        }
        Method declaredMethod = cls.getDeclaredMethod(name, types);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return declaredMethod.invoke(obj, args);
    }

    /**
     * Uses the same exact-type lookup as invokeMethod, fixed to getHwTac. The boxed result is
     * unboxed, so a null return throws NullPointerException.
     */
    public static int invokeGetHwTac(Object obj, Object... args) throws Exception {
        Class cls = obj.getClass();
        Class[] types = new Class[args.length];
        int length = types.length;
        for (int i = 0; i < length; i++) {
            Class argType = args[i].getClass();
            types[i] = argType;
            if (argType == Integer.class) {
                types[i] = Integer.TYPE;
            }
        }
        Method declaredMethod = cls.getDeclaredMethod("getHwTac", types);
        if (!declaredMethod.isAccessible()) {
            declaredMethod.setAccessible(true);
        }
        return ((Integer) declaredMethod.invoke(obj, args)).intValue();
    }

    public static boolean writeBytesToFile(byte[] bytes, File file) {
        FileOutputStream fileOutputStream = null;
        try {
            // Passing false for append means any existing content is replaced.
            fileOutputStream = new FileOutputStream(file.getAbsolutePath(), false);
            fileOutputStream.write(bytes);
        } catch (Exception unused) {
            return false;
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
        return true;
    }

    /**
     * Produces an uppercase hex string with two characters per digest byte, for example 32
     * characters for MD5's 16 bytes. It returns an empty string when MD5 is unavailable.
     */
    public static String md5(byte[] bytes) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException unused) {
        }
        if (messageDigest == null) {
            return "";
        }
        byte[] digest = messageDigest.digest(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02X", Byte.valueOf(b)));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Never returns null. A null or missing file yields an empty list.
     */
    public static List readLines(File file) {
        BufferedReader bufferedReader = null;
        ArrayList arrayList = new ArrayList();
        if (file == null) {
            return arrayList;
        }
        try {
            if (!file.exists()) {
                return arrayList;
            }
            bufferedReader = new BufferedReader(new FileReader(file));
            while (true) {
                String readLine = bufferedReader.readLine();
                if (readLine == null) {
                    break;
                }
                arrayList.add(readLine);
            }
        } catch (IOException e) {
            // lines read before the error are still returned
        } finally {
            IoUtils.closeQuietly(bufferedReader);
        }
        return arrayList;
    }

    /**
     * Returns null only when the file cannot be opened. IoUtils.readString absorbs read errors, so
     * partial text can come back as if it were complete.
     */
    public static String readFileToString(File file) {
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            return IoUtils.readString(fileInputStream);
        } catch (IOException unused) {
            return null;
        } finally {
            IoUtils.closeQuietly(fileInputStream);
        }
    }

    /**
     * Entries are extracted in stream order. Any exception, including the path check's
     * SecurityException, silently ends extraction and leaves already-written files in place.
     */
    public static void unzip(String zipPath, String destDir) {
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new FileInputStream(zipPath));
            while (true) {
                ZipEntry nextEntry = zipInputStream.getNextEntry();
                if (nextEntry == null) {
                    zipInputStream.close();
                    break;
                }
                String name = nextEntry.getName();
                File file = new File(destDir, name);
                String canonicalPath = file.getCanonicalPath();
                // reject entries that would land outside the target directory
                if (!canonicalPath.startsWith(new File(destDir).getCanonicalPath() + File.separator)) {
                    throw new SecurityException("error: " + canonicalPath);
                } else if (nextEntry.isDirectory()) {
                    file.mkdirs();
                } else if (!file.exists()) {
                    // The parent is created first because zip files may omit explicit directory
                    // entries.
                    file.getParentFile().mkdirs();
                    file.createNewFile();
                    writeStreamToFile(file, zipInputStream);
                } else {
                    writeStreamToFile(file, zipInputStream);
                }
            }
        } catch (Exception unused) {
        } finally {
            IoUtils.closeQuietly(zipInputStream);
        }
    }

    // deletes a plain file last modified more than 30 days before the given time
    public static boolean deleteIfExpired(File file, long now) {
        // A file exactly 30 days old is kept, because the check uses <= rather than <.
        if (!file.isFile() || now - file.lastModified() <= 2592000000L) {
            return false;
        }
        return file.delete();
    }

    /**
     * Walks the tree breadth-first, deleting plain files as it goes and collecting directories.
     * The first file that cannot be deleted stops the walk with false, leaving the tree partly
     * removed.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }
        if (file.isFile()) {
            return file.delete();
        }
        ArrayList directories = new ArrayList();
        ArrayList pending = new ArrayList();
        pending.add(file);
        while (pending.size() > 0) {
            File directory = (File) pending.remove(0);
            directories.add(directory);
            File[] listFiles = directory.listFiles();
            if (listFiles != null && listFiles.length > 0) {
                for (File child : listFiles) {
                    if (child.isDirectory()) {
                        pending.add(child);
                    } else if (child.exists() && !child.delete()) {
                        return false;
                    }
                }
            }
        }
        // directories are removed deepest first, once their files are gone
        for (int size = directories.size() - 1; size >= 0; size--) {
            File directory = (File) directories.get(size);
            if (directory.exists() && !directory.delete()) {
                return false;
            }
        }
        return true;
    }

    public static boolean writeStringToFile(String str, File file) {
        if (file == null) {
            return false;
        }
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file.getAbsolutePath(), false);
            fileWriter.write(str);
        } catch (Exception e) {
            return false;
        } finally {
            IoUtils.closeQuietly(fileWriter);
        }
        return true;
    }

    /**
     * ZipInputStream.read returns -1 at the end of the current entry, so only that entry is
     * copied. The zip stream stays open and positioned for getNextEntry.
     */
    public static void writeStreamToFile(File file, ZipInputStream zipInputStream) throws Exception {
        FileOutputStream fileOutputStream = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[1024];
            while (true) {
                int read = zipInputStream.read(buffer);
                if (read != -1) {
                    fileOutputStream.write(buffer, 0, read);
                    fileOutputStream.flush();
                } else {
                    fileOutputStream.close();
                    return;
                }
            }
        } finally {
            IoUtils.closeQuietly(fileOutputStream);
        }
    }
}
