// Stand-in for the UC game SDK (not available here): the named values handed to each SDK call.
package cn.gundam.sdk.shell.param;

import java.util.HashMap;

public class SDKParams extends HashMap<String, Object> {
}
