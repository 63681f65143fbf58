/*
 * One push service's start-up step, called with a context.
 */
package com.ralrorix.common.push;

import android.content.Context;

/**
 * A push service's set-up, such as JPushBuilder.
 */
public interface PushBuilder {
    void init(Context context);
}
