// Stand-in for the Baidu panorama SDK's view listener (no registry serves it): the outcome of
// PanoramaView.setPanorama.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {

    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);
}
