package com.draderex.openability.storage;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import com.draderex.openability.logging.LogConfig;

/**
 * Copies files from the app's assets folder to local storage, skipping files that look unchanged.
 */
public final class AssetCopier {

    /**
     * Copies only the direct entries of assetDir, without descending into subfolders. Errors are
     * printed and stop the remaining copies.
     */
    public static void copyAssetDir(Context context, String assetDir, String targetDir) {
        AssetManager am = context.getAssets();

        try {
            String fileName[] = am.list(assetDir);

            for (String entry : fileName) {
                copyAssetFile(context, assetDir + "/" + entry, targetDir + "/" + entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void copyAssetFile(Context context, String assetFile, String targetFile) {

        AssetManager am = context.getAssets();
        final File outFile = new File(targetFile);
        // An existing target is only rewritten when the asset differs from it.
        if (outFile.exists()) {

            try {
                InputStream is = am.open(assetFile);

                // version.dat and cert.dat are checked against a "backup"-prefixed copy in the
                // same folder rather than the live file, so a change made to the live file alone
                // does not cause a rewrite.
                if (targetFile.endsWith("version.dat") || targetFile.endsWith("cert.dat")) {
                    String bakName = "backup" + outFile.getName();
                    String dir = outFile.getParent();
                    final File bakFile = new File(dir + "/" + bakName);
                    // Reads the whole asset into memory so it can be compared and then written
                    // twice.
                    byte[] assetByte = readStream(is);
                    boolean shouldReplace = false;

                    File currentFile = bakFile;
                    if (currentFile.exists()) {
                        byte[] currentByte = readFile(currentFile);
                        // Byte-by-byte compare; a length mismatch alone is enough to replace.
                        if (currentByte.length != assetByte.length) {
                            shouldReplace = true;
                        } else {
                            for (int i = 0; i < currentByte.length; i++) {
                                if (currentByte[i] != assetByte[i]) {
                                    shouldReplace = true;
                                    break;
                                }
                            }
                        }
                    } else {
                        shouldReplace = true;
                    }

                    if (shouldReplace) {
                        InputStream isForRelease = new ByteArrayInputStream(assetByte);
                        final File fileForRelease = outFile;
                        // The live file is written before the backup. If the process stops in
                        // between, the next run finds the old backup and copies again.
                        writeStream(isForRelease, prepareFile(fileForRelease));
                        LogConfig.start();
                        InputStream isForBackup = new ByteArrayInputStream(assetByte);
                        writeStream(isForBackup, prepareFile(bakFile));
                        LogConfig.start();
                    }

                } else {
                    // Other files are compared by size only: a same-size asset with changed
                    // content is not copied.
                    long size = outFile.length();
                    // available() is used as the asset's size. A compressed asset may report less
                    // than its full length.
                    int asSize = is.available();

                    if (size != asSize) {
                        writeStream(is, prepareFile(outFile));
                        LogConfig.start();

                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try {
                InputStream is = am.open(assetFile);

                // On first copy both the live file and its backup are written from the same bytes.
                if (targetFile.endsWith("version.dat") || targetFile.endsWith("cert.dat")) {
                    String bakName = "backup" + outFile.getName();
                    String dir = outFile.getParent();
                    final File bakFile = new File(dir + "/" + bakName);
                    byte[] assetByte = readStream(is);

                    InputStream isForRelease = new ByteArrayInputStream(assetByte);
                    final File fileForRelease = outFile;
                    writeStream(isForRelease, prepareFile(fileForRelease));
                    LogConfig.start();

                    InputStream isForBackup = new ByteArrayInputStream(assetByte);
                    writeStream(isForBackup, prepareFile(bakFile));
                    LogConfig.start();

                } else {

                    writeStream(is, prepareFile(outFile));
                    is.close();

                    LogConfig.start();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 确保文件存在(创建父目录)
     *
     * @param file 文件
     * @return 失败返回null
     */
    private static File prepareFile(final File file) {
        try {
            if (file.getParentFile().mkdirs() || file.getParentFile().isDirectory()) {
                if (file.exists()) {
                    if (file.delete() && file.createNewFile()) {
                        return file;
                    } else {
                        return null;
                    }
                } else {
                    if (file.createNewFile()) {
                        return file;
                    } else {
                        return null;
                    }
                }
            } else {
                return null;
            }
        } catch (final Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * 写入数据到文件中
     *
     * @param is   流
     * @param file 文件
     */
    private static void writeStream(
            final InputStream is, final File file) {

        OutputStream os = null;

        try {
            os = new FileOutputStream(file);

            final byte[] buf = new byte[1024];
            int read;
            while ((read = is.read(buf)) > 0) {
                os.write(buf, 0, read);
            }
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                os.close();
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 读取文件到byte[]
     *
     * @param file 文件
     * @return byte[] or null（when Exception）
     */
    private static byte[] readFile(
            final File file) {

        try {
            InputStream is = new FileInputStream(file);

            return readStream(is);
        } catch (Exception e) {
            e.printStackTrace();

            return null;
        }
    }

    /**
     * 读取流到byte[]
     *
     * @param is 流
     * @return byte[] or null（when Excepton）
     */
    private static byte[] readStream(
            final InputStream is) {

        ByteArrayOutputStream os = null;

        try {
            os = new ByteArrayOutputStream();

            final byte[] buf = new byte[1024];
            int read;
            while ((read = is.read(buf)) > 0) {
                os.write(buf, 0, read);
            }

            return os.toByteArray();
        } catch (final Exception e) {
            e.printStackTrace();

            return null;
        } finally {
            try {
                os.close();
                is.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
    }

}
