package com.bravevo.sequences;

/** 
 *  Represents an exception that is
 *  caused by wrong use of the library, for
 *  instance, illegal argument(s). For this 
 *  reason the exception is a runtime exception,
 * so that the compiler does not force you to catch it.
 */
public class BravevoException extends RuntimeException {
    
    /**
     * Unchecked, so callers may let it propagate. The message is often shown to the user as is.
     */
    public BravevoException( String message ) {
        super( message );
    }
    
}
