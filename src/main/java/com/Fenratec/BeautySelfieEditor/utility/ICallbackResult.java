/*
 * Result callback that reports either an untyped success value or an error message string.
 */
package com.Fenratec.BeautySelfieEditor.utility;

public interface ICallbackResult {

    void onSuccess(Object result);

    void onFailure(String errorMessage);
}
