package com.bravevel.core.http;

/**
 * DataManager's result callback, called on the main thread.
 */
public interface IOnApiRequest<T> {
    void onApiSuccess(T response) throws Exception;

    void onApiError(String error) throws Exception;
}
