// Stand-in for React Native: creates the ReactApplicationContext and every package's modules and view
// managers, and plays the bridge: it calls a module's @ReactMethod by name with JSON arguments, as
// JavaScript would, and makes a view manager's view when JavaScript renders its component.
package com.facebook.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;

import org.json.JSONArray;
import org.json.JSONException;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final ReactApplicationContext mContext;
    private final String mJSBundleFile;
    private final Map<String, NativeModule> mModules = new LinkedHashMap<>();
    private final Map<String, ViewManager> mViewManagers = new LinkedHashMap<>();

    ReactInstanceManager(Application application, List<ReactPackage> packages, String jsBundleFile) {
        mContext = new ReactApplicationContext(application);
        mJSBundleFile = jsBundleFile;
        for (ReactPackage reactPackage : packages) {
            for (NativeModule module : reactPackage.createNativeModules(mContext)) {
                mModules.put(module.getName(), module);
            }
            for (ViewManager viewManager : reactPackage.createViewManagers(mContext)) {
                mViewManagers.put(viewManager.getName(), viewManager);
            }
        }
    }

    /**
     * Never null here, because the constructor builds the context. In React Native it stays null
     * until the context has been created in the background.
     */
    public ReactApplicationContext getCurrentReactContext() {
        return mContext;
    }

    public String getJSBundleFile() {
        return mJSBundleFile;
    }

    public NativeModule getNativeModule(String name) {
        return mModules.get(name);
    }

    public void onHostResume(Activity activity) {
        mContext.onHostResume(activity);
    }

    public void onHostPause(Activity activity) {
        mContext.onHostPause(activity);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        mContext.onActivityResult(activity, requestCode, resultCode, data);
    }

    /** Renders the component of a view manager's name: its view, in the current activity. */
    public View createView(String name) {
        ViewManager<?, ?> viewManager = mViewManagers.get(name);
        if (viewManager == null) {
            throw new IllegalArgumentException("No view manager " + name);
        }
        return viewManager.createView(new ThemedReactContext(mContext, mContext.getCurrentActivity()));
    }

    /**
     * Calls {@code module.method(jsonArguments)}; a Promise parameter gets a new PromiseImpl, which is
     * returned (null where the method takes none).
     */
    public PromiseImpl callNativeMethod(String module, String method, String jsonArguments) throws Exception {
        NativeModule nativeModule = mModules.get(module);
        if (nativeModule == null) {
            throw new IllegalArgumentException("No native module " + module);
        }
        JSONArray arguments = new JSONArray("[" + jsonArguments + "]");
        for (Class<?> type = nativeModule.getClass(); type != null; type = type.getSuperclass()) {
            for (Method candidate : type.getDeclaredMethods()) {
                if (candidate.getName().equals(method) && candidate.isAnnotationPresent(ReactMethod.class)) {
                    PromiseImpl promise = null;
                    Class<?>[] types = candidate.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        if (types[i] == Promise.class) {
                            values[i] = promise = new PromiseImpl();
                        } else {
                            // Index i also counts the Promise, so the arguments line up because
                            // React Native requires the Promise to come last. A missing argument
                            // becomes null here, with no check of the argument count as the real
                            // bridge makes.
                            values[i] = convert(Arguments.fromJson(arguments.opt(i)), types[i]);
                        }
                    }
                    candidate.setAccessible(true);
                    candidate.invoke(nativeModule, values);
                    return promise;
                }
            }
        }
        throw new IllegalArgumentException("No method " + module + "." + method);
    }

    private static Object convert(Object value, Class<?> type) throws JSONException {
        if (value instanceof Number) {
            Number number = (Number) value;
            if (type == int.class || type == Integer.class) {
                return number.intValue();
            }
            if (type == double.class || type == Double.class) {
                return number.doubleValue();
            }
        }
        if (value != null && !type.isInstance(value) && !type.isPrimitive()) {
            throw new JSONException(value + " is no " + type.getSimpleName());
        }
        return value;
    }
}
