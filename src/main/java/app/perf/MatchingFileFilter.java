/*
 * Accepts only regular files whose name passes NameFilter.matches; directories are rejected before
 * the name is checked.
 */
package app.perf;

import java.io.File;
import java.io.FileFilter;

public final class MatchingFileFilter implements FileFilter {

    @Override
    public final boolean accept(File pathname) {
        if (pathname.isFile() && NameFilter.matches(pathname.getName())) {
            return true;
        } else {
            return false;
        }
    }
}
