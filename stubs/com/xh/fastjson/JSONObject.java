// Stand-in for the xh channel core (the program that loads this plug-in), which ships fastjson under its own package.
package com.xh.fastjson;

public class JSONObject extends com.alibaba.fastjson.JSONObject {
}
