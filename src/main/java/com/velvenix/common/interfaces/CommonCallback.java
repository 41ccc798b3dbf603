/*
 * A one-method callback that receives a single result of type T.
 */
package com.velvenix.common.interfaces;

public abstract class CommonCallback<T> {
    public abstract void callback(T bean);
}
