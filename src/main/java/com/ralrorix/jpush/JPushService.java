package com.ralrorix.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * The app's JCore service, which JPush requires the app to declare.
 */
public class JPushService extends JCommonService {
}
