// Stand-in for the xh channel core (the program that loads this plug-in): an answer of the channel server.
package com.xh.channel.bean;

public class BaseBean {
}
