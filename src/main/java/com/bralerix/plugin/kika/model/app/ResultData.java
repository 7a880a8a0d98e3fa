package com.bralerix.plugin.kika.model.app;

/**
 * The envelope of every answer of the content server.
 */
public class ResultData<T> {
    /**
     * Gson reads the data key into the T given by the Api call's type.
     */
    public T data;
}
