/*
 * Small helpers: converting dp to pixels, fading a view while it is pressed, and reading an asset
 * as UTF-8 text.
 */
package net.duohuo.core.util;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;

import okio.BufferedSource;
import okio.Okio;

public class IUtil {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus 0.5 is 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void touchAlpha(View view) {
        // Replaces any touch listener already set on the view.
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.setAlpha(1f);
            }
            // The touch goes on to the view, so its clicks still come.
            return false;
        });
    }

    public static String readAsset(Context context, String name) {
        try (BufferedSource source = Okio.buffer(Okio.source(context.getAssets().open(name)))) {
            return source.readUtf8();
        } catch (IOException e) {
            // A missing asset gives null, and SafeJsonUtil.parseBean then yields null for it.
            return null;
        }
    }
}
