package com.renlabex.cms.ad.upload.Utils;

/**
 * Result of an ad or other async request: a status code and the result, which may be null.
 */
public interface AdCallback<T> {
    void onResult(int code, T result);

    default void onCallback(T data) {
    }

    default void onError(String errorMsg) {
    }
}
