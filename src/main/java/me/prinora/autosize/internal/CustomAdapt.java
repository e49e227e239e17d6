package me.prinora.autosize.internal;

/**
 * Implemented by pages that supply their own design size for adaptation.
 */
public interface CustomAdapt {
    /**
     * Whether adaptation is based on the screen width.
     */
    boolean isBaseOnWidth();


    /**
     * Design size in dp used for adaptation.
     */
    float getSizeInDp();
}
