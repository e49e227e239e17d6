package app.net;

/** Base URL of the profiler's server; SYProfiler.setDomainName sets it. */
public class ApiConfig {
    /**
     * Starts empty and stays empty until SYProfiler.setDomainName assigns it.
     */
    public static String baseUrl = "";
}
