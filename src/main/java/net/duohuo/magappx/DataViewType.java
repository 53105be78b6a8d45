/*
 * Registers the module types the app can parse and show, pairing each type string with its
 * DataView and the class its data parses into. This must run before module JSON is parsed, because
 * unregistered types are dropped.
 */
package net.duohuo.magappx;

import com.alibaba.fastjson.JSONArray;

import net.duohuo.core.dataview.TypeBean;
import net.duohuo.magappx.common.dataview.CombPicDataView;
import net.duohuo.magappx.common.dataview.JobIdentityDataView;
import net.duohuo.magappx.common.dataview.NearbyUserDataView;
import net.duohuo.magappx.common.dataview.model.BaseModuleItem;
import net.duohuo.magappx.info.model.JobIdentity;

public class DataViewType {

    public static void init() {
        TypeBean.register("job_identity", JobIdentityDataView.class, JobIdentity.class);
        TypeBean.register("nearby_user", NearbyUserDataView.class, BaseModuleItem.class);
        // comb_pic data stays a raw JSON array, which CombPicDataView reads directly.
        TypeBean.register("comb_pic", CombPicDataView.class, JSONArray.class);
    }
}
