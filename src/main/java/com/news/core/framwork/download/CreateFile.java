package com.news.core.framwork.download;

import com.news.core.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 创建空文件
 * 
 */
public class CreateFile {
	/**
	 * 文件大小单位
	 */
	public enum FileUnit {
		B, KB, MB, GB;
	}

	/**
	 * 创建文件返回值
	 */
	public enum FileReturn {
		exists, // 文件已存在
		createNewFile, // 创建了新文件
		createFail;// 创建失败
	}

	public static FileReturn createFile(String filePath, long lenght,
                                        FileUnit fu) {
		long b = 0;
		switch (fu) {
		case B:
			b = lenght;
			break;
		case KB:
			b = 1024 * lenght;
			break;
		case MB:
			b = 1024 * 1024 * lenght;
			break;
		case GB:
			b = 1024 * 1024 * 1024 * lenght;
			break;
		}
		File file = new File(filePath);
		FileOutputStream fos = null;
		try {
			if (file.exists()) {
				if (file.length() == b) {
					LogUtil.info("<创建文件>文件存在且大小一致");
					// 文件存在并且大小满足要求，直接返回
					return FileReturn.exists;
				} else {
					// 文件存在但是大小不满足要求，直接删除
					LogUtil.info("<创建文件>文件存大小不一致，删除");
					file.delete();
				}
			} else {
				if (!file.getParentFile().exists() || !file.getParentFile()
						.isDirectory()) {
					file.getParentFile().mkdirs();
				}
			}
			LogUtil.info("<创建文件>创建文件");
			file.createNewFile();
			// 创建文件完成，开始写入长度
			long filelength = 1024;// 小文件每次最多写入1KB
			if (b <= filelength) {
				filelength = b;
			}
			// 默认每次写入1M
			long blockLength = 1024 * 1024;
			if (b <= 1024 * 1024) {
				blockLength = filelength;
			}
			if (b > 10 * 1024 * 1024) {
				// 大文件每次写入10M
				blockLength = 10 * 1024 * 1024;
			}
			long times = b / blockLength;
			long remainder = b % blockLength;
			
			fos = new FileOutputStream(file);
			FileChannel fis = fos.getChannel();
			for (int i = 0; i < times; i++) {
				ByteBuffer byteBuffer = ByteBuffer.allocate((int) blockLength);
				fis.write(byteBuffer);
			}
			if (remainder != 0) {
				ByteBuffer byteBuffer = ByteBuffer.allocate((int) remainder);
				fis.write(byteBuffer);
			}
			fos.close();
			return FileReturn.createNewFile;
		} catch (IOException e) {
			file.delete();
			LogUtil.error("<创建文件>创建失败", e);
			return FileReturn.createFail;
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					LogUtil.error("<创建文件>关闭流失败",e);
				}
			}
		}
	}

}
