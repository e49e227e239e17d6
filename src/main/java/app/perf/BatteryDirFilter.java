/*
 * Accepts only directories whose name contains "battery" or "Battery"; other spellings such as
 * "BATTERY" are rejected.
 */
package app.perf;

import java.io.File;
import java.io.FileFilter;

public final class BatteryDirFilter implements FileFilter {
	
	@Override
	public final boolean accept(File pathname) {
		if (!pathname.isDirectory()) {
            return false;
        }
		if (pathname.getName().contains("battery") || pathname.getName().contains("Battery")) {
			return true;
		} else {
			return false;
		}
	}
}
