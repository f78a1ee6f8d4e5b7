/*
 * Result contract for model calls: onSuccess carries the value, onFailure a cause message.
 */
package yxwz.com.llsparent.utils;

public interface OnDataCallback<T> {
    void onSuccess(T data);
    void onFailure(String cause);
}
