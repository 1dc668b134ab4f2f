/*
 * Holds process-wide state as static fields: the application Context, a string-keyed map of
 * DownloadTask objects, a song list, the chosen font name and Typeface, and directory paths on
 * external storage. initPaths builds each path from the external storage root plus appFolder, so
 * appFolder has to be set before it runs; until then the path fields are empty strings.
 * createNomediaDir creates the app folder and a ".nomedia" subfolder inside it, and records that
 * subfolder's path.
 */
package phone.com.mediapad.config;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import phone.com.mediapad.bean.Song;
import phone.com.mediapad.download.DownloadTask;

/**
 * 保存app相关配置相关的参数
 * 
 */
public class AppConfig {

    public static Context appContext;
    public static HashMap<String, DownloadTask> cacheMap = new HashMap<String, DownloadTask>();
    public static ArrayList<Song> songs = new ArrayList<Song>();
    /**
     * 系统默认字体
     */
    public static String defaultName = "系统默认";
    /**
     * Starts as the same string as defaultName, while typeface starts null.
     */
    public static String currentName = defaultName;
    public static Typeface typeface = null;
    /**
     * Folder name under the external storage root. initPaths and createNomediaDir read it each
     * time they run, so changing it affects only paths built afterwards.
     */
    public static String appFolder = "";
    /**
     * downloadDir, imageDir and webDir end without a separator, while cameraDir, imageDirPath,
     * fontDir and printDir end with one. For example, with root "/sdcard" and appFolder "mp",
     * imageDir is "/sdcard/mp/image" and imageDirPath is "/sdcard/mp/image/".
     */
    public static String downloadDir = "";
    public static String imageDir = "";
    public static String printDir = "";
    public static String webDir = "";
    public static String cameraDir = "";
    public static String imageDirPath = "";
    public static String fontDir = "";
    /**
     * Set only by createNomediaDir.
     */
    public static String nomediaDir = "";

    public static String spare1 = "";
    public static String spare2 = "";
    public static String spare3 = "";
    public static String spare4 = "";
    public static String spare5 = "";
    public static String spare6 = "";
    public static String spare7 = "";
    public static String spare8 = "";
    public static String spare9 = "";
    public static String spare10 = "";
    public static boolean spareFlag1 = true;
    public static boolean spareFlag2 = true;
    public static boolean spareFlag3 = true;
    public static boolean spareFlag4 = true;
    public static boolean spareFlag5 = true;
    public static boolean spareFlag6 = true;
    public static boolean spareFlag7 = true;
    public static boolean spareFlag8 = true;
    public static boolean spareFlag9 = true;
    public static boolean spareFlag10 = true;

    /**
     * Only computes strings and creates no directories. If appFolder is still empty, each path
     * contains a doubled separator, such as root + "//download".
     */
    public static void initPaths() {
        downloadDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "download";
        imageDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "image";
        webDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "web";
        cameraDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "camera" + File.separator;
        imageDirPath = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "image" + File.separator;
        fontDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "font" + File.separator;
        printDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + "print" + File.separator;
    }

    /**
     * File.mkdir creates a single level, so the app folder has to exist before ".nomedia" can be
     * made inside it. Each mkdir result is printed, and a missing storage root makes both print
     * false.
     */
    public static void createNomediaDir() {
        String folder = Environment.getExternalStorageDirectory() + File.separator + appFolder;
        nomediaDir = Environment.getExternalStorageDirectory() + File.separator + appFolder + File.separator + ".nomedia";
        File nomediaFile = new File(nomediaDir);
        File appFile = new File(folder);

        if (!appFile.exists()) {
            System.out.println("app file create:" + appFile.mkdir());
        }
        if (!nomediaFile.exists()) {
            System.out.println("nomedia file create:" + nomediaFile.mkdir());
        } else
            System.out.println("nomedia file exist");
    }

}
