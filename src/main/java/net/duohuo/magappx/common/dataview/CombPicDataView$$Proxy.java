/*
 * Passes six view fields of a CombPicDataView host to IUtil.touchAlpha when injected. Both event
 * hooks are empty, so no listeners are bound or released.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;

import net.duohuo.core.IProxy;
import net.duohuo.core.util.IUtil;

public class CombPicDataView$$Proxy implements IProxy<CombPicDataView> {
    @Override
	public void inject(Context context, CombPicDataView host) {
        IUtil.touchAlpha(host.rlFirstPic);
        IUtil.touchAlpha(host.firstPicV);
        IUtil.touchAlpha(host.secondPicV);
        IUtil.touchAlpha(host.thirdPicV);
        IUtil.touchAlpha(host.rlSecondPic);
        IUtil.touchAlpha(host.fourthPicV);
	}

    @Override
	public void injectEvent(CombPicDataView host) {
	}

    @Override
	public void unInjectEvent(CombPicDataView host) {
	}

}
