// Stand-in for React Native's bridge: the promise that the bridge hands a module, holding how it settled.
package com.facebook.react.bridge;

/**
 * Records how it settled, where React Native's PromiseImpl calls JavaScript callbacks instead.
 */
public class PromiseImpl implements Promise {
    public boolean settled;
    public Object value;
    public String code;
    public String message;

    @Override
    public void resolve(Object value) {
        settled = true;
        this.value = value;
    }

    @Override
    public void reject(String code, String message) {
        settled = true;
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        if (!settled) {
            return "pending";
        }
        return code == null ? "resolved " + value : "rejected " + code + " " + message;
    }
}
