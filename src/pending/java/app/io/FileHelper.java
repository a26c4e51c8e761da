/*
 * Exposes static file helpers that each forward their arguments unchanged to FileReadWrite or
 * FileUtils and return that call's result, adding no checks or defaults of their own. Since the
 * class is abstract and every member is static, callers use it by class name.
 */
package app.io;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;

public abstract class FileHelper extends FileUtils {

    public static String readText(
        final File file, final Charset charset, final int mask,
        final Object marker) throws IOException {
        return FileReadWrite.readText(file, charset, mask, marker);
    }

    public static void writeBytes(final File file,
                                  final byte[] bArr) throws IOException {
        FileReadWrite.writeBytes(file, bArr);
    }

    public static void writeText(final File file,
                                 final String str, final Charset charset,
                                 final int mask,
                                 final Object marker) throws IOException {
        FileReadWrite.writeText(file, str, charset, mask, marker);
    }

    public static File copyFile(final File src,
                                final File file,
                                final boolean overwrite, final int bufferSize) throws IOException {
        return FileUtils.copyFile(src, file, overwrite, bufferSize);
    }

    /**
     * Takes mask and marker on top of copyFile's arguments and passes all six on; FileUtils
     * decides what they select.
     */
    public static File copyFileWithDefaults(final File src,
                                            final File file, final boolean overwrite,
                                            final int bufferSize, final int mask, final Object marker)
        throws IOException {
        return FileUtils.copyFileWithDefaults(src, file, overwrite, bufferSize, mask, marker);
    }

    public static boolean deleteRecursively(final File file) {
        return FileUtils.deleteRecursively(file);
    }

    public static String getNameWithoutExtension(final File file) {
        return FileUtils.getNameWithoutExtension(file);
    }
}
