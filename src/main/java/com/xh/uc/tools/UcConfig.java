/*
 * Loads the UC game id and orientation from uc_config.properties on the class path; the getters
 * give null and 0 until loadConfig runs.
 */
package com.xh.uc.tools;

import com.xh.libcommon.tools.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The plugin's UC settings, read from uc_config.properties beside its classes.
 */
public class UcConfig {

    private String uc_gameid;
    private int uc_orientation;

    public void loadConfig() {
        Properties properties = new Properties();
        try (InputStream in = UcConfig.class.getClassLoader().getResourceAsStream("uc_config.properties")) {
            properties.load(in);
        } catch (IOException e) {
            LogUtil.e("uc_config.properties: " + e);
        }
        uc_gameid = properties.getProperty("uc_gameid");
        // parseInt throws NumberFormatException when uc_orientation is missing or not a whole
        // number, so loadConfig then fails.
        uc_orientation = Integer.parseInt(properties.getProperty("uc_orientation"));
    }

    public String getUc_gameid() {
        return uc_gameid;
    }

    public int getUc_orientation() {
        return uc_orientation;
    }
}
