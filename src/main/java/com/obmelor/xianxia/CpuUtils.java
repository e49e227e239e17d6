/*
 * Reads device hardware details from Linux system files. getThermalInfo builds one text line per
 * thermal zone from its type and temperature files, and GetCPU takes the Hardware field of
 * /proc/cpuinfo, falling back to Build.HARDWARE. Both catch I/O errors instead of throwing them
 * and return whatever they gathered.
 */
package com.obmelor.xianxia;

import android.app.Activity;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class CpuUtils {
    private CpuUtils() {
        /* Don't let anyone instantiate this. */
    }

    public static String getThermalInfo()
    {
        String ret = "";
        BufferedReader streamReader = null;

        try {
            File dir = new File("/sys/class/thermal/");
            File[] files = dir.listFiles(new FileFilter() {
                public boolean accept(File pathname) {
                    // Only entries named thermal_zone followed by digits are counted, e.g.
                    // thermal_zone3; other entries in the directory are skipped.
                    if (Pattern.matches("thermal_zone[0-9]+", pathname.getName()))
                        return true;
                    return false;
                }
            });

            // The count only bounds the loop: zones are then opened by index 0 to count-1, not by
            // the listed names, so a gap in the numbering raises FileNotFoundException, which ends
            // the scan and keeps the lines already built.
            int SENSOR_NUM = files.length;

            // Scratch slots reused for every zone: the type, the formatted temperature, and the
            // combined output line.
            String thermal[] = {null, null, null};

            for(int j=0;j<SENSOR_NUM;j++)
            {

                streamReader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone"+j+"/type"));
                String result = streamReader.readLine();
                streamReader.close();
                if (result != null)
                    thermal[0] = result;

                // Each reader is closed once its line has been read; the last one is also closed
                // below and in finally.
                streamReader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone"+j+"/temp"));
                result = streamReader.readLine();
                streamReader.close();
                if (result != null)
                {
                    // The raw reading is divided by 1000, so "45000" becomes 45.0 and the string
                    // "45.0C"; a negative reading is marked "Unknow" instead.
                    long rawTemp = Long.parseLong(result);
                    if(rawTemp < 0){
                        thermal[1] = "Unknow";
                    } else {
                        float f=(float) (rawTemp / 1000.0);
                        thermal[1] =  f + "C";
                    }
                }

                // Zones marked "Unknow" add nothing; the others append "<type> : 45.0C" plus a
                // newline to the returned text.
                if (!thermal[1].equals("Unknow"))
                {
                    thermal[2] = thermal[0] + " : " + thermal[1];
                    ret += thermal[2] + "\n";
                }
            }
            streamReader.close();
        } catch(FileNotFoundException e){
        } catch(Exception e){
            e.printStackTrace();
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return ret;
    }

    // 获取CPU型号的方法
    public static String GetCPU(Activity currentActivity) {
        String cpuModel = "";
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;

            while ((line = br.readLine()) != null) {
                // Splitting on a colon followed by at least one whitespace character turns
                // "Hardware\t: X" into a key and "X"; a line with nothing after its colon gives
                // one part and is skipped.
                String[] parts = line.split(":\\s+");

                if (parts.length < 2) continue;

                String key = parts[0].trim();
                // The key match ignores case, and the first Hardware line found wins.
                if (key.toLowerCase().equals("hardware")) {
                    cpuModel = parts[1];
                    break;
                }
            }

            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // 如果从 /proc/cpuinfo 获取不到，尝试用 Build.HARDWARE 作为备用方案
        if (cpuModel.isEmpty()) {
            // Used when the file has no usable Hardware line or could not be read.
            cpuModel = Build.HARDWARE;
        }

        return cpuModel;
    }
}
