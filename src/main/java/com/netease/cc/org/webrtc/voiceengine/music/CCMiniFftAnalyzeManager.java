/*
 * Singleton relay that passes each int array of FFT data it receives through onFftData to the
 * callback last registered, and drops the data while none is set.
 */
package com.netease.cc.org.webrtc.voiceengine.music;

public class CCMiniFftAnalyzeManager {

    private  static CCMiniFftAnalyzeManager _instance = new CCMiniFftAnalyzeManager();


    public interface FftDataCallback {
        void onGetData(int[] data);
    }

    private CCMiniFftAnalyzeManager(){

    }

    public static CCMiniFftAnalyzeManager getInstance(){
        return _instance;
    }
    public void onFftData(int[] fftdata)
    {
        // Reading the field once into a local means a concurrent setFftAnalyzeCallback(null) after
        // the null check cannot cause a NullPointerException.
        FftDataCallback callback = _cb;
        if (callback != null) {
            callback.onGetData(fftdata);
        }
    }
    public void setFftAnalyzeCallback(FftDataCallback cb) {
        _cb = cb;
    }
    private FftDataCallback _cb;

    public native long getNativeFftCallback(int self);
}
