/*
 * A Fresco image view whose loadView sets a placeholder and an optional circle crop, then loads a
 * URL, resolving relative paths against one base URL shared by all instances.
 */
package net.duohuo.core.fresco;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

public class FrescoImageView extends SimpleDraweeView {

    private static String baseUrl = "";

    public FrescoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setBaseUrl(String baseUrl) {
        FrescoImageView.baseUrl = baseUrl;
    }

    public void loadView(String url, int placeholder, boolean circle) {
        getHierarchy().setPlaceholderImage(placeholder);
        getHierarchy().setRoundingParams(circle ? RoundingParams.asCircle() : null);
        // An empty url clears the image, and a url containing "://" is used as it stands. Any
        // other url is appended to baseUrl, so base "B/" and "a.jpg" give "B/a.jpg".
        setImageURI(TextUtils.isEmpty(url) ? null : url.contains("://") ? url : baseUrl + url);
    }
}
