/*
 * A Runnable that runs one SdkCore.upload on whatever thread executes it.
 */
package com.dataeye.tracking;

public class UploadTask implements Runnable {
    @Override
    public void run() {
        SdkCore.upload();
    }
}
