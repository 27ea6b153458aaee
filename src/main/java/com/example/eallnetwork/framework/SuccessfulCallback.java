/*
 * Success callback receiving either a response string or a stream with its length.
 */
package com.example.eallnetwork.framework;

import java.io.InputStream;

public interface  SuccessfulCallback {

   public void success(String result);
   public void success(InputStream inputStream, long Length);

}
