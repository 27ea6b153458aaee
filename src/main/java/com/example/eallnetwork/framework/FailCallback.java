package com.example.eallnetwork.framework;

/**
 * A call that did not succeed receives the reason as text.
 */
public interface FailCallback {

   /**
    * Only the reason text is passed, with no status code or exception.
    */
   public void fail(String message);

}
