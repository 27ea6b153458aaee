/*
 * Callbacks for multi-file transfer status; setProgress receives the file index and count, then
 * bytes done and total bytes.
 */
package com.dalmevio.rentagent.api.network;

public interface ProgressInterface {

    public void init();
    
    public void setProgress(int sequence,int max, long currentLenght,long totalLength );
    
    public void error();
    
    public void cancel();
    
    public void finish();
    
    public void finishUp();
}
