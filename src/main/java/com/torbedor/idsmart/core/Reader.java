/*
 * Declares a releasable reader that turns an image into a MetadataObject, whether the image comes
 * as a Bitmap, as a raw byte buffer with its size and format, or as a file path.
 */
package com.torbedor.idsmart.core;

import android.graphics.Bitmap;

public interface Reader extends Releasable
{
    static class ReaderException extends Exception
    {

        private static final long serialVersionUID = 1591506742105618721L;

        public ReaderException()
        {
            super();
        }

        public ReaderException(String detailMessage, Throwable throwable)
        {
            super(detailMessage, throwable);
        }

        public ReaderException(String detailMessage)
        {
            super(detailMessage);
        }

        public ReaderException(Throwable throwable)
        {
            super(throwable);
        }

    }

    public MetadataObject recognise(Bitmap image);

    public MetadataObject recognise(byte[] image, int width, int height, int format);
    
    /**
     * Only the path form declares ReaderException, the checked exception nested above.
     */
    public MetadataObject recognise(String path) throws ReaderException;

}
