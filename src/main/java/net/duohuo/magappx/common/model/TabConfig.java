/*
 * Holds the skin settings in one shared instance, which load replaces from the asset; fastjson
 * fills the two public fields by name.
 */
package net.duohuo.magappx.common.model;

import android.content.Context;

import net.duohuo.core.util.IUtil;
import net.duohuo.core.util.SafeJsonUtil;

// The app's skin settings, shipped in assets/tab_config.json. Null until loaded.
public class TabConfig {

    private static TabConfig instance;

    public String pic_tb_round;
    public String component_round;

    public static TabConfig getInstance() {
        return instance;
    }

    public static void load(Context context) {
        // A missing or unreadable asset also leaves the instance null, so callers of getInstance
        // must check for null.
        instance = SafeJsonUtil.parseBean(IUtil.readAsset(context, "tab_config.json"), TabConfig.class);
    }

    public String getPic_tb_round() {
        return pic_tb_round;
    }

    public String getComponent_round() {
        return component_round;
    }
}
