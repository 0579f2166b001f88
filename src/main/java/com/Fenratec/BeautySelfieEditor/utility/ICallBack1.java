/*
 * Callback that delivers an untyped result together with an int position.
 */
package com.Fenratec.BeautySelfieEditor.utility;

public interface ICallBack1 {
    public void onComplete(Object object, int position);
}
