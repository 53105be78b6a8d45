/*
 * Home screen that first asks for agreement to the user terms, then fetches the module list into a
 * vertical RecyclerView. Agreement lives in the is_user_commit preferences as two flags, isOk and
 * 103. Agreeing stores both, calls the application's init() and loads; declining finishes the
 * activity without either.
 */
package net.duohuo.magappx.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import net.duohuo.core.dataview.ModuleAdapter;
import net.duohuo.core.dataview.TypeBean;
import net.duohuo.core.net.Net;
import net.duohuo.core.util.SafeJsonUtil;
import net.duohuo.magappx.MajiaApplication;

public class IndexTabActivity extends Activity {

    private RecyclerView modulesV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        modulesV = new RecyclerView(this);
        modulesV.setLayoutManager(new LinearLayoutManager(this));
        setContentView(modulesV);
        SharedPreferences sp = getSharedPreferences("is_user_commit", Context.MODE_PRIVATE);
        // Both flags are needed: with isOk true but 103 missing, the dialog shows again.
        if (sp.getBoolean("isOk", false) && sp.getBoolean("103", false)) {
            loadModules();
            return;
        }
        new AlertDialog.Builder(this).setMessage("请阅读并同意用户协议和隐私政策")
                .setCancelable(false)
                .setPositiveButton("同意", (dialog, which) -> {
                    sp.edit().putBoolean("isOk", true).putBoolean("103", true).apply();
                    ((MajiaApplication) getApplication()).init();
                    loadModules();
                })
                .setNegativeButton("不同意", (dialog, which) -> finish())
                .show();
    }

    private void loadModules() {
        // Only a successful answer is handled; a failed or unreadable one leaves the list without
        // an adapter, so the screen stays blank.
        Net.url("https://app.example/mag/index/v1/Index/moduleList").get(result -> {
            if (result.success()) {
                modulesV.setAdapter(new ModuleAdapter(SafeJsonUtil.parseList(result.getList().toJSONString(), TypeBean.class)));
            }
        });
    }
}
