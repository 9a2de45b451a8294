/*
 * A single-method hook applied to errors, where the identity INSTANCE leaves each error unchanged.
 */
package com.meituan.passport.converter;

/**
 * Turns an error of a service call into the one its subscribers get. INSTANCE passes it on as is.
 */
public interface ErrorTranslator {
    ErrorTranslator INSTANCE = new ErrorTranslator() {
        @Override
        public Throwable translate(Throwable throwable) {
            return throwable;
        }
    };

    Throwable translate(Throwable throwable);
}
