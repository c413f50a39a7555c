package com.zenverio.goms.task;

/**
 * Error handler for the polling subscription; whatever is passed in is cast to Throwable.
 */
final class PrintStackTraceConsumer implements a.a.d.f_2 {

    public static final PrintStackTraceConsumer INSTANCE = new PrintStackTraceConsumer();

    @Override
    public void accept(Object o) {
        ((Throwable) o).printStackTrace();
    }

}
