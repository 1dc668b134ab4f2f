/*
 * Deletes file-system contents. A private helper empties the plain files in the app's files
 * folder. clearDirectory runs that helper on every call, then empties a given folder recursively
 * and uses deleteDirectory to remove each emptied subfolder.
 */
package com.belvilio.mmutils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    /**
     * Only plain files directly inside the folder are deleted, and subfolders are left. Returns
     * false only when the folder is missing, whatever the individual deletes do.
     */
    private static boolean clearAppFiles(Context context) {
        boolean result = true;
        String path = "data/data/" + context.getPackageName() + "/files/";
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory()) {
            String[] files = folder.list();
            if (null != files && files.length > 0){
                for (int i = 0; i < files.length; i++) {
                    File current = new File(path + files[i]);
                    if (current.isFile())
                        current.delete();
                }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Returns true only when at least one subfolder was found at this level. For example, a folder
     * holding a.txt and sub/ yields true, while one holding just a.txt yields false even though
     * a.txt is deleted.
     */
    public static boolean clearDirectory(Context context, String path) {
        boolean result = false;
        clearAppFiles(context);
        File folder = new File(path);
        if (folder.exists() && folder.isDirectory()) {
            String[] files = folder.list();
            if (null == files || files.length <= 0) {
                return result;
            }
            for (int i = 0; i < files.length; i++) {
                File current = null;
                if (!path.endsWith(File.separator)) {
                    current = new File(path + File.separator + files[i]);
                } else {
                    current = new File(path + files[i]);
                }
                if (current.isFile())
                    current.delete();
                if (current.isDirectory()) {
                    clearDirectory(context, path + File.separator + files[i]);
                    deleteDirectory(context, path + File.separator + files[i]);
                    result = true;
                }
            }
        }
        return result;
    }

    private static void deleteDirectory(Context context, String path) {
        try {
            clearDirectory(context, path); // 删除完里面所有内容
            // File.delete removes a folder only when it is empty, hence the clearing call before
            // it.
            new File(path).delete(); // 删除空文件夹
        } catch (Exception e) {
            Logger.error(e.toString());
        }
    }

}
