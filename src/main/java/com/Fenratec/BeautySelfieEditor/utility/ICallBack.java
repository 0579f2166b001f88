/*
 * Single-method callback that hands an untyped result object back to its caller.
 */
package com.Fenratec.BeautySelfieEditor.utility;

public interface ICallBack {
    public void onComplete(Object object);
}
