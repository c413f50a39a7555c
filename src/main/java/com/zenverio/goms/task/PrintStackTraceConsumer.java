/*
 * Error callback that prints the stack trace; each argument must be a Throwable, or the cast
 * throws.
 */
package com.zenverio.goms.task;

import io.reactivex.functions.Consumer;

final class PrintStackTraceConsumer implements Consumer {

    public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }

}
