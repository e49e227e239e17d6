/*
 * Runs a command through Runtime.exec and returns its standard output with each line followed by a
 * tab and newline. On an error it prints the exception and returns whatever was read so far, which
 * may be empty.
 */
package app.perf;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * 执行shell命令
 */
public final class ShellExecutor {

    /**
     * 执行命令 直接回显内容
     */
    public static String execCommand(String command) {
        StringBuffer result = new StringBuffer();
        BufferedReader reader = null;
        try {
            //执行命令
            Process process = Runtime.getRuntime().exec(command);
            // Only stdout is read, as UTF-8. Stderr is not collected, and the process is not
            // waited for.
            reader = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line + "\t\n");
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return result.toString();
    }
}
