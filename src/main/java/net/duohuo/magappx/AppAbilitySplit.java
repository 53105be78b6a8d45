/*
 * Loads the skin settings from assets; Ioc.initApplication must have run first.
 */
package net.duohuo.magappx;

import net.duohuo.core.ioc.Ioc;
import net.duohuo.magappx.common.model.TabConfig;

public class AppAbilitySplit {

    public static void initConfig() {
        TabConfig.load(Ioc.getApplicationContext());
    }
}
