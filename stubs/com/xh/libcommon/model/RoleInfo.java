// Stand-in for the xh channel core (the program that loads this plug-in): the game's role.
package com.xh.libcommon.model;

public class RoleInfo {
    public String role_id;
    public String role_name;
    public String role_level;
    public String role_createtime;
    public String server_id;
    public String server_name;
}
