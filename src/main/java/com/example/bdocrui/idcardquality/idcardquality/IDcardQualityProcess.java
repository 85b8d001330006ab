/*
 * Offers a singleton for the model calls, while the static methods report the library status.
 * getLoadSoException() always returns the same error object. init and idcardQualityInit always
 * return -1, and releaseModel does nothing, so any order of calls gives the same answers.
 */
package com.example.bdocrui.idcardquality.idcardquality;

import android.content.res.AssetManager;

/**
 * Wrapper of the native ID-card quality model. No native library comes with this build, so
 * getLoadSoException() reports that, and the token check and model load fail (non-zero status).
 */
public class IDcardQualityProcess {

    /**
     * Created once when the class loads, so every call returns the same error object.
     */
    private static final Throwable loadSoException =
            new UnsatisfiedLinkError("no native ID-card quality library in this build");

    private static IDcardQualityProcess instance;

    /**
     * Synchronized so that concurrent first calls all get one instance.
     */
    public static synchronized IDcardQualityProcess getInstance() {
        if (instance == null) {
            instance = new IDcardQualityProcess();
        }
        return instance;
    }

    /** The error met loading the native library, or null once it is loaded. */
    public static Throwable getLoadSoException() {
        return loadSoException;
    }

    /** Checks the licence token with the native library (0 = accepted); without it: refused. */
    public static int init(String token) {
        return -1;
    }

    /** Loads the model from the assets folder dir (0 = loaded); without the library: not loaded. */
    public int idcardQualityInit(AssetManager assetManager, String dir) {
        return -1;
    }

    /** Nothing is held without the native library. */
    public void releaseModel() {
    }
}
