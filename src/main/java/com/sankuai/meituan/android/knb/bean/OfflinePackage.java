/*
 * Describes one downloadable offline package: its name, version and download URL, plus a list of
 * entries that give each contained file's relative path, file name and MD5 digest.
 */
package com.sankuai.meituan.android.knb.bean;

import java.util.List;

public class OfflinePackage {

    /**
     * Title
     */
    public String name;

    /**
     * 包版本
     */
    public String packageVersion;

    /**
     * 包下载路径
     */
    public String packageUrl;

    /**
     * 文件信息
     */
    public List<PackageFile> files;

    /**
     * packageFile
     */
    public static final class PackageFile {

        /**
         * 相对路径
         */
        public String filePath;

        /**
         * The file md 5.
         */
        public String fileMd5;

        /**
         * package文件文件名
         */
        public String fileName;
    }
}
