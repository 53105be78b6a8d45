/*
 * Shows up to four pictures from a JSON array, each loading its pic_url and opening its link when
 * tapped. It inflates its own layout, so ModuleAdapter can build it from a Context alone, as
 * registered for comb_pic.
 */
package net.duohuo.magappx.common.dataview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import net.duohuo.core.dataview.DataView;
import net.duohuo.core.fresco.FrescoImageView;
import net.duohuo.magapp.R;
import net.duohuo.magappx.UrlScheme;

public class CombPicDataView extends DataView<JSONArray> {

    @BindView(R.id.rlFirstPic)
    View rlFirstPic;

    @BindView(R.id.rlSecondPic)
    View rlSecondPic;

    @BindView(R.id.firstPicV)
    FrescoImageView firstPicV;

    @BindView(R.id.secondPicV)
    FrescoImageView secondPicV;

    @BindView(R.id.thirdPicV)
    FrescoImageView thirdPicV;

    @BindView(R.id.fourthPicV)
    FrescoImageView fourthPicV;

    public CombPicDataView(Context context) {
        super(context);
        // Inflated with no parent, so ModuleAdapter sets its layout params.
        setView(LayoutInflater.from(context).inflate(R.layout.dataview_comb_pic, null));
    }

    @Override
    public void bindView(JSONArray pics) {
        FrescoImageView[] picVs = {firstPicV, secondPicV, thirdPicV, fourthPicV};
        for (int i = 0; i < picVs.length; i++) {
            // Slots past the array's end become invisible but keep their space, so three pictures
            // hide only the fourth slot. A null element also hides its slot.
            JSONObject pic = i < pics.size() ? pics.getJSONObject(i) : null;
            picVs[i].setVisibility(pic == null ? View.INVISIBLE : View.VISIBLE);
            if (pic != null) {
                picVs[i].loadView(pic.getString("pic_url"), R.color.image_def, false);
                // Each pass captures its own pic, so each slot opens its own link; an empty link
                // does nothing in UrlScheme.toUrl.
                picVs[i].setOnClickListener(v -> UrlScheme.toUrl(context, pic.getString("link")));
            }
        }
    }
}
