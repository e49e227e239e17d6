/*
 * Reads the GPU model string when load is called and keeps it in gpuModel, shared through one
 * lazily created instance.
 */
package com.sy.perfermence.utils;

import java.io.BufferedReader;
import java.io.FileReader;

/** Reads the GPU model that the kernel's graphics driver reports, "" where it reports none. */
public class ConfigLoader {
    public static ConfigLoader instance;
    public String gpuModel = "";

    public static ConfigLoader getInstance() {
        if (instance == null) {
            synchronized (ConfigLoader.class) {
                if (instance == null) {
                    instance = new ConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Keeps only the first line, trimmed; a missing or empty file is logged and leaves gpuModel as
     * it was.
     */
    public void load() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/kgsl/kgsl-3d0/gpu_model"))) {
            gpuModel = reader.readLine().trim();
        } catch (Exception e) {
            LogUtil.log("ConfigLoader", "load", e.toString());
        }
    }
}
