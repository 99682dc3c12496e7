/*
 * Callbacks a performer raises: detection finished with a result object, a feature found, a frame
 * processed, or a stream too low in resolution.
 */
package com.torbedor.idsmart.performer;

import com.torbedor.idsmart.core.Feature;

public interface DetectionPerformerListener
{
    public void onDetectionFinished(DetectionPerformer performer, Object obj);

    public void onFeatureDeteted(DetectionPerformer performer, Feature feature);

    public void onFrameProccesed(DetectionPerformer performer);

    public void onStreamLowResolution(DetectionPerformer performer);
}
