/*
 * Makes a file of an exact size filled with zeros, or keeps one that already has that size, so a
 * downloader can write into it at any offset. The result says whether existing content was kept
 * (EXISTING), a fresh zero file was made (CREATED), or creation failed (FAILED).
 */
package com.news.core.framwork.download;

import com.news.core.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 文件分配器
 */
public final class FileAllocator {

    /**
     * 创建结果
     */
    public enum AllocResult {
        EXISTING, CREATED, FAILED
    }

    /**
     * 尺寸单位
     */

    public enum SizeUnit {
        BYTES, KILOBYTES, MEGABYTES, GIGABYTES
    }

    /**
     * 创建大文件
     *
     * @param path 文件路径
     * @param size 文件大小
     * @param unit 尺寸单位
     * @return 创建结果
     */
    public static AllocResult allocateFile(String path, long size, SizeUnit unit) {
        // Converts size to bytes; e.g. 3 MEGABYTES becomes 3,145,728.
        switch (unit) {
            case KILOBYTES:
                size *= 1024;
                break;
            case MEGABYTES:
                size *= 1024 * 1024;
                break;
            case GIGABYTES:
                size *= 1024 * 1024 * 1024;
                break;
            default:
                break;
        }
        FileOutputStream fos = null;
        File f = new File(path);
        try {
            if (!f.exists()) {
                if (f.getParentFile().exists() == false || f.getParentFile().isDirectory() == false) {
                    f.getParentFile().mkdirs();
                }
            } else if (f.length() == size) {
                AppLog.logInfo("<创建文件>文件存在且大小一致");
                return AllocResult.EXISTING;
            } else {
                // A size mismatch discards the old file together with its partial data.
                AppLog.logInfo("<创建文件>文件存大小不一致，删除");
                f.delete();
            }
            AppLog.logInfo("<创建文件>创建文件");
            f.createNewFile();
            // Files up to 1024 bytes are written in one block. Files over 1 MB use 1 MB blocks,
            // files over 10 MB use 10 MB blocks, and the rest use 1024. Example: 25,000,000 bytes
            // gives 10,485,760-byte blocks, nCount 2 and a final 4,028,480-byte write.
            long blockSize = 1024;
            if (size <= blockSize) {
                blockSize = size;
            }
            if (size > 1024 * 1024) {
                blockSize = 1024 * 1024;
            }
            if (size > 10 * 1024 * 1024) {
                blockSize = 10 * 1024 * 1024;
            }
            // 按块写入空数据，占满文件大小
            long nCount = size / blockSize;
            long nLast = size % blockSize;

            fos = new FileOutputStream(f);
            FileChannel fc = fos.getChannel();
            for (int k = 0; k < nCount; k++) {
                // A newly allocated heap buffer is zero-filled, so each write appends zeros.
                fc.write(ByteBuffer.allocate((int) blockSize));
            }
            if (nLast != 0)
                fc.write(ByteBuffer.allocate((int) nLast));
            fos.close();
        } catch (IOException e) {
            // On any IO error the partial file is removed before FAILED is reported.
            f.delete();
            AppLog.logException("<创建文件>创建失败", e);
            return AllocResult.FAILED;
        } finally {
            // Also closes the stream when an exception skipped the close in the try block.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AppLog.logException("<创建文件>关闭流失败", e);
                }
            }
        }
        return AllocResult.CREATED;
    }
}
