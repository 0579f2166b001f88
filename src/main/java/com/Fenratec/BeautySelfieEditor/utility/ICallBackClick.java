/*
 * Listener with separate handlers for a click and a long click on an object.
 */
package com.Fenratec.BeautySelfieEditor.utility;

public interface ICallBackClick {
    public void onClick(Object object);
    public void onLongClick(Object object);
}
