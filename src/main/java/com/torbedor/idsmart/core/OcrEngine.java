/*
 * Wraps a native OCR instance from the idsmart library. The constructor creates it from the SDK's
 * OCR configuration directory, recognise hands a bitmap plus the current language and character
 * sets to native code, and release frees the handle once.
 */
package com.torbedor.idsmart.core;

import android.graphics.Bitmap;

import com.torbedor.idsmart.IDSmart;

class OcrEngine
{
    static
    {
        System.loadLibrary("idsmart");
    }

    private static native String recognizeImpl(long instance, Bitmap image, String lang, String icc, String wl);

    private static native long createInstanceImpl(String configDir);
    private static native void destroyInstanceImpl(long instance);

    /**
     * Zero means there is no native instance, because it was never created or has already been
     * released.
     */
    private long mHandle = 0;

    private String mLanguage = "eng";
    private String mWhitelist = "";
    private String mBlackList = "";

    public OcrEngine()
    {
        String ocrConfigDir = IDSmart.getInstance().getOcrEngineConfigurationDir().getPath();
        if (ocrConfigDir == null)
        {
            throw new RuntimeException("IDSmart SDK not initialized. Before using any IDSmart SDK function IDSmart.init() should be called");
        }
        mHandle = createInstanceImpl(ocrConfigDir);
        if (mHandle == 0)
        {
            throw new NullPointerException("Failed to create OCR detector instance.");
        }
    }

    @Override
    protected void finalize()
    {
        // Frees the native instance if the object is garbage-collected without an explicit
        // release; release zeroes the handle, so a second call does nothing.
        release();
    }

    long getNativeHandle()
    {
        return mHandle;
    }

    public String recognise(Bitmap image)
    {
        if (image == null)
        {
            throw new NullPointerException("Image is null");
        }

        return recognizeImpl(mHandle, image, mLanguage, mBlackList, mWhitelist);
    }

    public void release()
    {
        if (mHandle != 0)
        {
            destroyInstanceImpl(mHandle);
            mHandle = 0;
        }
    }

    public void setLanguage(String lang)
    {
        if (lang == null)
        {
            // A null language falls back to the default "eng" instead of being passed to native
            // code.
            mLanguage = "eng";
        }
        else
        {
            mLanguage = lang;
        }
    }
    
    public void setWhiteChars(String set)
    {
        if (set == null)
        {
            mWhitelist = "";
        }
        else
        {
            mWhitelist = set;
        }
    }
}
