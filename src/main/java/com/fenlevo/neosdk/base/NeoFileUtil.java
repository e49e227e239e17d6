/*
 * checkFile reports whether anything, a file or a directory, exists at the given path.
 */
package com.fenlevo.neosdk.base;

import java.io.File;

public class NeoFileUtil {

    public static boolean checkFile(String path){
        File file = new File(path);
       return  file.exists();
    }


}
